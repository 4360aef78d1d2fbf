// Stand-in for the TakePhoto library (com.jph.takephoto), which is not served: CropOptions under its obfuscated
// name; a_3 is its Builder, with a(int) aspect x, b(int) aspect y, c(int) output width, d(int) output height,
// a(boolean) withOwnCrop (the stand-in always crops by itself) and a() create.
package com.jph.takephoto.b;

import android.graphics.Bitmap;

import java.io.Serializable;

import standin.ImageCrop;

public class a_2 implements Serializable {
    private int aspectX;
    private int aspectY;
    private int outputX;
    private int outputY;

    /** The middle of the bitmap at the aspect ratio, scaled to the output size, where those are set. */
    public Bitmap crop(Bitmap bitmap) {
        return ImageCrop.crop(bitmap, aspectX, aspectY, outputX, outputY);
    }

    public static class a_3 {
        private final a_2 options = new a_2();

        public a_3 a(int aspectX) {
            options.aspectX = aspectX;
            return this;
        }

        public a_3 b(int aspectY) {
            options.aspectY = aspectY;
            return this;
        }

        public a_3 c(int outputX) {
            options.outputX = outputX;
            return this;
        }

        public a_3 d(int outputY) {
            options.outputY = outputY;
            return this;
        }

        public a_3 a(boolean withOwnCrop) {
            return this;
        }

        public a_2 a() {
            return options;
        }
    }
}
