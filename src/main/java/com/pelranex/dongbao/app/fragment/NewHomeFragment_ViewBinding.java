/*
 * Binds NewHomeFragment's annotated view fields from its inflated layout and clears them again on
 * unbind, in ButterKnife's binding pattern. The constructor finds each id under the source view,
 * and unbind nulls the same thirteen fields so the fragment no longer holds those views.
 */
package com.pelranex.dongbao.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.widget.SimpleImageBanner;

public class NewHomeFragment_ViewBinding implements Unbinder {
  private NewHomeFragment target;

  @UiThread
  public NewHomeFragment_ViewBinding(NewHomeFragment target, View source) {
    this.target = target;

    target.left = Utils.findRequiredViewAsType(source, R.id.left, "field 'left'", TextView.class);
    target.center = Utils.findRequiredViewAsType(source, R.id.center, "field 'center'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.base_search, "field 'mSearch'", ImageView.class);
    target.mOther = Utils.findRequiredViewAsType(source, R.id.base_other, "field 'mOther'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'mTitle'", TextView.class);
    target.mArea = Utils.findRequiredViewAsType(source, R.id.base_area, "field 'mArea'", TextView.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.simpleImageBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'simpleImageBanner'", SimpleImageBanner.class);
    // Bound as a plain View, so no type check applies.
    target.head = Utils.findRequiredView(source, R.id.head, "field 'head'");
    target.mTypeParent = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'mTypeParent'", LinearLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHomeFragment target = this.target;
    // A second unbind throws; the target reference is dropped before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's label setters test these fields for null, so they become no-ops after this
    // point.
    target.left = null;
    target.center = null;
    target.right = null;
    target.mSearch = null;
    target.mOther = null;
    target.mTitle = null;
    target.mArea = null;
    target.mTabs = null;
    target.mViewPager = null;
    target.simpleImageBanner = null;
    target.head = null;
    target.mTypeParent = null;
    target.mAppBarLayout = null;
  }
}
