/*
 * Shows a user's body stats and per-sport ability data. bindUser fills height, weight and age,
 * then turns the user's ValueBean list into one tab per entry. Selecting a tab passes that entry
 * to bindValue, which redraws the five-axis spider chart and fills the ability, change-indicator
 * and match-count texts. The tab list is state shared by bindValues and the tab listener, which
 * reads entries back by position.
 */
package com.pelranex.dongbao.app.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.bean.TitleValueEntity;
import com.pelranex.dongbao.bean.UserBean;
import com.pelranex.dongbao.bean.ValueBean;
import com.pelranex.dongbao.sport.SportCaseRepository;
import com.pelranex.dongbao.widget.SpiderWebChart;

import java.util.ArrayList;
import java.util.List;

public class UserSportDataView extends LinearLayoutCompat {

  @BindView(R.id.height)
  TextView height;
  @BindView(R.id.weight)
  TextView weight;
  @BindView(R.id.age)
  TextView age;
  @BindView(R.id.tabLayout)
  CommonTabLayout tabLayout;
  @BindView(R.id.spiderwebchart)
  SpiderWebChart spiderwebchart;
  @BindView(R.id.attack)
  TextView attack;
  @BindView(R.id.tv_change_attack)
  TextView tvChangeAttack;
  @BindView(R.id.iv_change_attack)
  ImageView ivChangeAttack;
  @BindView(R.id.defense)
  TextView defense;
  @BindView(R.id.tv_change_defense)
  TextView tvChangeDefense;
  @BindView(R.id.iv_change_defense)
  ImageView ivChangeDefense;
  @BindView(R.id.tv_stamina)
  TextView tvStamina;
  @BindView(R.id.tv_change_stamina)
  TextView tvChangeStamina;
  @BindView(R.id.iv_change_stamina)
  ImageView ivChangeStamina;
  @BindView(R.id.tv_status)
  TextView tvStatus;
  @BindView(R.id.tv_change_status)
  TextView tvChangeStatus;
  @BindView(R.id.iv_change_status)
  ImageView ivChangeStatus;
  @BindView(R.id.tv_technology)
  TextView tvTechnology;
  @BindView(R.id.tv_change_technology)
  TextView tvChangeTechnology;
  @BindView(R.id.iv_change_technology)
  ImageView ivChangeTechnology;
  @BindView(R.id.rl_sport_data)
  RelativeLayout rlSportData;
  @BindView(R.id.tv_ability)
  TextView ability;
  @BindView(R.id.tv_score)
  TextView score;
  @BindView(R.id.tv_worth)
  TextView worth;
  @BindView(R.id.mvp_num)
  TextView mvpNum;
  @BindView(R.id.tv_appearances)
  TextView tvAppearances;
  @BindView(R.id.tv_started_times)
  TextView tvStartedTimes;
  @BindView(R.id.tv_yellow_card_times)
  TextView tvYellowCardTimes;
  @BindView(R.id.tv_red_card_times)
  TextView tvRedCardTimes;
  @BindView(R.id.label_height)
  TextView labelHeight;
  @BindView(R.id.label_weight)
  TextView labelWeight;
  @BindView(R.id.label_age)
  TextView labelAge;
  @BindView(R.id.label_year)
  TextView labelYear;

  MyApplication application = MyApplication.getInstance();
  @BindView(R.id.cl_sport_ability_data)
  ConstraintLayout clSportAbilityData;

  /**
   * Tab entry wrapping one ValueBean; the title comes from the sport repository by the entry's
   * cate_id, and both icon ids are 0.
   */
  class SportTabItem implements CustomTabEntity {
    public ValueBean getValue() {
      return value;
    }

    ValueBean value;

    @Override
    public String getTabTitle() {
      return SportCaseRepository.INSTANCE.findCaseSport(value.cate_id).getName();
    }

    @Override
    public int getTabSelectedIcon() {
      return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
      return 0;
    }
    SportTabItem(ValueBean valueBean) {
      value = valueBean;
    }
  }

  /**
   * Holds the current tabs in the same order as the ValueBean list last bound; the tab listener
   * indexes into it by position, so it must match the data given to tabLayout.
   */
  private ArrayList<CustomTabEntity> tabItems = new ArrayList<>();

  public UserSportDataView(Context context) {
    this(context, null);
  }



  public UserSportDataView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Inflates the layout into this view and binds the annotated fields before initView, so the
   * chart field is set when the all-zero chart is drawn.
   */
  public UserSportDataView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    View view = inflate(context, R.layout.part_view_user_sport_data, this);

