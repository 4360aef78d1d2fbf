/*
 * Base fragment that wires the TakePhoto library into the fragment lifecycle. It creates one
 * TakePhoto instance on demand and forwards saved state, activity results and permission results
 * to it. Subclasses supply the callbacks of the two interfaces it implements.
 */
package com.pelranex.dongbao.app;

import android.content.Intent;
import android.os.Bundle;

import com.jph.takephoto.app.TakePhotoFragment;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.b.b_2;
import com.jph.takephoto.c.c_2;

public abstract class MyBaseTackPhotoFragment extends MyBaseFragment implements TakePhoto.a_3, com.jph.takephoto.c.a_2 {
    /**
     * 日志标签
     */
    private static final String TAG = TakePhotoFragment.class.getName();
    protected TakePhoto takePhoto;
    protected b_2 invokeParam;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getTakePhoto() creates the instance here on first use, so it exists before any later
        // lifecycle method forwards to it.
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
        // invokeParam is never assigned in this class, so it holds whatever a subclass stored
        // there, or null; this fragment passes b where the activity version passes c_4.
        com.jph.takephoto.c.b_2.a(b, type, invokeParam, this);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Wraps a new b_2 built from this fragment through c_2.a(this).a and caches the
            // result, so every later call returns that same object.
            takePhoto = (TakePhoto) c_2.a(this).a(new com.jph.takephoto.app.b_2(this, this));
        }
        return takePhoto;
    }

}
