/*
 * Public holder for package details, which PackageUtils.loadAppInfo fills field by field.
 */
package com.pelranex.dongbao.common;

import android.graphics.drawable.Drawable;

public class AppInfo {
    public String packageName;
    public int versionCode;
    public String versionName;
    public Drawable icon;
    public String label;
    public String signature;
    public String[] requestedPermissions;
}
