/*
 * Shares one date picker dialog through a lazily created singleton: callers set a date listener,
 * then call show, which builds the dialog on first use or after the listener changes, and
 * otherwise reopens the same dialog.
 */
package com.pelranex.dongbao.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.Log;

import java.util.Calendar;

public class DatePickerHelper {

    private final String TAG = DatePickerHelper.class.getSimpleName();

    private static volatile DatePickerHelper instance;

    private DatePickerDialog dialog;
    private DatePickerDialog.OnDateSetListener listener;

    private boolean listenerChanged = false;
    private Calendar calendar;

    public static DatePickerHelper getInstance() {
        if (instance == null) {
            synchronized (DatePickerHelper.class) {
                if (instance == null) {
                    instance = new DatePickerHelper();
                }
            }
        }
        return instance;
    }

    public void setOnDateSetListener(DatePickerDialog.OnDateSetListener listener){
        this.listener = listener;
        listenerChanged = true;
    }

    public void show(Context context){
        if(listener == null){
            Log.e(TAG, "Please setOnDateSetListener");
            return;
        }

        this.calendar = Calendar.getInstance();
        // A reused dialog keeps the context and preset date it was built with; the fresh calendar
        // only takes effect on a rebuild, so a dialog first built yesterday still opens on
        // yesterday's date.
        if(dialog == null || listenerChanged) {
            dialog = new DatePickerDialog(context,
                    listener,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
        }
        listenerChanged = false;
        dialog.show();
    }

}
