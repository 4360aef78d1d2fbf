// Stand-in for the Alipay SDK (com.alipay.sdk.app), which is not served here.
// No payment is made: payV2 logs the order under the tag "Alipay" and answers unpaid
// (resultStatus 6001, cancelled), unless a test has called setPaidForTest(true).
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paid;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Makes payV2 answer paid (9000) or unpaid. Only tests call it. */
    public static void setPaidForTest(boolean paid) {
        PayTask.paid = paid;
    }

    /** Answers with the keys resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        // Returns at once without blocking, unlike Alipay's payV2, which blocks the calling thread
        // until the user has finished paying; showLoading is ignored.
        Log.i("Alipay", "payV2 from " + activity.getClass().getSimpleName() + ": " + orderInfo);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", paid ? "" : "not paid");
        return result;
    }
}
