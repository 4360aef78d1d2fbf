// Stand-in for the PhotoCrop library (com.peng.photocrop), which is not served: takes a photo with the camera or
// picks one from the gallery, crops it to the callback's CropParams into a file in the cache, and reports the file
// through onPhotoCropped (onPhotoCompressed when compress is set), onCancel or onFailed.
package com.peng.photocrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

import standin.ImageCrop;

public class CropHelper {
    public static final int REQUEST_CAMERA = 0x7C01;
    public static final int REQUEST_GALLERY = 0x7C02;

    private final Activity activity;
    private final CropCallback callback;
    private final File cacheDir;

    private CropHelper(Activity activity, CropCallback callback) {
        this.activity = activity;
        this.callback = callback;
        File base = activity.getExternalCacheDir();
        cacheDir = new File(base != null ? base : activity.getCacheDir(), "crop");
    }

    public static <A extends Activity & CropCallback> CropHelper getInstance(A activity) {
        return new CropHelper(activity, activity);
    }

    public void startCameraCropIntent() {
        cacheDir.mkdirs();
        callback.handleIntent(ImageCrop.captureIntent(Uri.fromFile(cameraFile())), REQUEST_CAMERA);
    }

    public void startGalleryCropIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        callback.handleIntent(intent, REQUEST_GALLERY);
    }

    /** Takes any activity result; those of other requests are left alone. */
    public void handleResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY) return;
        if (resultCode != Activity.RESULT_OK) {
            callback.onCancel(requestCode);
            return;
        }
        Uri source = requestCode == REQUEST_CAMERA ? Uri.fromFile(cameraFile()) : data == null ? null : data.getData();
        Bitmap bitmap = source == null ? null : ImageCrop.read(activity, source);
        if (bitmap == null) {
            callback.onFailed("cannot read the image " + source);
            return;
        }
        CropParams params = callback.getCropParams();
        File output = new File(cacheDir, "crop_" + System.currentTimeMillis() + ".jpg");
        try {
            ImageCrop.write(ImageCrop.crop(bitmap, params.aspectX, params.aspectY, params.outputX, params.outputY),
                    output, params.compress ? 80 : 100);
        } catch (IOException e) {
            callback.onFailed(e.getMessage());
            return;
        }
        if (params.compress) {
            callback.onPhotoCompressed(Uri.fromFile(output));
        } else {
            callback.onPhotoCropped(Uri.fromFile(output));
        }
    }

    public void clearCacheDir() {
        File[] files = cacheDir.listFiles();
        if (files == null) return;
        for (File file : files) {
            file.delete();
        }
    }

    public void display(ImageView imageView, CropParams params, Uri uri) {
        imageView.setImageBitmap(ImageCrop.read(activity, uri));
    }

    private File cameraFile() {
        return new File(cacheDir, "camera.jpg");
    }
}
