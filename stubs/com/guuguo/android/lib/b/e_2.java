// Stand-in for guuguo androidLib (com.guuguo.android.lib), not served: file helper (obfuscated name).
package com.guuguo.android.lib.b;

import android.content.Context;

import java.io.File;

public class e_2 {
    /** The path of the app's directory of this type (e.g. Environment.DIRECTORY_PICTURES). */
    public static String a(Context context, String type) {
        File dir = context.getExternalFilesDir(type);
        if (dir == null) {
            dir = new File(context.getFilesDir(), type);
        }
        return dir.getAbsolutePath();
    }
}
