/*
 * Binds the fragment's RecyclerView and SwipeRefreshLayout from the layout ids recyclerview and
 * refreshlayout. The required lookup fails with a message naming the field when a view is missing
 * or has the wrong type. unbind clears both fields and the target.
 */
package com.pelranex.dongbao.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelranex.dongbao.R;

public class RaceListFragment_ViewBinding implements Unbinder {
    private RaceListFragment target;

    @UiThread
    public RaceListFragment_ViewBinding(RaceListFragment target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RaceListFragment target = this.target;
        // A second unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
