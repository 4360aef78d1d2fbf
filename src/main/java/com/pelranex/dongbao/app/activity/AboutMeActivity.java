package com.pelranex.dongbao.app.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyBaseActivity;

import github.nisrulz.easydeviceinfo.base.EasyAppMod;

/**
 * 关于我的
 */

public class AboutMeActivity extends MyBaseActivity {

    @BindView(R.id.curVersionName)
    TextView versionView;

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.gywm);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_me;
    }

    @Override
    protected void initView() {
        // The base initView runs before the toolbar and the text are set up. @BindView fields such
        // as versionView are expected to be filled by then.
        super.initView();
        initHeader();

        //获取当前的版本名称
        String versionCur = (new EasyAppMod(mContext)).getAppVersion();
        versionView.setText("version: " + versionCur);

    }
}
