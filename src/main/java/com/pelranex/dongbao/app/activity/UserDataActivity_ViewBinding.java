/*
 * Fills UserDataActivity's annotated view fields from a root view and clears them again on unbind.
 * The constructor looks up each id under source, requiring the declared type. The quoted field
 * description appears in the error raised when a view is missing or has another type. unbind may
 * run only once, because it drops the target before clearing the fields.
 */
package com.pelranex.dongbao.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.guuguo.android.lib.view.LinearList;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.view.UserInfoView;
import com.pelranex.dongbao.app.view.UserSportDataView;
import com.pelranex.dongbao.widget.CircleImageView;

public class UserDataActivity_ViewBinding implements Unbinder {
  private UserDataActivity target;

  @UiThread
  public UserDataActivity_ViewBinding(UserDataActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is not found or the view is
    // not of the given class. Binding stops at the first failure.
    target.userInfoView = Utils.findRequiredViewAsType(source, R.id.user_info_view, "field 'userInfoView'", UserInfoView.class);
    target.userSportDataView = Utils.findRequiredViewAsType(source, R.id.user_sport_data, "field 'userSportDataView'", UserSportDataView.class);
    target.civTeam = Utils.findRequiredViewAsType(source, R.id.civ_team, "field 'civTeam'", CircleImageView.class);
    target.llTeamList = Utils.findRequiredViewAsType(source, R.id.ll_team_list, "field 'llTeamList'", LinearList.class);
    target.civMovement = Utils.findRequiredViewAsType(source, R.id.civ_movement, "field 'civMovement'", CircleImageView.class);
    target.llMovementList = Utils.findRequiredViewAsType(source, R.id.ll_movement_list, "field 'llMovementList'", LinearList.class);
    target.rlTeam = Utils.findRequiredViewAsType(source, R.id.rl_team, "field 'rlTeam'", RelativeLayout.class);
    target.rlMovement = Utils.findRequiredViewAsType(source, R.id.rl_movement, "field 'rlMovement'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDataActivity target = this.target;
    // A second unbind hits this guard because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These clears drop the activity's references to the bound views, and the activity must not
    // use these fields after unbind.
    target.userInfoView = null;
    target.userSportDataView = null;
    target.civTeam = null;
    target.llTeamList = null;
    target.civMovement = null;
    target.llMovementList = null;
    target.rlTeam = null;
    target.rlMovement = null;
    target.scrollView = null;
  }
}
