package com.pelranex.dongbao.teams;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.pelranex.dongbao.JobSupport;

/** Touches as a finger gives them, for views that listen above the one showing the text. */
final class Touch {
    private Touch() {
    }

    /** The first view showing the text, or the nearest clickable view around it, is clicked. */
    static void text(View root, String text) {
        View v = JobSupport.withText(root, text).get(0);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /** A tap on the middle of the list row that shows the text (row touch listeners see it). */
    static void row(View root, String text) {
        View v = JobSupport.withText(root, text).get(0);
        while (!(v.getParent() instanceof RecyclerView || v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> items = (AdapterView<?>) v.getParent();
            items.performItemClick(v, items.getPositionForView(v), 0);
            return;
        }
        RecyclerView list = (RecyclerView) v.getParent();
        float x = v.getLeft() + v.getWidth() / 2f, y = v.getTop() + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
