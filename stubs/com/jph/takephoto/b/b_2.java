// Stand-in for the TakePhoto library (com.jph.takephoto), which is not served: InvokeParam under its obfuscated
// name, a call on TakePhoto held back until its permission is answered; b() is getMethod.
package com.jph.takephoto.b;

import com.jph.takephoto.app.TakePhoto;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class b_2 {
    private final TakePhoto target;
    private final Method method;
    private final Object[] args;

    public b_2(TakePhoto target, Method method, Object[] args) {
        this.target = target;
        this.method = method;
        this.args = args;
    }

    public Method b() {
        return method;
    }

    /** Makes the held call. */
    public Object proceed() throws InvocationTargetException, IllegalAccessException {
        return method.invoke(target, args);
    }
}
