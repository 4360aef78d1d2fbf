// Stand-in for the TakePhoto library (com.jph.takephoto), which is not served: InvokeListener under its obfuscated
// name, asked before each TakePhoto call whether its permission is there.
package com.jph.takephoto.c;

public interface a_2 {
    b_2.b_3 invoke(com.jph.takephoto.b.b_2 invokeParam);
}
