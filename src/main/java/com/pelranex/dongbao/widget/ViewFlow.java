package com.pelranex.dongbao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterViewFlipper;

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
     * A looping adapter counts Integer.MAX_VALUE pages; the flipper adds one to the count for its
     * window of views, so one page less is counted.
     */
    @Override
    public int getCount() {
        return Math.min(super.getCount(), Integer.MAX_VALUE - 1);
    }

    public void setmSideBuffer(int sideBuffer) {
        this.sideBuffer = Math.max(1, sideBuffer);
    }

    public void setFlowIndicator(CircleFlowIndicator indicator) {
        this.indicator = indicator;
        indicator.setPosition(getDisplayedChild() % sideBuffer, sideBuffer);
    }

    public void setTimeSpan(int millis) {
        setFlipInterval(millis);
    }

    public void startAutoFlow() {
        startFlipping();
    }

    @Override
    public void setDisplayedChild(int whichChild) {
        super.setDisplayedChild(whichChild);
        if (indicator != null) {
            indicator.setPosition(getDisplayedChild() % sideBuffer, sideBuffer);
        }
    }
}
