/*
 * Adds one hidden view to the top of the activity's decor view, at the platform status bar height.
 * Later calls only toggle its visibility and set its background. Each construction adds another
 * view, so build one per activity.
 */
package com.pelranex.dongbao.common;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Colours the status bar of an activity whose status bar is translucent, by laying a view of the
 * status bar's height over the top of the window.
 */
public class StatusBarTintManager {

    private final View tintView;

    public StatusBarTintManager(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int heightId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // When the platform has no status_bar_height resource, the identifier is 0 and the view
        // gets zero height, so it draws nothing.
        int height = heightId > 0 ? activity.getResources().getDimensionPixelSize(heightId) : 0;
        tintView = new View(activity);
        // The view starts GONE, so nothing shows until setStatusBarTintEnabled(true) is called.
        tintView.setVisibility(View.GONE);
        decor.addView(tintView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintResource(int colorRes) {
        tintView.setBackgroundResource(colorRes);
    }
}
