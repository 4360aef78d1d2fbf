/*
 * Binds UserDataFragment's userSportData field to R.id.user_sport_data, throwing if the view is
 * missing or of another type. unbind sets the field to null, and a second unbind throws
 * IllegalStateException.
 */
package com.pelranex.dongbao.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.view.UserSportDataView;

public class UserDataFragment_ViewBinding implements Unbinder {
  private UserDataFragment target;

  @UiThread
  public UserDataFragment_ViewBinding(UserDataFragment target, View source) {
    this.target = target;

    target.userSportData = Utils.findRequiredViewAsType(source, R.id.user_sport_data, "field 'userSportData'", UserSportDataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userSportData = null;
  }
}
