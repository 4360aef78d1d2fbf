/*
 * Adds nothing to LinearLayoutManager; this constructor gives its default vertical, top-to-bottom
 * list.
 */
package com.pelranex.dongbao.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The app's vertical list layout manager.
 */
public class OwnLinearLayoutManager extends LinearLayoutManager {

    public OwnLinearLayoutManager(Context context) {
        super(context);
    }
}
