package com.pelranex.dongbao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelranex.dongbao.R;

/**
 * Title bar of the match screen: back (head_back) on the left, then the setting button (setting)
 * and share (share) on the right. A click listener set on the bar gets the clicks of these three.
 */
public class CustomToolBar extends LinearLayout {

    private final TextView back, setting, share;

    public CustomToolBar(Context context) {
        this(context, null);
    }

    public CustomToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        back = addButton(R.id.head_back, "返回");
        View space = new View(context);
        addView(space, new LayoutParams(0, 0, 1));
        setting = addButton(R.id.setting, "设置");
        share = addButton(R.id.share, "分享");
    }

    private TextView addButton(int id, String text) {
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        TextView button = new TextView(getContext());
        button.setId(id);
        button.setText(text);
        button.setPadding(pad, pad, pad, pad);
        addView(button);
        return button;
    }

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
