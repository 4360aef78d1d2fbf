/*
 * Forwards one click listener to three child views that are looked up by id once inflation ends.
 * These ids must exist in the inflated layout, because onFinishInflate is the only place the
 * fields are set.
 */
package com.pelranex.dongbao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelranex.dongbao.R;

/**
 * Title bar of the match screen: back (head_back) on the left, then the setting button (setting)
 * and share (share) on the right. A click listener set on the bar gets the clicks of these three.
 */
public class CustomToolBar extends LinearLayout {

    private View back, share;
    private TextView setting;

    public CustomToolBar(Context context) {
        this(context, null);
    }

    public CustomToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        back = findViewById(R.id.head_back);
        setting = findViewById(R.id.setting);
        share = findViewById(R.id.share);
    }

    /**
     * The bar itself gets no listener, since super is not called. A shared listener tells the
     * three views apart by the id of the clicked view.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        back.setOnClickListener(listener);
        setting.setOnClickListener(listener);
        share.setOnClickListener(listener);
    }

    public TextView getSetting() {
        return setting;
    }

    public void setSettingVisibility(int visibility) {
        setting.setVisibility(visibility);
    }
}
