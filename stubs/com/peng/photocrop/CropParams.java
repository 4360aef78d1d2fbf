// Stand-in for the PhotoCrop library (com.peng.photocrop), which is not served: the crop's aspect ratio, output size
// and whether the output is compressed.
package com.peng.photocrop;

import android.content.Context;

public class CropParams {
    int aspectX;
    int aspectY;
    int outputX;
    int outputY;
    boolean compress;

    public CropParams(Context context) {
    }

    public void setAspect(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
    }

    public void setOutput(int outputX, int outputY) {
        this.outputX = outputX;
        this.outputY = outputY;
    }

    public void setCompress(boolean compress) {
        this.compress = compress;
    }
}
