/*
 * First step of an insurance purchase: it shows the chosen plan, lets the user pick a start date,
 * derives the end date, and moves on to the applicant list. The InsuranceBean arrives under the
 * "data" extra in initVariable and is forwarded unchanged under the same key by the next-step
 * button. initView wires the clickable views to this activity's onClick. A start-time tap
 * registers this activity with the shared DatePickerHelper so that onDateSet receives the chosen
 * date.
 */
package com.pelranex.dongbao.app.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.bean.InsuranceBean;
import com.pelranex.dongbao.util.DatePickerHelper;

import java.util.Calendar;

public class InsuranceActivity extends MyBaseActivity implements DatePickerDialog.OnDateSetListener, View.OnClickListener {

    private TextView planView;  //保险方案
    private TextView serviceView;  //保障服务
    private TextView costView;  //费用
    private TextView periodView;  //保险期限
    private TextView startTimeView;  //保险开始时间
    private TextView endTimeView;  //保险结束时间
    private TextView contentView;  //保险内容
    private TextView insurerView;  //承保单位
    private TextView typeView;  //投保险种
    private TextView prevButton;  //上一步
    private TextView nextButton;  //下一步
    private LinearLayout typeLayout;  //投保险种

    /**
     * Passed through unchanged from the intent to the next screen; it is null if the caller did
     * not supply the extra.
     */
    private InsuranceBean insurance;  //保险信息

    @Override
    protected String getTitleText() {
        return "投保时间选择";
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_insurance;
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

        planView = (TextView) findViewById(R.id.bxfa_tv);
        serviceView = (TextView) findViewById(R.id.bzfw_tv);
        costView = (TextView) findViewById(R.id.cost_tv);
        periodView = (TextView) findViewById(R.id.bxqx_tv);
        startTimeView = (TextView) findViewById(R.id.start_time);
        startTimeView.setOnClickListener(this);
        endTimeView = (TextView) findViewById(R.id.end_time);
        contentView = (TextView) findViewById(R.id.insurance_content);
        insurerView = (TextView) findViewById(R.id.cbdw_tv);
        typeView = (TextView) findViewById(R.id.tbxz_tv);

        prevButton = (TextView) findViewById(R.id.previous_step);
        prevButton.setOnClickListener(this);
        nextButton = (TextView) findViewById(R.id.next_step);
        nextButton.setOnClickListener(this);

        typeLayout = (LinearLayout) findViewById(R.id.tbxz_layout);
        typeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_time:  //保险开始时间
                // The listener is set on the shared helper right before each show, so the picked
                // date comes back to this instance's onDateSet.
                DatePickerHelper.getInstance().setOnDateSetListener(this);
                DatePickerHelper.getInstance().show(this);
                break;
            case R.id.previous_step:  //上一步
                // Previous step just closes this screen, returning to whatever launched it.
                finish();
                break;
            case R.id.next_step:  //下一步
                // The bean is forwarded under the same "data" key that
                // InsuranceApplicantListActivity reads.
                Intent intent = new Intent(this, InsuranceApplicantListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", insurance);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months are zero-based
        startTimeView.setText(String.format(getString(R.string.insurance_start_time), year + "-" + (month + 1) + "-" + dayOfMonth));
        // The end date is computed with Calendar so month and year rollovers are handled; picking
        // month index 11, day 30 shows the start as year-12-30 and the end as (year+1)-1-2, with
        // no zero padding.
        Calendar end = Calendar.getInstance();
        // set keeps the current time of day from getInstance, which has no effect because only the
        // date fields are displayed.
        end.set(year, month, dayOfMonth);
        end.add(Calendar.DAY_OF_MONTH, 3);
        // The month is read back zero-based and shifted by one again, so the end date uses the
        // same format as the start date.
        endTimeView.setText(String.format(getString(R.string.insurance_end_time), end.get(Calendar.YEAR) + "-" + (end.get(Calendar.MONTH) + 1) + "-" + end.get(Calendar.DAY_OF_MONTH)));
    }
}
