// Stand-in for guuguo androidLib (com.guuguo.common), not served: dimension helper.
package com.guuguo.common.utils;

import android.content.Context;

public class DimenUtil {
    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
