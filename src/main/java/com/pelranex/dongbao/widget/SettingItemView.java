package com.pelranex.dongbao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A form row: the label on the left (android:text) and the value, the subTitle, on the right.
 * A row with an android:inputType is typed into; any other row only shows its value and leaves
 * clicks to the row (android:onClick). android:hint is shown while the value is empty.
 */
public class SettingItemView extends LinearLayout {

    private static final int[] ATTRS = {android.R.attr.text, android.R.attr.hint, android.R.attr.inputType};

    private final TextView subTitleView;

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        CharSequence title = a.getText(0);
        CharSequence hint = a.getText(1);
        int inputType = a.getInt(2, InputType.TYPE_NULL);
        a.recycle();

        TextView titleView = new TextView(context);
        titleView.setText(title);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (inputType != InputType.TYPE_NULL) {
            subTitleView = new EditText(context);
            subTitleView.setInputType(inputType);
            subTitleView.setBackground(null);
        } else {
            subTitleView = new TextView(context);
        }
        subTitleView.setHint(hint);
        subTitleView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        addView(subTitleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public String getSubTitle() {
        return subTitleView.getText().toString();
    }

    public void setSubTitle(String subTitle) {
        subTitleView.setText(subTitle);
    }

    /**
     * A disabled row can no longer be typed into.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        subTitleView.setEnabled(enabled);
    }
}