    ButterKnife.bind(this, view);
    initView();
  }

  /**
   * Appending an empty string makes setText always receive a String. The user's value list must be
   * non-null, since bindValues calls size on it.
   */
  public void bindUser(UserBean userBean) {
    height.setText(userBean.getShengao() + "");
    weight.setText(userBean.getTizong() + "");
    age.setText(userBean.getAge() + "");
    bindValues(userBean.getValue());
  }

  private void initView() {
    setOrientation(LinearLayoutCompat.VERTICAL);
    updateSpiderChart(0,0,0,0,0);
  }

  private void bindValues(List<ValueBean> vb) {
    // With an empty list nothing changes: both data sections keep their current visibility, and
    // the old tabs and listener stay in place.
    if (vb.size() > 0) {
      clSportAbilityData.setVisibility(VISIBLE);
      rlSportData.setVisibility(VISIBLE);
      // Clearing before refilling keeps positions aligned when bindUser runs again for another
      // user.
      tabItems.clear();
      for (ValueBean v : vb) {
        tabItems.add(new SportTabItem(v));
      }
      // The first entry is bound directly, before the listener is attached, so its data shows
      // without waiting for a selection.
      bindValue(((SportTabItem)tabItems.get(0)).getValue());

      tabLayout.setTabData(tabItems);
      // Each bind replaces the previous listener; it reads tabItems at selection time, so it sees
      // the current list.
      tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
          bindValue(((SportTabItem)tabItems.get(position)).getValue());

        }

        // Reselecting the current tab does nothing, since its data is already shown.
        @Override
        public void onTabReselect(int position) {

        }
      });
    }
  }

  private void bindValue(ValueBean value) {
    // Chart values go in the order attack, defense, stamina, status, technology, matching the five
    // title strings in updateSpiderChart.
    updateSpiderChart(value.attack_value,
        value.defense_value,
        value.stamina_value,
        value.status_value,
        value.technology_value
    );

    // 基本数据
    tvTechnology.setText(value.technology);
    // Technology's change text is set only here; for the other four the plain setText is
    // overwritten by the indicator call, so a change of -3 ends as a green 3 with a down arrow.
    bindChangeIndicator(tvChangeTechnology, ivChangeTechnology, value.change_technology);
    attack.setText(value.attack);
    tvChangeAttack.setText(value.change_attack + "");
    bindChangeIndicator(tvChangeAttack, ivChangeAttack, value.change_attack);
    defense.setText(value.defense);
    tvChangeDefense.setText(value.change_defense + "");
    bindChangeIndicator(tvChangeDefense, ivChangeDefense, value.change_defense);
    tvStamina.setText(value.stamina);
    tvChangeStamina.setText(value.change_stamina + "");
    bindChangeIndicator(tvChangeStamina, ivChangeStamina, value.change_stamina);
    tvStatus.setText(value.status);
    tvChangeStatus.setText(value.change_status + "");
    bindChangeIndicator(tvChangeStatus, ivChangeStatus, value.change_status);

    // 能力
    worth.setText(value.worth);
    ability.setText(value.ability);
    score.setText(value.score + "");

    // 个人赛况
    mvpNum.setText(value.mvp_num+"");
    tvAppearances.setText(value.getGo_num() + "");
    tvRedCardTimes.setText(value.getRed_num() + "");
    tvYellowCardTimes.setText(value.getYellow_num() + "");
    tvStartedTimes.setText(value.getFirst_go() + "");
  }

  /**
   * Builds five title and value pairs in fixed order, sets the chart to five axes to match and
   * requests a redraw; changing the number of pairs means changing setLatitudeNum too.
   */
  private void updateSpiderChart(float pos0Data, float pos1Data, float pos2Data, float pos3Data,
      float pos4Data) {
    List<TitleValueEntity> entityList = new ArrayList<>();

    entityList.add(new TitleValueEntity(getResources().getString(R.string.spiderwebchart_title1),
        pos0Data));
    entityList.add(new TitleValueEntity(getResources().getString(R.string.spiderwebchart_title2),
        pos1Data));
    entityList.add(new TitleValueEntity(getResources().getString(R.string.spiderwebchart_title3),
        pos2Data));
    entityList.add(new TitleValueEntity(getResources().getString(R.string.spiderwebchart_title4),
        pos3Data));
    entityList.add(new TitleValueEntity(getResources().getString(R.string.spiderwebchart_title5),
        pos4Data));

    spiderwebchart.setLatitudeNum(5);
    spiderwebchart.setData(entityList);
    spiderwebchart.invalidate();
  }

  /**
   * Chooses color and icon by sign and shows the magnitude: 5 gives a red 5 with an up arrow, -2 a
   * green 2 with a down arrow, 0 a plain 0 in home_content color with the remove icon.
   */
  void bindChangeIndicator(TextView number, ImageView indicator, int val) {
    if (val > 0) {
      number.setText(val + "");
      number.setTextColor(getResources().getColor(R.color.red));
      indicator.setImageResource(R.drawable.ic_arrow_up);
    } else if (val < 0) {
      number.setText( Math.abs(val) + "");
      number.setTextColor(getResources().getColor(R.color.green));
      indicator.setImageResource(R.drawable.ic_arrow_down);

    } else {
      number.setText("0");
      number.setTextColor(getResources().getColor(R.color.home_content));
      indicator.setImageResource(R.drawable.ic_remove);
    }
  }
}
