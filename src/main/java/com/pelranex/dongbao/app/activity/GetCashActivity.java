/*
 * Shows the activity_mywalter layout titled with the wdqb string; its only action closes the
 * screen.
 */
package com.pelranex.dongbao.app.activity;

import android.os.Bundle;
import android.view.View;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.common.ToastUtils;

/**
 * 我的钱包
 */
public class GetCashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets its own content view, since it extends BaseActivity rather than AsyncActivity.
        this.setContentView(R.layout.activity_mywalter);

        ToastUtils.setTitle(this.getResources().getString(R.string.wdqb), this);
    }

    // 返回
    public void OnBackClick(View v) {
        this.finish();
    }

}
