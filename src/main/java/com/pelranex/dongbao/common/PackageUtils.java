/*
 * Reads the running app's package details from the PackageManager into an AppInfo the first time
 * the class is used, and keeps the result in the public static appInfo. loadAppInfo can also be
 * called for any package name.
 */
package com.pelranex.dongbao.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.pelranex.dongbao.app.MyApplication;

public class PackageUtils {
    public static AppInfo appInfo;
    static {
        if (appInfo == null) {
            appInfo = loadAppInfo(getPackageName(MyApplication.getInstance()));
        }
    }
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static AppInfo loadAppInfo(String pkg) {
        AppInfo curAppInfo = null;
        try {
            PackageInfo pi = null;
            PackageManager pm = MyApplication.getInstance().getPackageManager();
            pi = pm.getPackageInfo(pkg, 0);
            ApplicationInfo ai = pm.getApplicationInfo(pkg, 0);
            curAppInfo = new AppInfo();
            curAppInfo.packageName = pkg;
            curAppInfo.versionCode = pi.versionCode;
            curAppInfo.versionName = pi.versionName;
            curAppInfo.icon = ai.loadIcon(pm);
            curAppInfo.label = ai.loadLabel(pm).toString();
            curAppInfo.requestedPermissions = pi.requestedPermissions;
            // The signature step has its own catch, so a failure there leaves signature null but
            // keeps the other fields.
            try {
                if (pi.signatures != null && pi.signatures.length > 0) {
                    curAppInfo.signature = pi.signatures[0].toCharsString();
                }
            } catch (Exception ee) {}
        } catch (Exception e) {
            // Any lookup failure, such as NameNotFoundException for an unknown package, returns
            // null, so appInfo can also be null.
            return null;
        }
        return curAppInfo;
    }
}
