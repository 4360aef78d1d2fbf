package com.pelranex.dongbao.app.activity;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyBaseActivity;

/**
 * Screen for picking the policy holder; layout and title only, and initView also calls loadData.
 */
public class ChooseApplicantActivity extends MyBaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_applicant;
    }

    @Override
    protected int getHeaderType() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return "选择投保人";
    }

    @Override
    protected void initVariable() {
        super.initVariable();
    }

    @Override
    protected void initView() {
        super.initView();
        loadData();
    };

}
