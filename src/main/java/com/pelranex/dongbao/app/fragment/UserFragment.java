/*
 * Shows a menu of four text entries (wallet, orders, insurance and system settings) and opens the
 * matching screen when one is tapped. The fragment loads no data of its own.
 */
package com.pelranex.dongbao.app.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyBaseFragment;
import com.pelranex.dongbao.app.activity.MyInsuranceActivity;
import com.pelranex.dongbao.app.activity.MyOrderActivity;
import com.pelranex.dongbao.app.activity.MyWalterActivity;
import com.pelranex.dongbao.common.ActivityNavigator;

public class UserFragment extends MyBaseFragment implements View.OnClickListener {

    private TextView walletView, orderView, settingView,insuranceView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    protected boolean needsEventBus() {
        return true;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        if (needRefresh) {
            onRefresh();
        }
    }

    /**
     * Nothing to reload; this exists so onVisible has a refresh to call.
     */
    @Override
    public void onRefresh() {

    }


    @Override
    protected void initView() {
        // The views are looked up by id instead of bound, and the fragment itself is the click
        // listener for all four.
        walletView = (TextView) rootView.findViewById(R.id.my_wallet);
        orderView = (TextView) rootView.findViewById(R.id.my_order);
        settingView = (TextView) rootView.findViewById(R.id.my_xt_setting);
        insuranceView = (TextView) rootView.findViewById(R.id.my_insurance);
        orderView.setOnClickListener(this);
        settingView.setOnClickListener(this);
        walletView.setOnClickListener(this);
        insuranceView.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        // Dispatches on the tapped view's id; any id other than the four registered ones does
        // nothing.
        switch (view.getId()) {
            case R.id.my_order:
                // The order screen is started with is_dd set to true.
                startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("is_dd", true));
                break;
            case R.id.my_wallet:
                startActivity(new Intent(getActivity(), MyWalterActivity.class));

                break;
            case R.id.my_xt_setting:
                // Settings open through ActivityNavigator, while the other three entries start
                // their activities directly.
                ActivityNavigator.startSystemSetting(activity);

                break;
            case R.id.my_insurance:
                startActivity(new Intent(getActivity(), MyInsuranceActivity.class));

                break;
        }
    }


}
