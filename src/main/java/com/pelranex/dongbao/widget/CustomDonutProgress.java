/*
 * Exposes setters for RoundProgressBar's protected colours and centre text, each followed by
 * invalidate so the ring redraws with the new value.
 */
package com.pelranex.dongbao.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Donut chart of a rate (e.g. wins) whose colours and centre text are set by the screen.
 */
public class CustomDonutProgress extends RoundProgressBar {

    public CustomDonutProgress(Context context) {
        super(context);
    }

    public CustomDonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null text brings back the percentage, because onDraw falls back to it only in that case.
     */
    public void setProgressText(String text) {
        this.text = text;
        invalidate();
    }

    public void setProgressFinishedColor(int color) {
        finishedColor = color;
        invalidate();
    }

    public void setProgressUnfinishedColor(int color) {
        unfinishedColor = color;
        invalidate();
    }

    public void setProgressPercentColor(int color) {
        // This changes only the centre text paint, not either ring colour.
        getTextPaint().setColor(color);
        invalidate();
    }
}
