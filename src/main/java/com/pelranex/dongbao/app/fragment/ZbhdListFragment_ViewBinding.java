/*
 * Assigns ZbhdListFragment's two view fields from the given root view and clears them again in
 * unbind, which also drops the reference to the fragment.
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

public class ZbhdListFragment_ViewBinding implements Unbinder {
    private ZbhdListFragment target;

    @UiThread
    public ZbhdListFragment_ViewBinding(ZbhdListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or has another type, and names the
        // field in the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZbhdListFragment target = this.target;
        // Because target is cleared on the first call, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
