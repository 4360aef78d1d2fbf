// Stand-in for guuguo androidLib (com.guuguo.android.lib), not served: the log helper (obfuscated name).
package com.guuguo.android.lib.b;

import android.util.Log;

public class f_2 {
    public static final f_2 a = new f_2();

    public void a(String msg) {
        Log.d("LogUtil", msg);
    }
}
