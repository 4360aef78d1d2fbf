/*
 * Applicant-list step of the insurance flow: it receives the InsuranceBean from InsuranceActivity
 * under the "data" extra and sets up the header with the title 投保人.
 */
package com.pelranex.dongbao.app.activity;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.bean.InsuranceBean;

public class InsuranceApplicantListActivity  extends MyBaseActivity{

    /**
     * Holds the bean read in initVariable; it is null if the extra is absent.
     */
    private InsuranceBean insurance;  //保险信息

    @Override
    protected String getTitleText() {
        return "投保人";
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_insurance_applicant_list;
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        insurance = (InsuranceBean) getIntent().getSerializableExtra("data");
    }

    @Override
    protected void initView() {
        super.initView();
        initHeader();
    }
}
