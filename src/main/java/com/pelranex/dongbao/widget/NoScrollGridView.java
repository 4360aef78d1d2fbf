/*
 * Grows to the height of every row by measuring against an almost unbounded height. Touches that
 * hit no item go to an optional listener instead of the grid.
 */
package com.pelranex.dongbao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * Grid that is as tall as all its rows, for use inside a scrolling parent. A touch that lands
 * between items can be handed to an OnTouchInvalidPositionListener.
 */
public class NoScrollGridView extends GridView {

    private OnTouchInvalidPositionListener invalidPositionListener;

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size field of a MeasureSpec has 30 bits, so the largest int is shifted down by two.
        // AT_MOST lets GridView lay out all its rows up to that size.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener) {
        invalidPositionListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This check runs for every action of a touch alike: down, moves and up. A disabled grid,
        // or one without a listener, handles touches as usual.
        if (invalidPositionListener != null && isEnabled()
                && pointToPosition((int) event.getX(), (int) event.getY()) == INVALID_POSITION) {
            return invalidPositionListener.onTouchInvalidPosition(event.getActionMasked());
        }
        return super.onTouchEvent(event);
    }

    public interface OnTouchInvalidPositionListener {
        /**
         * Called for a touch that is on no item, with the touch action; returns whether the touch
         * is used up (false lets it reach the parent).
         */
        boolean onTouchInvalidPosition(int motionEvent);
    }
}
