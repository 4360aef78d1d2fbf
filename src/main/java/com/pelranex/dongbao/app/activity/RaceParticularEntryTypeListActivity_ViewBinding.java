/*
 * Binds three views from the source view to the activity's fields by id, using
 * findRequiredViewAsType, which fails with that field's name if a view is missing or has the wrong
 * type. unbind clears those fields and drops the target.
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

public class RaceParticularEntryTypeListActivity_ViewBinding implements Unbinder {
  private RaceParticularEntryTypeListActivity target;

  @UiThread
  public RaceParticularEntryTypeListActivity_ViewBinding(RaceParticularEntryTypeListActivity target,
      View source) {
    this.target = target;

    target.bigtype = Utils.findRequiredViewAsType(source, R.id.bigtype, "field 'bigtype'", RecyclerView.class);
    target.smalltype = Utils.findRequiredViewAsType(source, R.id.smalltype, "field 'smalltype'", RecyclerView.class);
    target.text_hint = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'text_hint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RaceParticularEntryTypeListActivity target = this.target;
    // The target is cleared on the first call, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bigtype = null;
    target.smalltype = null;
    target.text_hint = null;
  }
}
