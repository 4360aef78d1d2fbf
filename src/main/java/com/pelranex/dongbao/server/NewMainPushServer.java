/*
 * Bound service that listens for the push SDK's message and notification broadcasts while it
 * exists and forwards each one to a single callback. The screen binds, casts the IBinder to
 * PushBinder, calls getService and then setPushCallback; broadcasts that arrive before that are
 * dropped. The receiver is registered in onCreate and unregistered in onDestroy, so it lives
 * exactly as long as the service.
 */
package com.pelranex.dongbao.server;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;

/**
 * Bound by the main screen while it is shown. Every push message or notification that arrives
 * may change the unread counts, so it tells the bound screen, which then reloads the counts
 * (getUserPushIndex) into the tab badges.
 */
public class NewMainPushServer extends Service {

    /**
     * The push SDK's broadcasts for a custom message and for a notification.
     */
    private static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    private static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";

    private final PushBinder binder = new PushBinder();
    private PushCallback pushCallback;

    private final BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The callback is read on each broadcast, so it can be set or replaced at any time
            // after binding. The receiver runs on the main thread.
            if (pushCallback != null) {
                pushCallback.onPushChanged();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(ACTION_MESSAGE_RECEIVED);
        filter.addAction(ACTION_NOTIFICATION_RECEIVED);
        // The category limits matches to broadcasts tagged with this app's package name.
        filter.addCategory(getPackageName());
        registerReceiver(pushReceiver, filter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(pushReceiver);
        // Cleared so the destroyed service no longer holds the screen's callback.
        pushCallback = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void setPushCallback(PushCallback pushCallback) {
        this.pushCallback = pushCallback;
    }

    public class PushBinder extends Binder {
        public NewMainPushServer getService() {
            return NewMainPushServer.this;
        }
    }

    public interface PushCallback {
        void onPushChanged();
    }
}
