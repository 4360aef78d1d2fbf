// Stand-in for the TakePhoto library (com.jph.takephoto), which is not served: TakePhotoInvocationHandler under its
// obfuscated name. a(listener) is of(InvokeListener); a(TakePhoto) is bind, giving a TakePhoto whose every call
// first asks the listener and is held back while it answers WAIT.
package com.jph.takephoto.c;

import com.jph.takephoto.app.TakePhoto;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class c_2 implements InvocationHandler {
    private final a_2 listener;
    private TakePhoto target;

    private c_2(a_2 listener) {
        this.listener = listener;
    }

    public static c_2 a(a_2 listener) {
        return new c_2(listener);
    }

    public Object a(TakePhoto takePhoto) {
        target = takePhoto;
        return Proxy.newProxyInstance(TakePhoto.class.getClassLoader(), new Class<?>[]{TakePhoto.class}, this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) return method.invoke(target, args);
        if (listener.invoke(new com.jph.takephoto.b.b_2(target, method, args)) == b_2.b_3.WAIT) return null;
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
