/*
 * Shows the team's race schedule, with both teams' names and avatars, the race name, time and
 * score, and apply and cancel buttons with counts. loadData always sends the host's team id, plus
 * uid when logged in and schedule_id once a schedule has been loaded. A button tap sets
 * pendingAction and applyMode, and loadData then posts apply or cancel instead of fetching the
 * schedule. A successful action updates the counts, clears the flag and reloads both this page and
 * the parent; a plain success stores the schedule in scheduleInfo and binds it. A no-data reply,
 * or an error without a data msg, shows the empty-content view.
 */
package com.pelranex.dongbao.app.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.guuguo.android.lib.utils.DateUtil;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyBaseFragment;
import com.pelranex.dongbao.app.activity.TeamInfoActivity;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.common.ActivityNavigator;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.net.ApiOtherFragmentServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.net.NormalResponseModel;
import com.pelranex.dongbao.widget.CircleImageView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class YdzdItemOneZdssFragment extends MyBaseFragment implements View.OnClickListener {
    @BindView(R.id.team1_avator)
    CircleImageView mTeam1Avator;
    @BindView(R.id.team2_avator)
    CircleImageView mTeam2Avator;
    @BindView(R.id.empty_content)
    TextView mEmptyContent;
    @BindView(R.id.ydzd_cj)
    TextView mCj;
    @BindView(R.id.ydzd_qj)
    TextView mQj;
    @BindView(R.id.race_name_tv)
    TextView mRaceName;
    /**
     * This field shows the start time although its view is race_type_tv; mRaceType below holds the
     * score in race_score_tv.
     */
    @BindView(R.id.race_type_tv)
    TextView mRaceTime;
    @BindView(R.id.race_score_tv)
    TextView mRaceType;
    @BindView(R.id.team1_name_tv)
    TextView mTeam1Name;
    @BindView(R.id.team2_name_tv)
    TextView mTeam2Name;

    public boolean applyMode = false;
    public boolean pendingAction = false;

    /**
     * Holds the last schedule from a plain load; it supplies schedule_id, and while it is null
     * every tap ends in the "暂无赛事" toast.
     */
    private InfoBean scheduleInfo = null;

    @Override
    protected int getLayoutId() {
        return R.layout.ydzd_item_zdss;
    }

    @Override
    protected void loadData() {
        super.loadData();
        NormalCallbackImp callback = new NormalCallbackImp() {
            @Override
            public void onApiLoadSuccess(Object response) {
                showScheduleInfo((InfoBean) response);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                YdzdItemOneZdssFragment.this.addDisposable(disposable);
            }

            public void showScheduleInfo(InfoBean bean) {
                super.onApiLoadSuccess(bean);
                // Every successful reply hides the empty view, including action replies.
                mEmptyContent.setVisibility(View.GONE);
                if (pendingAction) {
                    if (applyMode) {
                        mCj.setText(String.format(getString(R.string.ydzd_cj), bean.apply_num));
                        mQj.setText(String.format(getString(R.string.ydzd_qj), bean.cancel_num));
                    } else {
                        mCj.setText(String.format(getString(R.string.ydzd_cj), bean.apply_num));
                        mQj.setText(String.format(getString(R.string.ydzd_qj), bean.cancel_num));
                    }
                    // Cleared before reloading so that loadData fetches the schedule again rather
                    // than posting the action a second time.
                    pendingAction = false;
                    loadData();
                    ((YdzdItemOneFragment) getParentFragment()).loadData();
                } else {
                    scheduleInfo = bean;
                    bindSchedule(bean);
                }
            }

            @Override
            public void onApiLoadSuccessResponseAll(NormalResponseModel responseAll) {
                super.onApiLoadSuccessResponseAll(responseAll);
                if (pendingAction) {
                    if (applyMode) {
                        ToastUtils.show(getContext(), responseAll.getData().getMsg());
                    } else {
                        ToastUtils.show(getContext(), responseAll.getData().getMsg());
                    }
                }
            }

            @Override
            public void onApiLoadNoData() {
                super.onApiLoadNoData();
                // A reply the base callback reports as having no data shows the empty view instead
                // of stale content.
                mEmptyContent.setVisibility(View.VISIBLE);
            }

            @Override
            public void onApiLoadErrorWithJson(JSONObject jsonResponseError) {
                super.onApiLoadErrorWithJson(jsonResponseError);
                // Starts as an empty object, so when "data" is missing optString returns "" and
                // the empty view is shown; a non-empty data msg instead shows a toast of the
                // top-level msg.
                JSONObject jsonData = new JSONObject();
                try {
                    jsonData = jsonResponseError.getJSONObject("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(jsonData.optString("msg"))) {
                    ToastUtils.show(getContext(), jsonResponseError.optString("msg"));
                }else{
                    mEmptyContent.setVisibility(View.VISIBLE);
                }
                // Any error ends the pending action, so the next loadData is a plain fetch.
                pendingAction = false;
            }
        };
        HashMap<String, String> map = new HashMap<>();
        // Unlike the sibling pages, only uid is sent here, without a token.
        if (!UserPreferences.instance.getUid().equals("")) {
            map.put("uid", UserPreferences.instance.getUid());
        }
        map.put("team_id", "" + ((TeamInfoActivity) getActivity()).getId());
        // Once a schedule is known, its id goes with every request, plain fetches included.
        if (scheduleInfo != null) {
            map.put("schedule_id", scheduleInfo.id);
        }
        if (pendingAction) {
            // The missing-schedule check runs before the login check, so a logged-out user with no
            // schedule sees the toast rather than the login screen.
            if (scheduleInfo == null || TextUtils.isEmpty(scheduleInfo.id)) {
                ToastUtils.show(getContext(), "暂无赛事");
                pendingAction = false;
            } else {
                if (TextUtils.isEmpty(UserPreferences.instance.getUid())) {
                    ActivityNavigator.startLogin(mActivity);
                    pendingAction = false;
                } else {
                    if (applyMode) {
                        ApiOtherFragmentServer.INSTANCE.applyTeamSchedule(map, callback);
                    } else {
                        ApiOtherFragmentServer.INSTANCE.cancelTeamSchedule(map, callback);
                    }
                }
            }
        } else {
            ApiOtherFragmentServer.INSTANCE.getTeamRaceSchedule(map, callback);
        }
    }

    /**
     * Listeners are set again here as well as in initView; the start time goes through DateUtil's
     * default format, and image paths are appended to API_BASE_URL.
     */
    public void bindSchedule(InfoBean data) {
        mCj.setOnClickListener(this);
        mQj.setOnClickListener(this);
        mRaceName.setText(data.race_shortname);
        mRaceTime.setText(DateUtil.formatDefault(DateUtil.parseDate(data.start_time)));
        // The score is shown as team1 first, for example scores 3 and 1 give "3 - 1".
        mRaceType.setText(data.team1_score + " - " + data.team2_score);
        mCj.setText(String.format(getString(R.string.ydzd_cj), data.apply_num));
        mQj.setText(String.format(getString(R.string.ydzd_qj), data.cancel_num));
        mTeam1Name.setText(data.team1_shortname);
        mTeam2Name.setText(data.team2_shortname);
        application.loadImage(mTeam1Avator, ApiConfig.API_BASE_URL + data.team1_image);
        application.loadImage(mTeam2Avator, ApiConfig.API_BASE_URL + data.team2_image);
    }

    @Override
    protected void initView() {
        super.initView();
        // Listeners are set before any data arrives, so early taps reach loadData and are refused
        // by the scheduleInfo check.
        mCj.setOnClickListener(this);
        mQj.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both buttons start a pending action and differ only in applyMode.
        switch (view.getId()) {
            case R.id.ydzd_cj:
                pendingAction = true;
                applyMode = true;
                loadData();
                break;
            case R.id.ydzd_qj:
                pendingAction = true;
                applyMode = false;
                loadData();
                break;
        }
    }
}
