/*
 * Shows the first of the team's new events with apply and cancel buttons that carry their counts,
 * and sends those actions to the server. A tap sets pendingAction and applyMode and calls
 * loadData, which then posts apply or cancel for events.get(0) instead of fetching the page. On a
 * successful action the callback writes the returned counts, clears pendingAction, reloads this
 * page and asks the parent YdzdItemOneFragment to reload too. Without a pending action, a success
 * stores new_events and binds the first one; an error shows the server's msg and clears the flag.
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
import com.pelranex.dongbao.bean.NewEventBean;
import com.pelranex.dongbao.common.ActivityNavigator;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.net.ApiOtherFragmentServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.net.NormalResponseModel;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class YdzdItemOneZdhdFragment extends MyBaseFragment implements View.OnClickListener {
    @BindView(R.id.ydzd_fragment_item_index_name)
    TextView mHdmc;
    @BindView(R.id.ydzd_fragment_item_index_time)
    TextView mHdsj;
    @BindView(R.id.ydzd_fragment_item_index_address)
    TextView mHddd;
    @BindView(R.id.ydzd_fragment_item_index_zysx)
    TextView mZysx;
    @BindView(R.id.ydzd_cj)
    TextView mCj;
    @BindView(R.id.ydzd_qj)
    TextView mQj;

    /**
     * Filled only by a successful page load (not by an action reply); apply and cancel always use
     * its first element's id.
     */
    public List<NewEventBean> events;

    /**
     * True from a button tap until the reply or a refusal; it switches loadData from fetching to
     * posting and the success handler from binding to refreshing.
     */
    public boolean pendingAction = false;

    /**
     * True when the apply button started the action, false for cancel; it picks which endpoint
     * loadData calls.
     */
    public boolean applyMode = false;

    @Override
    protected int getLayoutId() {
        return R.layout.ydzd_item_zdhd;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    /**
     * The start time is parsed by DateUtil and shown as, for example, "2020年05月01日 09:30"; an
     * empty time blanks the field. Click listeners are attached only here, so the buttons stay
     * inactive until an event is bound.
     */
    public void bindEvent(NewEventBean data) {
        mHdmc.setText(data.name);
        if (!TextUtils.isEmpty(data.start_time)) {
            mHdsj.setText(DateUtil.format(new SimpleDateFormat("yyyy年MM月dd日 HH:mm"), DateUtil.parseDate(data.start_time)));
        } else {
            mHdsj.setText("");
        }
        mHddd.setText(data.address);
        mZysx.setText(data.content);
        mCj.setText(String.format(getString(R.string.ydzd_cj), data.apply_num));
        mCj.setOnClickListener(this);
        mQj.setText(String.format(getString(R.string.ydzd_qj), data.cancel_num));
        mQj.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        NormalCallbackImp callback = new NormalCallbackImp() {
            @Override
            public void onApiLoadSuccess(Object response) {
                showEventInfo((InfoBean) response);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                YdzdItemOneZdhdFragment.this.addDisposable(disposable);
            }

            public void showEventInfo(InfoBean bean) {
                super.onApiLoadSuccess(bean);
                // The flag is cleared before loadData so that the reload fetches the page instead
                // of repeating the apply or cancel.
                if (pendingAction) {
                    if (applyMode) {
                        mCj.setText(String.format(getString(R.string.ydzd_cj), bean.apply_num));
                        mQj.setText(String.format(getString(R.string.ydzd_qj), bean.cancel_num));
                    } else {
                        mCj.setText(String.format(getString(R.string.ydzd_cj), bean.apply_num));
                        mQj.setText(String.format(getString(R.string.ydzd_qj), bean.cancel_num));
                    }
                    pendingAction = false;
                    loadData();
                    ((YdzdItemOneFragment) getParentFragment()).loadData();
                } else {
                    events = bean.new_events;
                    // Only the first event is shown, and an empty new_events list leaves the
                    // buttons inactive. Later actions also target events.get(0).
                    if (!events.isEmpty()) {
                        bindEvent(events.get(0));
                    } else {
                        mCj.setOnClickListener(null);
                        mQj.setOnClickListener(null);
                    }
                }
            }

            @Override
            public void onApiLoadSuccessResponseAll(NormalResponseModel responseAll) {
                super.onApiLoadSuccessResponseAll(responseAll);
                // Only action replies show the server message; plain page loads stay silent.
                if (pendingAction) {
                    if (applyMode) {
                        ToastUtils.show(getContext(), responseAll.getData().getMsg());
                    } else {
                        ToastUtils.show(getContext(), responseAll.getData().getMsg());
                    }
                }
            }

            //重写onApiLoadErrorWithJson
            @Override
            public void onApiLoadErrorWithJson(JSONObject jsonResponseError) {
                super.onApiLoadErrorWithJson(jsonResponseError);
                if (!TextUtils.isEmpty(jsonResponseError.optString("msg")))
                    ToastUtils.show(getContext(), jsonResponseError.optString("msg"));
                // Clearing the flag after a failed action makes the next loadData a plain fetch.
                pendingAction = false;
            }
        };
        HashMap<String, String> map = new HashMap<>();
        if (!UserPreferences.instance.getUid().equals("")) {
            map.put("uid", UserPreferences.instance.getUid());
            map.put("token", UserPreferences.instance.getToken());
        }
        if (pendingAction) {
            // A tap by a logged-out user opens login and drops the pending action without any
            // request.
            if (TextUtils.isEmpty(UserPreferences.instance.getUid())) {
                ActivityNavigator.startLogin(mActivity);
                pendingAction = false;
            } else {
                // An event with an empty id is refused locally with a "暂无活动" toast.
                if (TextUtils.isEmpty(events.get(0).id)) {
                    ToastUtils.show(getContext(), "暂无活动");
                    pendingAction = false;
                } else {
                    if (applyMode) {
                        map.put("team_id", ((TeamInfoActivity) getActivity()).getId());
                        map.put("events_id", events.get(0).id);
                        ApiOtherFragmentServer.INSTANCE.applyTeamEventsUrl(map, callback);
                    } else {
                        map.put("team_id", ((TeamInfoActivity) getActivity()).getId());
                        map.put("events_id", events.get(0).id);
                        ApiOtherFragmentServer.INSTANCE.cancelTeamEvents(map, callback);
                    }
                }
            }
        } else {
            // The page fetch sends the host team id with model "index" and no tab type.
            map.put("id", ((TeamInfoActivity) getActivity()).getId());
            map.put("model", "index");
            ApiOtherFragmentServer.INSTANCE.getNewTeamUrl(map, callback);
        }
    }

    @Override
    public void onClick(View view) {
        // Both buttons take the same path and differ only in applyMode.
        switch (view.getId()){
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
