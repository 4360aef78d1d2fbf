/*
 * Fills the fields of a UserSportDataView from its inflated layout and clears them again;
 * ButterKnife.bind in that view's constructor creates it. The constructor runs on the UI thread,
 * looks up each id under the given root and assigns it straight into the package-visible fields.
 * unbind drops the target, nulls the same fields and fails on a second call.
 */
package com.pelranex.dongbao.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.widget.SpiderWebChart;

public class UserSportDataView_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null so a repeated unbind can be detected.
   */
  private UserSportDataView target;

  @UiThread
  public UserSportDataView_ViewBinding(UserSportDataView target, View view) {
    this.target = target;

    // Required lookup: a missing id or a wrong view type throws at bind time with the field named
    // in the message, so the inflated layout must contain every id below with these types.
    target.height = Utils.findRequiredViewAsType(view, R.id.height, "field 'height'", TextView.class);
    target.labelHeight = Utils.findRequiredViewAsType(view, R.id.label_height, "field 'labelHeight'", TextView.class);
    target.weight = Utils.findRequiredViewAsType(view, R.id.weight, "field 'weight'", TextView.class);
    target.labelWeight = Utils.findRequiredViewAsType(view, R.id.label_weight, "field 'labelWeight'", TextView.class);
    target.age = Utils.findRequiredViewAsType(view, R.id.age, "field 'age'", TextView.class);
    target.labelAge = Utils.findRequiredViewAsType(view, R.id.label_age, "field 'labelAge'", TextView.class);
    target.labelYear = Utils.findRequiredViewAsType(view, R.id.label_year, "field 'labelYear'", TextView.class);
    // updateSpiderChart runs from the view's constructor right after binding, so the chart and tab
    // bar must be found here or that first draw fails.
    target.tabLayout = Utils.findRequiredViewAsType(view, R.id.tabLayout, "field 'tabLayout'", CommonTabLayout.class);
    target.spiderwebchart = Utils.findRequiredViewAsType(view, R.id.spiderwebchart, "field 'spiderwebchart'", SpiderWebChart.class);
    target.attack = Utils.findRequiredViewAsType(view, R.id.attack, "field 'attack'", TextView.class);
    target.tvChangeAttack = Utils.findRequiredViewAsType(view, R.id.tv_change_attack, "field 'tvChangeAttack'", TextView.class);
    target.ivChangeAttack = Utils.findRequiredViewAsType(view, R.id.iv_change_attack, "field 'ivChangeAttack'", ImageView.class);
    target.defense = Utils.findRequiredViewAsType(view, R.id.defense, "field 'defense'", TextView.class);
    target.tvChangeDefense = Utils.findRequiredViewAsType(view, R.id.tv_change_defense, "field 'tvChangeDefense'", TextView.class);
    target.ivChangeDefense = Utils.findRequiredViewAsType(view, R.id.iv_change_defense, "field 'ivChangeDefense'", ImageView.class);
    target.tvStamina = Utils.findRequiredViewAsType(view, R.id.tv_stamina, "field 'tvStamina'", TextView.class);
    target.tvChangeStamina = Utils.findRequiredViewAsType(view, R.id.tv_change_stamina, "field 'tvChangeStamina'", TextView.class);
    target.ivChangeStamina = Utils.findRequiredViewAsType(view, R.id.iv_change_stamina, "field 'ivChangeStamina'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(view, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvChangeStatus = Utils.findRequiredViewAsType(view, R.id.tv_change_status, "field 'tvChangeStatus'", TextView.class);
    target.ivChangeStatus = Utils.findRequiredViewAsType(view, R.id.iv_change_status, "field 'ivChangeStatus'", ImageView.class);
    target.tvTechnology = Utils.findRequiredViewAsType(view, R.id.tv_technology, "field 'tvTechnology'", TextView.class);
    target.tvChangeTechnology = Utils.findRequiredViewAsType(view, R.id.tv_change_technology, "field 'tvChangeTechnology'", TextView.class);
    target.ivChangeTechnology = Utils.findRequiredViewAsType(view, R.id.iv_change_technology, "field 'ivChangeTechnology'", ImageView.class);
    // bindValues only ever switches these two containers to visible, so until a non-empty list is
    // bound they keep the layout's own visibility.
    target.rlSportData = Utils.findRequiredViewAsType(view, R.id.rl_sport_data, "field 'rlSportData'", RelativeLayout.class);
    target.clSportAbilityData = Utils.findRequiredViewAsType(view, R.id.cl_sport_ability_data, "field 'clSportAbilityData'", ConstraintLayout.class);
    // These field names differ from their ids (ability for tv_ability, score for tv_score, worth
    // for tv_worth); the lookup follows the @BindView ids, not the names.
    target.ability = Utils.findRequiredViewAsType(view, R.id.tv_ability, "field 'ability'", TextView.class);
    target.score = Utils.findRequiredViewAsType(view, R.id.tv_score, "field 'score'", TextView.class);
    target.worth = Utils.findRequiredViewAsType(view, R.id.tv_worth, "field 'worth'", TextView.class);
    target.mvpNum = Utils.findRequiredViewAsType(view, R.id.mvp_num, "field 'mvpNum'", TextView.class);
    target.tvAppearances = Utils.findRequiredViewAsType(view, R.id.tv_appearances, "field 'tvAppearances'", TextView.class);
    target.tvStartedTimes = Utils.findRequiredViewAsType(view, R.id.tv_started_times, "field 'tvStartedTimes'", TextView.class);
    target.tvYellowCardTimes = Utils.findRequiredViewAsType(view, R.id.tv_yellow_card_times, "field 'tvYellowCardTimes'", TextView.class);
    target.tvRedCardTimes = Utils.findRequiredViewAsType(view, R.id.tv_red_card_times, "field 'tvRedCardTimes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSportDataView target = this.target;
    // Guards against a double unbind; the check reads the local copy taken before this.target is
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the fields assigned in the constructor so the view no longer holds its child
    // views through them; a field added to one list needs adding to the other.
    target.height = null;
    target.labelHeight = null;
    target.weight = null;
    target.labelWeight = null;
    target.age = null;
    target.labelAge = null;
    target.labelYear = null;
    target.tabLayout = null;
    target.spiderwebchart = null;
    target.attack = null;
    target.tvChangeAttack = null;
    target.ivChangeAttack = null;
    target.defense = null;
    target.tvChangeDefense = null;
    target.ivChangeDefense = null;
    target.tvStamina = null;
    target.tvChangeStamina = null;
    target.ivChangeStamina = null;
    target.tvStatus = null;
    target.tvChangeStatus = null;
    target.ivChangeStatus = null;
    target.tvTechnology = null;
    target.tvChangeTechnology = null;
    target.ivChangeTechnology = null;
    target.rlSportData = null;
    target.clSportAbilityData = null;
    target.ability = null;
    target.score = null;
    target.worth = null;
    target.mvpNum = null;
    target.tvAppearances = null;
    target.tvStartedTimes = null;
    target.tvYellowCardTimes = null;
    target.tvRedCardTimes = null;
  }
}
