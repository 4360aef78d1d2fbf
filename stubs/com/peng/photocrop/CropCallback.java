// Stand-in for the PhotoCrop library (com.peng.photocrop), which is not served: what the screen using CropHelper
// implements; it gives the crop settings and hears the outcome.
package com.peng.photocrop;

import android.content.Intent;
import android.net.Uri;

public interface CropCallback {
    CropParams getCropParams();

    void onPhotoCropped(Uri uri);

    void onPhotoSelected(Uri uri);

    void onPhotoTaken(Uri uri);

    void onPhotoCompressed(Uri uri);

    void onCancel(int from);

    void onFailed(String message);

    /** Starts the camera or gallery intent for the result that handleResult takes. */
    void handleIntent(Intent intent, int requestCode);
}
