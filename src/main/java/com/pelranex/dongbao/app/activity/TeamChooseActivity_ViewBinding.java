/*
 * Binds the tit and mRecyclerView fields of a TeamChooseActivity to views looked up in a source
 * view, and sets both back to null on unbind.
 */
package com.pelranex.dongbao.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelranex.dongbao.R;

public class TeamChooseActivity_ViewBinding implements Unbinder {
  private TeamChooseActivity target;

  @UiThread
  public TeamChooseActivity_ViewBinding(TeamChooseActivity target, View source) {
    this.target = target;

    // A required lookup, so a layout without this id, or with a view of another type, fails here
    // instead of leaving the field null.
    target.tit = Utils.findRequiredViewAsType(source, R.id.tit, "field 'tit'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamChooseActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tit = null;
    target.mRecyclerView = null;
  }
}
