/*
 * Adds nothing to NoScrollGridView, so it measures to the full height of its rows and hands off
 * touches between items in the same way.
 */
package com.pelranex.dongbao.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Grid of head items shown whole inside a scrolling form; it measures like NoScrollGridView.
 */
public class HeadGridView extends NoScrollGridView {

    public HeadGridView(Context context) {
        super(context);
    }

    public HeadGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
