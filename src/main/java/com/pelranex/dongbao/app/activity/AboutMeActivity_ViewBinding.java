/*
 * Binds AboutMeActivity's version label to the curVersionName view in the given source view and
 * clears it again in unbind.
 */
package com.pelranex.dongbao.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelranex.dongbao.R;

public class AboutMeActivity_ViewBinding implements Unbinder {
  private AboutMeActivity target;

  @UiThread
  public AboutMeActivity_ViewBinding(AboutMeActivity target, View source) {
    this.target = target;

    target.versionView = Utils.findRequiredViewAsType(source, R.id.curVersionName, "field 'versionView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutMeActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionView = null;
  }
}
