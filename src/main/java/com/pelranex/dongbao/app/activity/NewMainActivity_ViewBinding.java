/*
 * Connects NewMainActivity's four view fields to views in the given source view. Each view is
 * looked up by id and must exist with the stated type, and unbind clears the fields again.
 */
package com.pelranex.dongbao.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.pelranex.dongbao.R;

public class NewMainActivity_ViewBinding implements Unbinder {
  private NewMainActivity target;

  /**
   * Each id must resolve to a view of the expected type; the quoted string names the field in the
   * error raised otherwise.
   */
  @UiThread
  public NewMainActivity_ViewBinding(NewMainActivity target, View source) {
    this.target = target;

    target.commonTabLayout = Utils.findRequiredViewAsType(source, R.id.ctl_tab, "field 'commonTabLayout'", CommonTabLayout.class);
    target.dongBaoMain = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'dongBaoMain'", LinearLayout.class);
    target.dongBaoMainIv = Utils.findRequiredViewAsType(source, R.id.main_iv, "field 'dongBaoMainIv'", ImageView.class);
    target.dongBaoTv = Utils.findRequiredViewAsType(source, R.id.main_tv, "field 'dongBaoTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMainActivity target = this.target;
    // Because the first unbind sets target to null, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTabLayout = null;
    target.dongBaoMain = null;
    target.dongBaoMainIv = null;
    target.dongBaoTv = null;
  }
}
