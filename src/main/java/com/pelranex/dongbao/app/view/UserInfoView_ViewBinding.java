/*
 * Wires the views of a UserInfoView layout into its fields and later clears them. The constructor
 * looks up each view by resource id and stores it directly in the target's package-visible fields,
 * so this class must stay in the same package. unbind nulls every one of those fields and then
 * refuses a second call.
 */
package com.pelranex.dongbao.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.pelranex.dongbao.R;

public class UserInfoView_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; null afterwards marks the binding as released.
   */
  private UserInfoView target;

  @UiThread
  public UserInfoView_ViewBinding(UserInfoView target, View view) {
    this.target = target;

    // Each lookup is required: if the id is missing from the view or the found view has another
    // type, ButterKnife throws with the quoted field description, so layout ids and field types
    // must stay in step with this list.
    target.civAvatar = Utils.findRequiredViewAsType(view, R.id.civ_avatar, "field 'civAvatar'", ImageView.class);
    target.labelFollow = Utils.findRequiredViewAsType(view, R.id.label_follow, "field 'labelFollow'", TextView.class);
    target.tvFollow = Utils.findRequiredViewAsType(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.labelFollower = Utils.findRequiredViewAsType(view, R.id.label_follower, "field 'labelFollower'", TextView.class);
    target.tvFollower = Utils.findRequiredViewAsType(view, R.id.tv_follower, "field 'tvFollower'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvExperience = Utils.findRequiredViewAsType(view, R.id.tv_experience, "field 'tvExperience'", TextView.class);
    target.rtvLv = Utils.findRequiredViewAsType(view, R.id.rtv_lv, "field 'rtvLv'", RoundTextView.class);
    target.ivMail = Utils.findRequiredViewAsType(view, R.id.iv_mail, "field 'ivMail'", ImageView.class);
    target.pbExperience = Utils.findRequiredViewAsType(view, R.id.pb_experience, "field 'pbExperience'", ProgressBar.class);
    target.rlvCertificate = Utils.findRequiredViewAsType(view, R.id.rlv_certificate, "field 'rlvCertificate'", RoundLinearLayout.class);
    target.ivVIP = Utils.findRequiredViewAsType(view, R.id.iv_vip, "field 'ivVIP'", ImageView.class);
    target.tvApplyIdentification = Utils.findRequiredViewAsType(view, R.id.tv_apply_identification, "field 'tvApplyIdentification'", TextView.class);
    target.rtvMsgNum = Utils.findRequiredViewAsType(view, R.id.rtv_msg_num, "field 'rtvMsgNum'", TextView.class);
    target.rlvPersonalLetter = Utils.findRequiredViewAsType(view, R.id.rlv_personal_letter, "field 'rlvPersonalLetter'", RoundLinearLayout.class);
    target.rlvFollow = Utils.findRequiredViewAsType(view, R.id.rlv_follow, "field 'rlvFollow'", RoundLinearLayout.class);
    target.ivAvatarEdit = Utils.findRequiredViewAsType(view, R.id.iv_avatar_edit, "field 'ivAvatarEdit'", ImageView.class);
    target.rlvFriendAdd = Utils.findRequiredViewAsType(view, R.id.rlv_friend_add, "field 'rlvFriendAdd'", RoundLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after the binding has dropped its own reference.
    UserInfoView target = this.target;
    // A second unbind fails here instead of nulling fields again, because this.target is cleared
    // just below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list mirrors the constructor's assignments one for one; a field added there but not
    // here keeps its view reachable from the target after unbind.
    target.civAvatar = null;
    target.labelFollow = null;
    target.tvFollow = null;
    target.labelFollower = null;
    target.tvFollower = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvExperience = null;
    target.rtvLv = null;
    target.ivMail = null;
    target.pbExperience = null;
    target.rlvCertificate = null;
    target.ivVIP = null;
    target.tvApplyIdentification = null;
    target.rtvMsgNum = null;
    target.rlvPersonalLetter = null;
    target.rlvFollow = null;
    target.ivAvatarEdit = null;
    target.rlvFriendAdd = null;
  }
}
