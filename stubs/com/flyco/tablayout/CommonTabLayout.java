// Stand-in for the FlycoTabLayout library (com.flyco.tablayout), which is not served: a row of icon-and-title tabs
// built from CustomTabEntity items, with selection, a select listener and message badges.
package com.flyco.tablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends LinearLayout {
    private final ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    private final ArrayList<ImageView> icons = new ArrayList<>();
    private final ArrayList<TextView> titles = new ArrayList<>();
    private final ArrayList<TextView> msgs = new ArrayList<>();
    private int currentTab;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<? extends CustomTabEntity> data) {
        tabs.clear();
        // A null list throws NullPointerException here and an empty one builds no tabs, where the
        // library throws IllegalStateException for either.
        tabs.addAll(data);
        icons.clear();
        titles.clear();
        msgs.clear();
        removeAllViews();
        Context context = getContext();
        ColorStateList textColors = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{0xFF333333, 0xFF999999});
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            FrameLayout tab = new FrameLayout(context);
            tab.setClipChildren(false);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(VERTICAL);
            content.setGravity(Gravity.CENTER);
            content.setClipChildren(false);
            FrameLayout iconBox = new FrameLayout(context);
            iconBox.setClipChildren(false);
            ImageView icon = new ImageView(context);
            iconBox.addView(icon, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView msg = new TextView(context);
            msg.setTextColor(0xFFFFFFFF);
            msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            msg.setGravity(Gravity.CENTER);
            msg.setMinWidth(dp(16));
            msg.setPadding(dp(4), 0, dp(4), 0);
            GradientDrawable dot = new GradientDrawable();
            dot.setColor(0xFFF23030);
            dot.setCornerRadius(dp(8));
            msg.setBackground(dot);
            msg.setVisibility(GONE);
            iconBox.addView(msg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(16), Gravity.TOP | Gravity.END));
            content.addView(iconBox, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView title = new TextView(context);
            title.setText(tabs.get(i).getTabTitle());
            title.setTextColor(textColors);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            content.addView(title, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tab.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            tab.setOnClickListener(v -> {
                if (position == currentTab) {
                    if (listener != null) listener.onTabReselect(position);
                } else {
                    setCurrentTab(position);
                    if (listener != null) listener.onTabSelect(position);
                }
            });
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            icons.add(icon);
            titles.add(title);
            msgs.add(msg);
        }
        updateTabs();
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        updateTabs();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Shows the count on the tab's badge, at the top end of its icon. */
    public void showMsg(int position, int num) {
        TextView msg = msgs.get(position);
        // Any count shows as its number here; the library's badge shows a dot for zero or less and
        // 99+ above 99.
        msg.setText(String.valueOf(num));
        msg.setVisibility(VISIBLE);
    }

    /** Hides the tab's badge. */
    public void hideMsg(int position) {
        msgs.get(position).setVisibility(GONE);
    }

    /** Moves the tab's badge by leftPadding dp to the right and bottomPadding dp up. */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        TextView msg = msgs.get(position);
        msg.setTranslationX(dpF(leftPadding));
        msg.setTranslationY(-dpF(bottomPadding));
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            boolean selected = i == currentTab;
            CustomTabEntity tab = tabs.get(i);
            icons.get(i).setImageResource(selected ? tab.getTabSelectedIcon() : tab.getTabUnselectedIcon());
            getChildAt(i).setSelected(selected);
        }
    }

    private float dpF(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private int dp(float value) {
        return Math.round(dpF(value));
    }
}
