/*
 * Binds the ten views of a YdzdItemOneZdssFragment layout to its fields and clears them again. The
 * constructor looks each view up by id in the given root view and casts it to the field's type.
 * unbind drops the target and nulls every field. The constructor must run on the UI thread after
 * the layout is inflated, and unbind may be called only once per binding.
 */
package com.pelranex.dongbao.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.widget.CircleImageView;

public class YdzdItemOneZdssFragment_ViewBinding implements Unbinder {
  private YdzdItemOneZdssFragment target;

  @UiThread
  public YdzdItemOneZdssFragment_ViewBinding(YdzdItemOneZdssFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field when the id is absent from
    // source or the view is not the expected type, so a layout change surfaces here rather than as
    // a later null.
    target.mTeam1Avator = Utils.findRequiredViewAsType(source, R.id.team1_avator, "field 'mTeam1Avator'", CircleImageView.class);
    target.mTeam2Avator = Utils.findRequiredViewAsType(source, R.id.team2_avator, "field 'mTeam2Avator'", CircleImageView.class);
    target.mTeam1Name = Utils.findRequiredViewAsType(source, R.id.team1_name_tv, "field 'mTeam1Name'", TextView.class);
    target.mTeam2Name = Utils.findRequiredViewAsType(source, R.id.team2_name_tv, "field 'mTeam2Name'", TextView.class);
    target.mRaceName = Utils.findRequiredViewAsType(source, R.id.race_name_tv, "field 'mRaceName'", TextView.class);
    target.mRaceType = Utils.findRequiredViewAsType(source, R.id.race_score_tv, "field 'mRaceType'", TextView.class);
    target.mRaceTime = Utils.findRequiredViewAsType(source, R.id.race_type_tv, "field 'mRaceTime'", TextView.class);
    target.mQj = Utils.findRequiredViewAsType(source, R.id.ydzd_qj, "field 'mQj'", TextView.class);
    target.mCj = Utils.findRequiredViewAsType(source, R.id.ydzd_cj, "field 'mCj'", TextView.class);
    target.mEmptyContent = Utils.findRequiredViewAsType(source, R.id.empty_content, "field 'mEmptyContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YdzdItemOneZdssFragment target = this.target;
    // A second unbind call finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment no longer holds references to these views once
    // unbound.
    target.mTeam1Avator = null;
    target.mTeam2Avator = null;
    target.mTeam1Name = null;
    target.mTeam2Name = null;
    target.mRaceName = null;
    target.mRaceType = null;
    target.mRaceTime = null;
    target.mQj = null;
    target.mCj = null;
    target.mEmptyContent = null;
  }
}
