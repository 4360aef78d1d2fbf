// Stand-in for BiliShareSDK (com.bilibili.socialize.share), which is not served here.
// Nothing is sent to a social app: share logs what is shared under the tag "BiliShare" and tells
// the listener the outcome, success unless a test has chosen cancel or failure.
package com.bilibili.socialize.share.core;

import android.app.Activity;
import android.util.Log;

import com.bilibili.socialize.share.core.shareparam.BaseShareParam;

public class BiliShare {
    public static final int SUCCESS = 200;
    public static final int CANCEL = 201;
    public static final int FAILED = 202;

    private static volatile int answer = SUCCESS;

    /** Told how a share ended: SUCCESS, CANCEL or FAILED. */
    public interface ShareListener {
        void onShareComplete(c_2 media, int statusCode);
    }

    /** Makes later shares end with this status code. Only tests call it. */
    public static void setAnswerForTest(int statusCode) {
        answer = statusCode;
    }

    public static void share(Activity activity, c_2 media, BaseShareParam param, ShareListener listener) {
        Log.i("BiliShare", "share to " + media + " from " + activity.getClass().getSimpleName() + ": " + param);
        // The listener is answered at once, before share returns, whereas the SDK answers only
        // after the target app is done.
        listener.onShareComplete(media, answer);
    }
}
