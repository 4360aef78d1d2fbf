// Stand-in for guuguo androidLib (com.guuguo.android.lib), not served: apk install.
package com.guuguo.android.lib.utils;

import android.content.Intent;
import android.net.Uri;

import com.guuguo.android.lib.BaseApplication;

import java.io.File;

public class ApkUtils {
    /** Opens the system installer on the apk. */
    public static void installApk(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.a.startActivity(intent);
    }
}
