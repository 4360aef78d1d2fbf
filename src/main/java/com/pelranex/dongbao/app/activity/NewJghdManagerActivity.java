/*
 * Activity whose only code gives MyBaseActivity a fixed screen title and header type 0.
 */
package com.pelranex.dongbao.app.activity;

import com.pelranex.dongbao.app.MyBaseActivity;

public class NewJghdManagerActivity extends MyBaseActivity {

    @Override
    protected String getTitleText() {
        return "机构活动管理";
    }

    @Override
    protected int getHeaderType() {
        return 0;
    }
}
