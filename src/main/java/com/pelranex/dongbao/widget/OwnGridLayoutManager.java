/*
 * Adds nothing to GridLayoutManager; spanCount sets how many columns the vertical grid has.
 */
package com.pelranex.dongbao.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * The app's grid layout manager.
 */
public class OwnGridLayoutManager extends GridLayoutManager {

    public OwnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
