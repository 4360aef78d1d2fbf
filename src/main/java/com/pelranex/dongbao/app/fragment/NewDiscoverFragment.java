/*
 * Discover page whose tiles open other screens. initView finds each tile and points it and the
 * pull-to-refresh at this fragment, and onClick picks a screen by view id. The insurance tile
 * opens InsuranceWebActivity only when a user id is stored, and otherwise opens LoginActivity.
 * Refreshing just stops the spinner.
 */
package com.pelranex.dongbao.app.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyBaseFragment;
import com.pelranex.dongbao.app.activity.InsuranceWebActivity;
import com.pelranex.dongbao.app.activity.LoginActivity;
import com.pelranex.dongbao.app.activity.NewStadiumListActivity;
import com.pelranex.dongbao.app.activity.NewTyjgListActivity;
import com.pelranex.dongbao.common.ActivityNavigator;
import com.pelranex.dongbao.common.UserPreferences;

public class NewDiscoverFragment extends MyBaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private SwipeRefreshLayout refreshLayout;
    private RelativeLayout tyjgButton;
    private LinearLayout ydcgButton;
    private LinearLayout ydbxButton;
    private LinearLayout tyscButton;
    private LinearLayout zdphButton;
    private LinearLayout ydrButton;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_discover;
    }

    @Override
    protected void initView() {
        super.initView();

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh);
        // The fragment itself handles refresh and, below, every tile's click through the single
        // onClick.
        refreshLayout.setOnRefreshListener(this);

        tyjgButton = (RelativeLayout)rootView.findViewById(R.id.btn_tyjg);
        tyjgButton.setOnClickListener(this);
        ydcgButton = (LinearLayout)rootView.findViewById(R.id.btn_ydcg);
        ydcgButton.setOnClickListener(this);
        ydbxButton = (LinearLayout)rootView.findViewById(R.id.btn_ydbx);
        ydbxButton.setOnClickListener(this);
        tyscButton = (LinearLayout)rootView.findViewById(R.id.btn_tysc);
        tyscButton.setOnClickListener(this);
        zdphButton = (LinearLayout)rootView.findViewById(R.id.btn_zdph);
        zdphButton.setOnClickListener(this);
        ydrButton = (LinearLayout)rootView.findViewById(R.id.btn_yddr);
        ydrButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_tyjg:
                startActivity(new Intent(getActivity(), NewTyjgListActivity.class));
                break;
            case R.id.btn_ydcg:
                startActivity(new Intent(getActivity(), NewStadiumListActivity.class));
                break;
            case R.id.btn_ydbx:
                // TextUtils.isEmpty treats both null and "" as not logged in.
                if(!TextUtils.isEmpty(UserPreferences.INSTANCE.getId())) {
                    startActivity(new Intent(getActivity(), InsuranceWebActivity.class));
                }else{
                    startActivity(new Intent(getActivity(),LoginActivity.class));
                }
                break;
            case R.id.btn_zdph:
                // The call passes the TeamRankListFragment class, 0 and null to ActivityNavigator.
                new ActivityNavigator().a(getActivity(), TeamRankListFragment.class, 0, null);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // There is nothing to reload, so the spinner is cleared as soon as the pull completes.
        refreshLayout.setRefreshing(false);
    }
}
