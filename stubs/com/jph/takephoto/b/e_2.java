// Stand-in for the TakePhoto library (com.jph.takephoto), which is not served: TContextWrap under its obfuscated
// name, the activity a permission is checked in; a(Activity) is of(Activity).
package com.jph.takephoto.b;

import android.app.Activity;

public class e_2 {
    private final Activity activity;

    private e_2(Activity activity) {
        this.activity = activity;
    }

    public static e_2 a(Activity activity) {
        return new e_2(activity);
    }

    public Activity getActivity() {
        return activity;
    }
}
