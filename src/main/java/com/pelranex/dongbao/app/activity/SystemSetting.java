/*
 * Routes three rows: password change after the login check, the about screen, and logout behind a
 * confirm dialog. logout clears the stored user, head and mobile, leaves the chat session and
 * returns RESULT_OK.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.flyco.dialog.listener.OnBtnClickL;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.common.UserPreferences;

/**
 * 系统设置 (request 8 from 我的 > 中心): change password, about, log out. NewMainActivity
 * refreshes its tabs when this returns and falls back to 首页 once the user id is gone.
 */
public class SystemSetting extends MyBaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_setting;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText("系统设置");
        findViewById(R.id.setting_password).setOnClickListener(this);
        findViewById(R.id.setting_about).setOnClickListener(this);
        View logout = findViewById(R.id.setting_logout);
        logout.setOnClickListener(this);
        // The logout row is hidden when no user id is stored, and this is decided once, when the
        // view is built.
        logout.setVisibility(UserPreferences.INSTANCE.isIdEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_password:
                // ForgetPswActivity is opened with is_update true, and only when shouldLogin
                // returns false.
                if (!shouldLogin())
                    startActivity(new Intent(this, ForgetPswActivity.class).putExtra("is_update", true));
                break;
            case R.id.setting_about:
                startActivity(new Intent(this, AboutMeActivity.class));
                break;
            case R.id.setting_logout:
                dialogWarningShow("确定退出登录？", "取消", "退出", new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        logout();
                    }
                });
                break;
        }
    }

    private void logout() {
        // setHead and setMobile run after reset, so those two are blank whatever reset itself
        // clears.
        UserPreferences.INSTANCE.reset();
        UserPreferences.INSTANCE.setHead("");
        UserPreferences.INSTANCE.setMobile("");
        EMChatManager.getInstance().logout();
        // Backing out of this screen leaves the default RESULT_CANCELED, so only a logout reports
        // RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }
}
