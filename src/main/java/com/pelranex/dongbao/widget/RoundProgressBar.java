/*
 * Draws the unfinished colour as a full ring, then the finished arc over it, then the centre text,
 * sizing all three from the current view size on each draw. setProgress keeps progress within
 * 0..100, and subclasses may change the protected colour and text fields before a redraw.
 */
package com.pelranex.dongbao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise from the top with the progress (0 to 100) and shows a centre text,
 * the percentage unless another text is set.
 */
public class RoundProgressBar extends View {

    private static final int MAX = 100;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    protected int progress;
    protected int finishedColor = Color.parseColor("#e84e40");
    protected int unfinishedColor = Color.parseColor("#dddddd");
    protected String text;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(finishedColor);
    }

    public void setProgress(int progress) {
        // Out-of-range input is clamped: -5 becomes 0 and 130 becomes 100.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = ringPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        // The oval is inset by half the stroke so the ring's outer edge meets the square's edge.
        // The offset then centres the square: in a 200 by 100 view it moves 50 px to the right.
        oval.set(inset, inset, size - inset, size - inset);
        oval.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
        ringPaint.setColor(unfinishedColor);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(finishedColor);
        // The arc starts at -90 degrees, the top; progress 25 sweeps 360 * 25 / 100 = 90 degrees
        // clockwise.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, ringPaint);
        String centre = text != null ? text : progress + "%";
        // Ascent is negative, so this centres the text vertically: an ascent of -14 and a descent
        // of 4 put the baseline 5 px below the middle.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(centre, getWidth() / 2f, baseline, textPaint);
    }

    protected Paint getTextPaint() {
        return textPaint;
    }
}
