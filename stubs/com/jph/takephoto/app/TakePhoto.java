// Stand-in for the TakePhoto library (com.jph.takephoto), which is not served: takes a photo or picks one, crops it
// and hands back its path. The one-letter members are the obfuscated names the app uses: a(Bundle) onCreate,
// b(Bundle) onSaveInstanceState, a(int, int, Intent) onActivityResult, a(Uri, CropOptions) onPickFromGalleryWithCrop,
// b(Uri, CropOptions) onPickFromCaptureWithCrop; a_3 is TakeResultListener.
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.b.TResult;

/**
 * The library's interface also declares multi-image picking, picking without a crop and
 * compression setup, which this stub leaves out.
 */
public interface TakePhoto {
    void a(Bundle savedInstanceState);

    void b(Bundle outState);

    void a(int requestCode, int resultCode, Intent data);

    void a(Uri outPutUri, com.jph.takephoto.b.a_2 options);

    void b(Uri outPutUri, com.jph.takephoto.b.a_2 options);

    interface a_3 {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
