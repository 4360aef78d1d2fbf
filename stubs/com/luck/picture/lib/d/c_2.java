// Stand-in for the PictureSelector library (com.luck.picture.lib), which is not served: PictureConfig under its
// obfuscated name. a() is getInstance, a(options) init, a(Activity, callback) openPhoto (the gallery),
// b(Activity, callback) startOpenCamera; a_2 is OnSelectResultCallback. The picking runs in PictureSelectorActivity.
package com.luck.picture.lib.d;

import android.app.Activity;
import android.content.Intent;

import com.yalantis.ucrop.entity.LocalMedia;

import java.util.List;

public class c_2 {
    private static final c_2 INSTANCE = new c_2();

    com.luck.picture.lib.d.a_2 options = new com.luck.picture.lib.d.a_2.a_3().a();
    a_2 callback;

    public static c_2 a() {
        return INSTANCE;
    }

    public c_2 a(com.luck.picture.lib.d.a_2 options) {
        this.options = options;
        return this;
    }

    public void a(Activity activity, a_2 callback) {
        open(activity, callback, false);
    }

    public void b(Activity activity, a_2 callback) {
        open(activity, callback, true);
    }

    private void open(Activity activity, a_2 callback, boolean camera) {
        this.callback = callback;
        activity.startActivity(new Intent(activity, PictureSelectorActivity.class)
                .putExtra(PictureSelectorActivity.EXTRA_CAMERA, camera));
    }

    public interface a_2 {
        void onSelectSuccess(List<LocalMedia> list);

        void onSelectSuccess(LocalMedia media);
    }
}
