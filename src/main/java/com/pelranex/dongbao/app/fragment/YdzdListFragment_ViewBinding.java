/*
 * Binds YdzdListFragment's recycler view and swipe-refresh layout from the inflated root view and
 * releases them on unbind. The constructor must run on the UI thread before the fragment uses
 * either field.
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

public class YdzdListFragment_ViewBinding implements Unbinder {
  private YdzdListFragment target;

  @UiThread
  public YdzdListFragment_ViewBinding(YdzdListFragment target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws an exception naming the quoted field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YdzdListFragment target = this.target;
    // Unbinding twice throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
