// Stand-in for the TakePhoto library (com.jph.takephoto), which is not served: TakePhotoImpl under its obfuscated
// name. It starts the camera (writing to the given file uri) or the gallery picker, crops the image it gets back
// to the CropOptions into that file, and reports it as the TResult's original path.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.jph.takephoto.b.TImage;
import com.jph.takephoto.b.TResult;
import com.jph.takephoto.b.a_2;

import java.io.File;
import java.io.IOException;

import standin.ImageCrop;

public class b_2 implements TakePhoto {
    private static final int REQUEST_CAPTURE = 0x7D01;
    private static final int REQUEST_PICK = 0x7D02;
    private static final String KEY_URI = "takephoto_uri";
    private static final String KEY_OPTIONS = "takephoto_options";

    private final Activity activity;
    private final Fragment fragment;
    private final TakePhoto.a_3 listener;
    private Uri outPutUri;
    private a_2 cropOptions;

    public b_2(Activity activity, TakePhoto.a_3 listener) {
        this.activity = activity;
        this.fragment = null;
        this.listener = listener;
    }

    public b_2(Fragment fragment, TakePhoto.a_3 listener) {
        this.activity = null;
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outPutUri = savedInstanceState.getParcelable(KEY_URI);
            cropOptions = (a_2) savedInstanceState.getSerializable(KEY_OPTIONS);
        }
    }

    @Override
    public void b(Bundle outState) {
        outState.putParcelable(KEY_URI, outPutUri);
        outState.putSerializable(KEY_OPTIONS, cropOptions);
    }

    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_PICK) return;
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        Context context = activity != null ? activity : fragment.getActivity();
        Uri source = requestCode == REQUEST_CAPTURE ? outPutUri : data == null ? null : data.getData();
        Bitmap bitmap = source == null ? null : ImageCrop.read(context, source);
        if (bitmap == null) {
            listener.takeFail(new TResult(null), "cannot read the image " + source);
            return;
        }
        try {
            ImageCrop.write(cropOptions.crop(bitmap), new File(outPutUri.getPath()), 100);
        } catch (IOException e) {
            listener.takeFail(new TResult(null), e.getMessage());
            return;
        }
        listener.takeSuccess(new TResult(new TImage(outPutUri.getPath(), null)));
    }

    @Override
    public void a(Uri outPutUri, a_2 options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        start(intent, REQUEST_PICK);
    }

    @Override
    public void b(Uri outPutUri, a_2 options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        start(intent, REQUEST_CAPTURE);
    }

    private void start(Intent intent, int requestCode) {
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
