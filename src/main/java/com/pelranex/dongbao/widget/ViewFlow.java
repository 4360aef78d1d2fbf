/*
 * Flips through adapter views on a timer and mirrors the shown page to an optional indicator. For
 * a looping adapter that reports Integer.MAX_VALUE items, setAdapter wraps it in one that reports
 * half as many and passes positions through unchanged. The indicator position is the displayed
 * child modulo sideBuffer, and setFlowIndicator uses whatever sideBuffer is set at that moment.
 */
package com.pelranex.dongbao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterViewFlipper;
import android.widget.BaseAdapter;

/**
 * Banner that shows one adapter view at a time and moves on by itself every time span. With a
 * looping adapter, the side buffer is the real number of pages, which the indicator counts.
 */
public class ViewFlow extends AdapterViewFlipper {

    private int sideBuffer = 1;
    private CircleFlowIndicator indicator;

    public ViewFlow(Context context) {
        super(context);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The flipper wraps positions modulo the count, which overflows for an endless looping adapter
     * (count Integer.MAX_VALUE); such an adapter is shown over half that count.
     */
    @Override
    public void setAdapter(final Adapter adapter) {
        if (adapter == null || adapter.getCount() != Integer.MAX_VALUE) {
            super.setAdapter(adapter);
            return;
        }
        super.setAdapter(new BaseAdapter() {
            public int getCount() { return Integer.MAX_VALUE / 2; }
            public Object getItem(int position) { return adapter.getItem(position); }
            public long getItemId(int position) { return adapter.getItemId(position); }
            public View getView(int position, View convertView, ViewGroup parent) { return adapter.getView(position, convertView, parent); }
        });
    }

    public void setmSideBuffer(int sideBuffer) {
        // sideBuffer is kept at 1 or more, so the modulo below never divides by zero.
        this.sideBuffer = Math.max(1, sideBuffer);
    }

    public void setFlowIndicator(CircleFlowIndicator indicator) {
        this.indicator = indicator;
        // With sideBuffer 3, child 7 shows as page 1 of 3.
        indicator.setPosition(getDisplayedChild() % sideBuffer, sideBuffer);
    }

    public void setTimeSpan(int millis) {
        // The interval is in milliseconds; startAutoFlow then begins the timed flipping.
        setFlipInterval(millis);
    }

    public void startAutoFlow() {
        startFlipping();
    }

    @Override
    public void setDisplayedChild(int whichChild) {
        // The super call runs first, so getDisplayedChild already returns the new index when the
        // indicator is updated.
        super.setDisplayedChild(whichChild);
        if (indicator != null) {
            indicator.setPosition(getDisplayedChild() % sideBuffer, sideBuffer);
        }
    }
}
