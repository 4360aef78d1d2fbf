/*
 * Shows a payment-success screen titled with the intent's "title" extra, with one button that
 * closes it.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyBaseActivity;

public class PaySuccessActivity extends MyBaseActivity {


    private String payTitle;

    @Override
    protected void initVariable() {
        super.initVariable();
        Intent mIntent = getIntent();
        // Read here and used as the header title in initView; it stays null if the extra is
        // missing.
        payTitle = mIntent.getStringExtra("title");
    }

    @Override
    protected void initView() {
        super.initView();

        setTitleText(payTitle);
        finishButton = (Button)findViewById(R.id.finish);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected int getHeaderType() {
        return 0;
    }

    private Button finishButton;



}
