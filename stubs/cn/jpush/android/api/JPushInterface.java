// Stand-in for the JPush Android SDK (cn.jpush.android.api), which is not served here.
// There is no push service: each call is logged under the tag "JPush", and an alias is accepted at once.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Set;

public class JPushInterface {
    private static final String TAG = "JPush";

    /** Actions and extras of the broadcasts that a push receiver such as jpush.MyReceiver gets. */
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    // MyReceiver also reads this extra under its literal name.
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    public static void setDebugMode(boolean debug) {
        Log.i(TAG, "setDebugMode " + debug);
    }

    public static void init(Context context) {
        Log.i(TAG, "init " + context.getPackageName());
    }

    /** Nothing here stops push, so it is never stopped. */
    public static boolean isPushStopped(Context context) {
        return false;
    }

    public static void resumePush(Context context) {
        Log.i(TAG, "resumePush");
    }

    /** Logs the alias and tags and answers the callback (if any) with success, code 0. */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        Log.i(TAG, "setAliasAndTags alias=" + alias + " tags=" + tags);
        if (callback != null) {
            // The callback runs at once on the calling thread, before setAliasAndTags returns,
            // whereas JPush answers it later, once its server replies.
            callback.gotResult(0, alias, tags);
        }
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause " + context.getClass().getSimpleName());
    }
}
