/*
 * Draws count dots centred across the view's width, the current index in full white and the rest
 * in a fainter white. setPosition stores the page and the total and redraws.
 */
package com.pelranex.dongbao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewFlow, the current page's dot filled.
 */
public class CircleFlowIndicator extends View {

    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int current;
    private int count;

    public CircleFlowIndicator(Context context) {
        this(context, null);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        activePaint.setColor(Color.WHITE);
        inactivePaint.setColor(Color.WHITE);
        inactivePaint.setAlpha(0x66);
    }

    /**
     * Called by ViewFlow when the page changes.
     */
    void setPosition(int current, int count) {
        this.current = current;
        this.count = count;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Radius is 3 dp and spacing is 4 radii. At density 2, radius is 6 and step is 24; a width
        // of 200 with 5 dots gives start (200 - 96) / 2 = 52, so the centres are 52, 76, 100, 124
        // and 148.
        float radius = 3 * getResources().getDisplayMetrics().density;
        float step = radius * 4;
        float start = (getWidth() - step * (count - 1)) / 2;
        // A count of 0 draws nothing; a current outside 0 to count - 1 leaves every dot faint.
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(start + i * step, getHeight() / 2f, radius, i == current ? activePaint : inactivePaint);
        }
    }
}
