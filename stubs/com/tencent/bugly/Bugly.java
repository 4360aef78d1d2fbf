// Stand-in for Tencent Bugly (com.tencent.bugly), which is not served here. No report is sent; the call is logged.
package com.tencent.bugly;

import android.content.Context;
import android.util.Log;

public class Bugly {
    public static void init(Context context, String appId, boolean debug) {
        Log.i("Bugly", "init appId=" + appId + " debug=" + debug);
    }
}
