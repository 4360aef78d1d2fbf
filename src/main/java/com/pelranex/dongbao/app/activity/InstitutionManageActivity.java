/*
 * Hub screen for one institution: it reads the TyjgListBean passed under the "info" extra once in
 * initVariable, then each click handler opens a different management screen for that institution.
 * Most handlers forward only the institution id under "id". OnSsGl6Click hands over the whole
 * bean, and OnSsGl7Click routes through ActivityNavigator.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.bean.TyjgListBean;
import com.pelranex.dongbao.common.ActivityNavigator;
import com.pelranex.dongbao.common.ToastUtils;

/**
 * 机构管理
 */
public class InstitutionManageActivity extends MyBaseActivity {

    /**
     * Set once from the intent and dereferenced by every click handler, so the screen must be
     * started with a TyjgListBean under "info" or any button tap throws.
     */
    private TyjgListBean institution;

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_institution_manage;
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        institution = (TyjgListBean) getIntent().getSerializableExtra("info");
    }

    @Override
    protected void initView() {
        super.initView();
        ToastUtils.setActivityTitle("机构管理",this);
    }

    @Override
    protected String getTitleText() {
        return "机构管理";
    }

    @Override
    public void OnBackClick(View view){
        finish();
    }

    //基本设置
    public void OnSsGl1Click(View view){
        startActivity(new Intent(this,NewInstitutionInfoEditActivity.class).putExtra("is_add",false).putExtra("id",institution.getId()));
    }
    //人员授权
    public void OnSsGl2Click(View view){
        startActivityForResult(new Intent(this,YdjgMemberAuthorizeActivity.class).putExtra("id",institution.getId()),0);
    }

    //人员管理
    public void OnSsGl3Click(View view){
        startActivity(new Intent(this,YdjgMemberActivity.class).putExtra("id",institution.getId()));
    }


    //机构图片
    public void OnSsGl5Click(View view){
        startActivity(new Intent(this,SsjsglTwoActivity.class).putExtra("title","机构图片").putExtra("id",institution.getId()).putExtra("is_ydjg",true));
    }

    public void OnSsGl6Click(View view){
        // Unlike the other handlers, this one sends the whole bean in a Bundle under the key "inf"
        // plus is_ydjg true, so the target screen gets every field rather than just the id.
        Intent intent=new Intent(this, YdzdSettingTwoActivity.class);
        Bundle bundle=new Bundle();
                bundle.putSerializable("inf",institution);
          intent.putExtras(bundle);
        intent.putExtra("is_ydjg",true);
              startActivity(intent);
    }

    //机构战队
    public void OnSsGl7Click(View view){
        // Only the id is passed here; the launch details are left to ActivityNavigator.
        ActivityNavigator.startInstitutionTeamManage(institution.getId(),this);
    }




}
