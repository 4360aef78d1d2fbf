/*
 * Binds the team page's four views by id onto the fragment's fields when constructed and nulls
 * them again on unbind. Each lookup fails at bind time if its view is missing or of another type.
 */
package com.pelranex.dongbao.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelranex.dongbao.R;

public class YdzdItemOneFragment_ViewBinding implements Unbinder {
  private YdzdItemOneFragment target;

  @UiThread
  public YdzdItemOneFragment_ViewBinding(YdzdItemOneFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType takes the field name only to build its error message when the id is
    // missing.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.ssgg = Utils.findRequiredViewAsType(source, R.id.ydzd_ssgg, "field 'ssgg'", TextView.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YdzdItemOneFragment target = this.target;
    // A second unbind throws, because the first one cleared target on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.ssgg = null;
    target.mTabs = null;
    target.mViewPager = null;
  }
}
