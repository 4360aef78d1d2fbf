/*
 * Base activity that links the TakePhoto library to the activity lifecycle and its permission
 * checks, with helpers for an output image Uri and crop options. invoke stores the request
 * parameters when the permission check returns WAIT. onRequestPermissionsResult later passes that
 * stored value back to the library together with the result. The take callbacks only log, so
 * subclasses override them to use the photo.
 */
package com.pelranex.dongbao.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.guuguo.android.lib.b.e_2;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.b.b_2;
import com.jph.takephoto.b.TResult;
import com.jph.takephoto.c.c_2;
import com.pelranex.dongbao.R;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.List;

public abstract class MyBaseTakePhotoActivity extends MyBaseActivity implements TakePhoto.a_3, com.jph.takephoto.c.a_2{

    private static final String TAG =MyBaseTakePhotoActivity.class.getName();

    protected TakePhoto takePhoto;
    protected b_2 invokeParam;

    protected Uri createImageUri() {
        // The file is named after the current time in milliseconds with a .jpg suffix, inside the
        // directory returned by e_2.a; two calls in the same millisecond get the same name, and
        // missing parent directories are created first.
        String outputFile = e_2.a(c_4, Environment.DIRECTORY_PICTURES);
        File file = new File(outputFile, "/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        return Uri.fromFile(file);
    }

    //获得裁剪的参数
    protected com.jph.takephoto.b.a_2 createCropOptions(int width, int height, boolean forceCrop) {
        com.jph.takephoto.b.a_2.a_3 builder = new com.jph.takephoto.b.a_2.a_3();
        // When forceCrop is true only a and b are set; when false, c and d are set too.
        // createCropOptions(800, 600, false) calls a(800), b(600), c(800), d(600), while
        // createCropOptions(800, 600, true) calls only a(800), b(600); both then call a(false).
        if(forceCrop) {
            builder.a(width).b(height);
        }else{
            builder.a(width);
            builder.b(height);
            builder.c(width);
            builder.d(height);
        }
        builder.a(false);
        return builder.a();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The TakePhoto instance is created here on first use, so every later forwarded lifecycle
        // call finds it.
        getTakePhoto().a(savedInstanceState);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        getTakePhoto().b(outState);
        super.onSaveInstanceState(outState);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().a(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        com.jph.takephoto.c.b_2.b_3 type = com.jph.takephoto.c.b_2.a(requestCode, permissions, grantResults);
        com.jph.takephoto.c.b_2.a(c_4, type, invokeParam, this);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) c_2.a(this).a(new com.jph.takephoto.app.b_2(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        // Only logs result.b().b(); nothing is done with the result here.
        Log.i(TAG, "takeSuccess：" + result.b().b());

    }

    @Override
    public void takeFail(TResult result, String msg) {
        Log.i(TAG, "takeFail:" + msg);

    }

    @Override
    public void takeCancel() {
        Log.i(TAG, getResources().getString(R.string.msg_operation_canceled));
    }
    @Override
    public com.jph.takephoto.c.b_2.b_3 invoke(b_2 invokeParam) {
        // The check runs on e_2.a(this) and invokeParam.b(); only a WAIT result stores
        // invokeParam, which onRequestPermissionsResult then passes back to the library once the
        // permission answer arrives.
        com.jph.takephoto.c.b_2.b_3 type = com.jph.takephoto.c.b_2.a(com.jph.takephoto.b.e_2.a(this),invokeParam.b());
        if(com.jph.takephoto.c.b_2.b_3.WAIT.equals(type)){
            this.invokeParam=invokeParam;
        }
        return type;
    }

    @Override
    protected com.luck.picture.lib.d.a_2 buildPictureConfig(List<LocalMedia> mSelectList) {
        // Uses the same builder calls as MyBaseActivity.buildPictureConfig, so this override
        // produces a configuration built the same way.
        return new com.luck.picture.lib.d.a_2.a_3().a(1).e(true).g(true).h(true).b(9).c(1).a(true).b(true).c(true).f(1)
                .e(60).d(false).j(102400).i(3).f(true).g(100).d(4).a(mSelectList).h(2).a();
    }


    @Override
    protected com.luck.picture.lib.d.a_2 buildCameraConfig() {
        // Uses the same builder calls as MyBaseActivity.buildCameraConfig.
        return new com.luck.picture.lib.d.a_2.a_3().a(1).e(true).g(true).h(true).c(2).a(true).b(true).c(true).f(1).e(60)
                .d(false).j(102400).i(3).f(true).g(100).d(4).h(2).a();
    }

}
