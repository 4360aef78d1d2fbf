/*
 * Forwards to ToastUtils, so both classes share one implementation. showTimePicker wraps the
 * caller's UIHelper.TimePickListener in a ToastUtils.TimePickListener and passes the dialog,
 * button and picker through unchanged.
 */
package com.pelranex.dongbao.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.widget.time.WheelMain;

/**
 * The title bar and time helpers of ToastUtils, under the names the Kotlin screens use.
 */
public class UIHelper {

    public static void setTitle(String title, Activity activity) {
        ToastUtils.setTitle(title, activity);
    }

    public static void setRightButton(String text, Activity activity, View.OnClickListener listener) {
        ToastUtils.setRightButton(text, activity, listener);
    }

    public static void showTimePicker(Activity activity, String current, boolean hasTime, final TimePickListener listener) {
        // A new adapter is made per call: ToastUtils' onTimePicked becomes this interface's
        // onTimeSelected, so callers here never depend on ToastUtils' listener type.
        ToastUtils.showTimePicker(activity, current, hasTime, new ToastUtils.TimePickListener() {
            @Override
            public void onTimePicked(DialogInterface dialog, int which, WheelMain wheelMain) {
                listener.onTimeSelected(dialog, which, wheelMain);
            }
        });
    }

    /**
     * "yyyy-MM-dd" to a timestamp in seconds, or "" when the text is no date.
     */
    public static String DataToTime(String date) {
        return ToastUtils.toTimestamp(date);
    }

    /**
     * Takes the same arguments as ToastUtils.TimePickListener, under the method name
     * onTimeSelected.
     */
    public interface TimePickListener {
        void onTimeSelected(DialogInterface dialog, int which, WheelMain wheelMain);
    }
}
