// Stand-in for DemoHXSDKHelper of the Easemob IM 2.x demo (com.easemob.chatuidemo), which is not served here.
package com.easemob.chatuidemo;

import android.content.Context;
import android.util.Log;

import com.easemob.chat.EMChatManager;

/** Sets up the IM for the app; the helper made last is the one getInstance returns. */
public class DemoHXSDKHelper {
    private static DemoHXSDKHelper instance;

    public DemoHXSDKHelper() {
        instance = this;
    }

    public static DemoHXSDKHelper getInstance() {
        return instance;
    }

    public boolean onInit(Context context) {
        // Always returns true after handing the context on; the demo's helper sets up the SDK
        // itself here.
        Log.i("Easemob", "onInit " + context.getPackageName());
        EMChatManager.getInstance().setAppContext(context);
        return true;
    }

    public boolean isLogined() {
        return EMChatManager.getInstance().getCurrentUser() != null;
    }
}
