/*
 * Groups the app's small UI helpers: toasts, the custom title bar, a wheel time picker in an
 * AlertDialog, and parsing of picked times into timestamps in seconds. Nearly every public method
 * forwards to show(Context, String, int), setTitle, setRightButton, showTimePicker or the private
 * timestamp, so behaviour changes belong in those. The overloads named show are told apart only by
 * argument types: a Context then a String gives a toast, while a String then an Activity sets the
 * title.
 */
package com.pelranex.dongbao.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.guuguo.android.lib.app.LBaseActivity;
import com.pelranex.dongbao.R;
import com.widget.time.WheelMain;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Toasts, the title bar of the screens without a library title bar (head_title and the right
 * button head_right), the time picker and the conversion of picked times to timestamps. The
 * screens call the same helpers under several names.
 */
public class ToastUtils {

    /**
     * These are the same two shapes of text that showTimePicker takes, without and with hasTime.
     */
    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm";

    /*---------------- toasts ----------------*/

    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String msg, int duration) {
        // Every toast path ends here; duration is expected to be Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG.
        Toast.makeText(context, msg, duration).show();
    }

    public static void showToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String msg, int duration) {
        show(context, msg, duration);
    }

    /**
     * Same as show(context, msg): a short toast.
     */
    public static void a(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showTimedToast(Context context, String msg, int duration) {
        show(context, msg, duration);
    }

    public static void showToastWithDuration(Context context, String msg, int duration) {
        show(context, msg, duration);
    }

    public static void showWithDuration(Context context, String msg, int duration) {
        show(context, msg, duration);
    }

    /*---------------- title bar ----------------*/

    /**
     * Shows the title in the screen's head_title, and as the activity title.
     */
    public static void setTitle(String title, Activity activity) {
        // The activity title is always set. head_title is optional, and when findViewById finds
        // none, only the activity title changes.
        activity.setTitle(title);
        TextView titleView = (TextView) activity.findViewById(R.id.head_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * A String first and an Activity second selects this overload rather than the toast
     * show(Context, String).
     */
    public static void show(String title, Activity activity) {
        setTitle(title, activity);
    }

    public static void showTitle(String title, Activity activity) {
        setTitle(title, activity);
    }

    public static void setHeaderTitle(String title, Activity activity) {
        setTitle(title, activity);
    }

    public static void setTitleText(String title, Activity activity) {
        setTitle(title, activity);
    }

    public static void setActivityTitle(String title, Activity activity) {
        setTitle(title, activity);
    }

    public static void setPageTitle(String title, Activity activity) {
        setTitle(title, activity);
    }

    public static void initTitle(String title, Activity activity) {
        setTitle(title, activity);
    }

    public static void initTitleBar(String title, Activity activity) {
        setTitle(title, activity);
    }

    public static void onPageStart(String title, Activity activity) {
        setTitle(title, activity);
    }

    /**
     * Shows head_right with this text and runs the listener when it is clicked; a screen with the
     * library's title bar instead of head_right, or over the layout's head_bar that holds it (which
     * that bar hides), shows it there.
     */
    public static void setRightButton(String text, Activity activity, View.OnClickListener listener) {
        TextView rightView = (TextView) activity.findViewById(R.id.head_right);
        // The parent is checked rather than head_right itself, because head_right may still be
        // GONE before its first use; it is made visible just below.
        if (rightView != null && ((View) rightView.getParent()).getVisibility() == View.VISIBLE) {
            rightView.setText(text);
            rightView.setVisibility(View.VISIBLE);
            rightView.setOnClickListener(listener);
        } else if (activity instanceof LBaseActivity) {
            ((LBaseActivity) activity).setRightTxt(text, listener);
        }
    }

    public static void setTitleWithAction(String text, Activity activity, View.OnClickListener listener) {
        setRightButton(text, activity, listener);
    }

    public static void initTitleWithAction(String text, Activity activity, View.OnClickListener listener) {
        setRightButton(text, activity, listener);
    }

    public static void setHeaderButton(String text, Activity activity, View.OnClickListener listener) {
        setRightButton(text, activity, listener);
    }

    public static void setRightAction(String text, Activity activity, View.OnClickListener listener) {
        setRightButton(text, activity, listener);
    }

    public static void setTitleRightText(String text, Activity activity, View.OnClickListener listener) {
        setRightButton(text, activity, listener);
    }

    public static void showWithAction(String text, Activity activity, View.OnClickListener listener) {
        setRightButton(text, activity, listener);
    }

    /*---------------- time ----------------*/

    /**
     * Opens a picker at the given time text ("yyyy-MM-dd", or "yyyy-MM-dd HH:mm" with hasTime;
     * now when the text is no time) and hands the picker to the listener on 确定.
     */
    public static void showTimePicker(Activity activity, String current, boolean hasTime, final TimePickListener listener) {
        // A new picker and dialog are built on every call. hasTime is passed to WheelMain and must
        // match the shape of current, either date only or date with time.
        final WheelMain wheelMain = new WheelMain(activity, hasTime);
        wheelMain.setTime(current);
        new AlertDialog.Builder(activity)
                .setTitle("选择时间")
                .setView(wheelMain.getView())
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The picker itself, not a time, is handed over, so the listener reads the
                        // chosen value from wheelMain. AlertDialog closes the dialog after this
                        // click.
                        listener.onTimePicked(dialog, which, wheelMain);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * "yyyy-MM-dd" to a timestamp in seconds, or "" when the text is no date.
     */
    public static String toTimestamp(String date) {
        // parse reads from the start of the text, so a date followed by a time still parses here
        // and the time part is dropped.
        return timestamp(date, DATE);
    }

    /**
     * "yyyy-MM-dd HH:mm" to a timestamp in seconds, or "" when the text is no such time.
     */
    public static String dateToTimestamp(String dateTime) {
        return timestamp(dateTime, DATE_TIME);
    }

    private static String timestamp(String text, String pattern) {
        try {
            // A new SimpleDateFormat is made per call, since one instance must not be shared
            // across threads. Parsing uses the device's default time zone, and dividing by 1000
            // drops the milliseconds, so 1500000000000 ms becomes "1500000000".
            return String.valueOf(new SimpleDateFormat(pattern).parse(text).getTime() / 1000);
        } catch (ParseException e) {
            // Text that does not fit the pattern, such as "abc", returns here instead of throwing,
            // so callers must test the result before using it as a number.
            return "";
        }
    }

    /**
     * Receives the dialog, the button id and the picker when 确定 is tapped.
     */
    public interface TimePickListener {
        void onTimePicked(DialogInterface dialog, int which, WheelMain wheelMain);
    }
}
