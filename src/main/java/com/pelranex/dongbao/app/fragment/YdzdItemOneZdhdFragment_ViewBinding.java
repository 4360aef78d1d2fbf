/*
 * Binds the activity page's six text views, covering name, time, address, notes and the two action
 * buttons, onto the fragment's fields when constructed. unbind nulls them again so the views are
 * not held after the fragment's view is gone. Each lookup fails immediately if a view is missing
 * or of the wrong type.
 */
package com.pelranex.dongbao.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelranex.dongbao.R;

public class YdzdItemOneZdhdFragment_ViewBinding implements Unbinder {
  private YdzdItemOneZdhdFragment target;

  @UiThread
  public YdzdItemOneZdhdFragment_ViewBinding(YdzdItemOneZdhdFragment target, View source) {
    this.target = target;

    target.mHdmc = Utils.findRequiredViewAsType(source, R.id.ydzd_fragment_item_index_name, "field 'mHdmc'", TextView.class);
    target.mHdsj = Utils.findRequiredViewAsType(source, R.id.ydzd_fragment_item_index_time, "field 'mHdsj'", TextView.class);
    target.mHddd = Utils.findRequiredViewAsType(source, R.id.ydzd_fragment_item_index_address, "field 'mHddd'", TextView.class);
    target.mZysx = Utils.findRequiredViewAsType(source, R.id.ydzd_fragment_item_index_zysx, "field 'mZysx'", TextView.class);
    target.mCj = Utils.findRequiredViewAsType(source, R.id.ydzd_cj, "field 'mCj'", TextView.class);
    target.mQj = Utils.findRequiredViewAsType(source, R.id.ydzd_qj, "field 'mQj'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YdzdItemOneZdhdFragment target = this.target;
    // Calling unbind twice throws, since target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHdmc = null;
    target.mHdsj = null;
    target.mHddd = null;
    target.mZysx = null;
    target.mCj = null;
    target.mQj = null;
  }
}
