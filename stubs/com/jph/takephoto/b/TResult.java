// Stand-in for the TakePhoto library (com.jph.takephoto), which is not served: the result of a take, under the
// obfuscated package b (com.jph.takephoto.model.TResult is a Kotlin alias of it); b() is getImage.
package com.jph.takephoto.b;

public class TResult {
    private final TImage image;

    public TResult(TImage image) {
        this.image = image;
    }

    public TImage getImage() {
        return image;
    }

    public TImage b() {
        return image;
    }
}
