/*
 * An ImageView that reports its measured width and height to an optional listener after every
 * measure pass, which ShowImageActivity uses to learn the thumbnail cell size.
 */
package com.pelranex.dongbao.imagescan;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MyImageView extends ImageView {

    public void setOnMeasureListener(OnMeasureListener onMeasureListener) {
        this.measureListener = onMeasureListener;
    }

    private MyImageView.OnMeasureListener measureListener;

    public MyImageView(Context context, AttributeSet set) {
        super(context, set);
    }

    public MyImageView(Context context, AttributeSet set, int  defStyleAttr) {
        super(context, set, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass measures first so getMeasuredWidth and getMeasuredHeight hold this pass's
        // values.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(measureListener != null) {
            // Called on every measure pass, not only the first, so the listener always sees the
            // latest size.
            measureListener.onMeasured(getMeasuredWidth(), getMeasuredHeight());
        }
    }

    /**
     * 用于获取 imageview高时的回调接口类
     */
    public interface OnMeasureListener{

        public void onMeasured(int width, int height);
    }

}
