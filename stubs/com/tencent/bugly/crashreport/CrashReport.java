// Stand-in for Tencent Bugly (com.tencent.bugly), which is not served here. No report is sent; the call is logged.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean debug) {
        Log.i("Bugly", "initCrashReport appId=" + appId + " debug=" + debug);
    }
}
