/*
 * Butter Knife binding for TeamRankListFragment. The constructor finds recyclerView and
 * refreshLayout by id in the given root view and assigns them to the fragment's fields, and
 * findRequiredViewAsType fails when a view is missing or of the wrong type. unbind clears those
 * fields and the target, and a second call throws IllegalStateException.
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

public class TeamRankListFragment_ViewBinding implements Unbinder {
  private TeamRankListFragment target;

  @UiThread
  public TeamRankListFragment_ViewBinding(TeamRankListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamRankListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
