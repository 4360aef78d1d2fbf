// Stand-in for the time-wheel snippet com.widget.time.WheelMain (never published): wheels for year, month and day,
// and with hasTime also hour and minute; getTime() gives the picked value as "yyyy-MM-dd" or "yyyy-MM-dd HH:mm".
// Whoever shows the picker puts getView() in its dialog and may start the wheels at a shown value with setTime.
package com.widget.time;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class WheelMain {
    private final boolean hasTime;
    private final LinearLayout view;
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private final NumberPicker hour;
    private final NumberPicker minute;

    public WheelMain(Context context, boolean hasTime) {
        this.hasTime = hasTime;
        view = new LinearLayout(context);
        view.setGravity(Gravity.CENTER);
        year = wheel(context, 1900, 2100);
        month = wheel(context, 1, 12);
        day = wheel(context, 1, 31);
        hour = wheel(context, 0, 23);
        minute = wheel(context, 0, 59);
        view.addView(year);
        view.addView(month);
        view.addView(day);
        if (hasTime) {
            view.addView(hour);
            view.addView(minute);
        }
        NumberPicker.OnValueChangeListener monthChanged = (picker, oldValue, newValue) -> updateDays();
        year.setOnValueChangedListener(monthChanged);
        month.setOnValueChangedListener(monthChanged);
        setTime(null);
    }

    public View getView() {
        return view;
    }

    /** Starts the wheels at the time in text (in the getTime format), or at now if text is null or does not parse. */
    public void setTime(String text) {
        Calendar calendar = Calendar.getInstance();
        if (text != null) {
            try {
                calendar.setTime(new SimpleDateFormat(hasTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd", Locale.US).parse(text));
            } catch (ParseException e) {
                // not a time: keep now
            }
        }
        year.setValue(calendar.get(Calendar.YEAR));
        month.setValue(calendar.get(Calendar.MONTH) + 1);
        updateDays();
        day.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        hour.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        minute.setValue(calendar.get(Calendar.MINUTE));
    }

    public String getTime() {
        String date = String.format(Locale.US, "%04d-%02d-%02d", year.getValue(), month.getValue(), day.getValue());
        return hasTime ? date + String.format(Locale.US, " %02d:%02d", hour.getValue(), minute.getValue()) : date;
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private static NumberPicker wheel(Context context, int min, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }
}
