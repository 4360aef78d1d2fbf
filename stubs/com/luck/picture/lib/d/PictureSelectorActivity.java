// Stand-in for the PictureSelector library (com.luck.picture.lib), which is not served: the screen PictureConfig
// opens. It has the gallery pick images (or the camera take one), copies each into the app's pictures folder, cuts it
// to the crop mode and writes the compressed version as the options ask, and hands the LocalMedia to the callback:
// one image in single mode, else the images picked before with the new ones (at most maxSelectNum).
package com.luck.picture.lib.d;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import standin.ImageCrop;

public class PictureSelectorActivity extends Activity {
    static final String EXTRA_CAMERA = "camera";
    private static final int REQUEST_PICK = 0x7E01;
    private static final int REQUEST_CAMERA = 0x7E02;
    private static final int REQUEST_PERMISSION = 0x7E03;

    private File dir;
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File pictures = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir = new File(pictures != null ? pictures : getFilesDir(), "picture");
        cameraFile = new File(dir, "camera.jpg");
        if (savedInstanceState != null) return;
        if (!getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, options().selectMode == a_2.MODE_MULTIPLE);
            startActivityForResult(intent, REQUEST_PICK);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && requestCode == REQUEST_CAMERA) {
            uris.add(Uri.fromFile(cameraFile));
        } else if (resultCode == RESULT_OK && data != null) {
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) uris.add(clipData.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        a_2 options = options();
        List<LocalMedia> picked = new ArrayList<>();
        for (int i = 0; i < uris.size(); i++) {
            LocalMedia media = take(options, uris.get(i), i);
            if (media != null) picked.add(media);
        }
        c_2.a_2 callback = c_2.a().callback;
        c_2.a().callback = null;
        if (callback != null && !picked.isEmpty()) {
            if (options.selectMode == a_2.MODE_SINGLE) {
                callback.onSelectSuccess(picked.get(0));
            } else {
                List<LocalMedia> all = new ArrayList<>(options.selectMedia);
                all.addAll(picked);
                callback.onSelectSuccess(new ArrayList<>(all.subList(0, Math.min(all.size(), options.maxSelectNum))));
            }
        }
        finish();
    }

    private void startCamera() {
        dir.mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    private a_2 options() {
        return c_2.a().options;
    }

    private LocalMedia take(a_2 options, Uri uri, int index) {
        Bitmap image = ImageCrop.read(this, uri);
        if (image == null) return null;
        String name = System.currentTimeMillis() + "_" + index + ".jpg";
        try {
            File original = new File(dir, "pick_" + name);
            ImageCrop.write(image, original, 100);
            LocalMedia media = new LocalMedia(original.getPath());
            if (options.enableCrop && options.selectMode == a_2.MODE_SINGLE) {
                boolean square = options.circularCut || options.cropMode == a_2.CROP_1_1;
                boolean wide = options.cropMode == a_2.CROP_16_9;
                image = ImageCrop.crop(image, square ? 1 : wide ? 16 : 0, square ? 1 : wide ? 9 : 0, 0, 0);
                File cut = new File(dir, "cut_" + name);
                ImageCrop.write(image, cut, 100);
                media.setCutPath(cut.getPath());
            }
            if (options.compress) {
                File compressed = new File(dir, "compress_" + name);
                int quality = options.compressQuality;
                ImageCrop.write(image, compressed, quality);
                while (options.maxB > 0 && compressed.length() > options.maxB && quality > 10) {
                    quality -= 10;
                    ImageCrop.write(image, compressed, quality);
                }
                media.setCompressPath(compressed.getPath());
            }
            return media;
        } catch (IOException e) {
            return null;
        }
    }
}
