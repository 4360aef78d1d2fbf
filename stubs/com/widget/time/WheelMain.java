// Stand-in for the time-wheel snippet com.widget.time.WheelMain (never published, so not served).
// It is the picker view that ToastUtils.showTimePicker puts in its dialog: wheels for year, month,
// day and, with hasTime, hour and minute; getTime() gives the picked time as the screens show it.
package com.widget.time;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

public class WheelMain {
    private final boolean hasTime;
    private final LinearLayout view;
    private final NumberPicker year, month, day, hour, minute;

    public WheelMain(Context context, boolean hasTime) {
        this.hasTime = hasTime;
        view = new LinearLayout(context);
        year = wheel(context, 1900, 2100);
        month = wheel(context, 1, 12);
        day = wheel(context, 1, 31);
        hour = hasTime ? wheel(context, 0, 23) : null;
        minute = hasTime ? wheel(context, 0, 59) : null;
        NumberPicker.OnValueChangeListener fitDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fitDays();
            }
        };
        year.setOnValueChangedListener(fitDays);
        month.setOnValueChangedListener(fitDays);
    }

    private NumberPicker wheel(Context context, int min, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        view.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** Keeps the day wheel within the days of the chosen month. */
    private void fitDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public View getView() {
        return view;
    }

    /** Turns the wheels to a time; month is 0-based as in Calendar. */
    public void initDateTimePicker(int y, int m, int d, int h, int min) {
        year.setValue(y);
        month.setValue(m + 1);
        fitDays();
        day.setValue(d);
        if (hasTime) {
            hour.setValue(h);
            minute.setValue(min);
        }
    }

    /** "yyyy-MM-dd", or "yyyy-MM-dd HH:mm" with hasTime. */
    public String getTime() {
        String date = String.format(Locale.US, "%d-%02d-%02d", year.getValue(), month.getValue(), day.getValue());
        return hasTime ? date + String.format(Locale.US, " %02d:%02d", hour.getValue(), minute.getValue()) : date;
    }
}
