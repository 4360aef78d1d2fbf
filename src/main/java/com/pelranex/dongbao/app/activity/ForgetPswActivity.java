/*
 * Resets an account password in two steps: sending a verification code to a phone number, then
 * submitting the phone, new password and code. onClick checks the input, sets requestType and
 * calls startLoading. loadInBackground sends the request that requestType selects and turns the
 * response into an error string, which is empty on success. onDataLoaded reads the same
 * requestType and the stored sendResult or resetResult, then either starts the resend countdown or
 * opens LoginActivity. When the "is_update" extra is set, the phone field is filled from
 * UserPreferences and locked.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.bean.DataJSON;
import com.pelranex.dongbao.bean.ResultJSON;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.AsyncActivity;
import com.pelranex.dongbao.common.HttpHelper;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.common.UserPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.HttpStatus;
import org.apache.http.message.BasicNameValuePair;

public class ForgetPswActivity extends AsyncActivity implements View.OnClickListener {

    private InputMethodManager inputMethodManager;

    private TextView backView, sendCodeView, sureView;
    private EditText accountInput, passwordInput, codeInput;
    private LinearLayout passwordLayout, phoneCodeLayout, forgetLayout;

    // 接口调用
    private ResultJSON sendResult, resetResult;
    /**
     * 0 means send a code and 1 means reset the password; set it before startLoading, because
     * loadInBackground and onDataLoaded both branch on it.
     */
    private int requestType;
    /**
     * Filled in onClick from the trimmed inputs; the reset request reads them later.
     */
    private String phone, password, code;
    private UserPreferences userInfo;

    /**
     * Set from the "is_update" intent extra, and false when the extra is absent.
     */
    private Boolean isUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        isUpdate = this.getIntent().getBooleanExtra("is_update", false);
        userInfo = UserPreferences.instance;

        initViews();

        // In update mode the back view is hidden and the account field can be neither edited nor
        // focused, so the reset uses the stored mobile number.
        if (isUpdate) {
            ToastUtils.setTitle(this.getResources().getString(R.string.xgmm), this);
            backView.setVisibility(View.INVISIBLE);
            accountInput.setEnabled(false);
            accountInput.setFocusable(false);
            accountInput.setText(userInfo.getMobile());
        } else {
            ToastUtils.setTitle(this.getResources().getString(R.string.wjmm), this);
        }
    }

    private void initViews() {
        passwordLayout = (LinearLayout) findViewById(R.id.linear_sure_psd);
        phoneCodeLayout = (LinearLayout) findViewById(R.id.linear_login_yzm);
        forgetLayout = (LinearLayout) findViewById(R.id.linear_login_wj);
        sendCodeView = (TextView) findViewById(R.id.txt_login_fsyzm);
        sureView = (TextView) findViewById(R.id.login_sure);
        // Reuses activity_login: these calls show the code row, the password row and the send-code
        // button, and hide the forget row.
        phoneCodeLayout.setVisibility(View.VISIBLE);
        passwordLayout.setVisibility(View.VISIBLE);
        forgetLayout.setVisibility(View.GONE);
        sendCodeView.setVisibility(View.VISIBLE);

        backView = (TextView) this.findViewById(R.id.happy_back);
        sureView = (TextView) this.findViewById(R.id.login_sure);
        accountInput = (EditText) this.findViewById(R.id.login_account);
        passwordInput = (EditText) this.findViewById(R.id.login_password);
        codeInput = (EditText) this.findViewById(R.id.login_code);
        sureView.setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        sureView.setText(this.getResources().getString(R.string.ok));
    }

    // 返回
    public void OnBackClick(View v) {
        // Hides the soft keyboard before the activity closes.
        inputMethodManager.hideSoftInputFromWindow(accountInput.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        this.finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.txt_login_fsyzm:
                phone = accountInput.getText().toString().trim();
                // Sending a code only checks that the phone is not empty; its format is checked
                // only when the reset is submitted.
                if (phone.equals("")) {
                    ToastUtils.showToast(this, this.getResources().getString(R.string.telnotnull));
                } else {
                    inputMethodManager.hideSoftInputFromWindow(accountInput.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    requestType = 0;
                    // Passes the phone along; case 0 of loadInBackground reads it from args[0],
                    // while the reset branch reads the fields instead.
                    startLoading(phone);
                }
                break;
            case R.id.login_sure:
                inputMethodManager.hideSoftInputFromWindow(accountInput.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                phone = accountInput.getText().toString().trim();
                password = passwordInput.getText().toString().trim();
                code = codeInput.getText().toString().trim();
                // Accepts exactly 11 digits starting with 1, such as "13812345678"; "23812345678"
                // has the right length but fails here and gets phone_error.
                Pattern p = Pattern.compile("^1[0-9]{10}$");
                // Checks run in order and only the first failure is shown: empty phone, length
                // other than 11, pattern, empty password, password under 6 characters (such as
                // "abc12"), empty code, then code length other than 6.
                if (phone.equals("")) {
                    ToastUtils.showToast(this, this.getResources().getString(R.string.telnotnull));
                } else if (phone.length() != 11) {
                    ToastUtils.showToast(this, this.getResources().getString(R.string.phone_error));
                } else if (phone.length() == 11 && !p.matcher(phone).find()) {
                    ToastUtils.showToast(this, this.getResources().getString(R.string.phone_error));
                } else if (password.equals("")) {
                    ToastUtils.showToast(this, this.getResources().getString(R.string.psdnull));
                } else if (password.length() < 6) {
                    ToastUtils.showToast(this, this.getResources().getString(R.string.psdl));
                } else if (code.equals("")) {
                    ToastUtils.showToast(this, this.getResources().getString(R.string.codenull));
                } else if (code.length() != 6) {
                    ToastUtils.showToast(this, "验证码为6位");
                } else {
                    // No argument is passed, because the reset branch reads phone, password and
                    // code from the fields set above.
                    requestType = 1;
                    startLoading();
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected String loadInBackground(String... args) throws Exception {
        String error = "";

        // Both branches map the response the same way. Status 200 with data.code 0 gives "", and
        // status 200 with any other code gives data.msg. Status 500 or above gives the
        // server_error string, and another status such as 404 gives "对接错误". A null result leaves
        // error empty.
        switch (requestType) {
            case 0:
                // This local phone hides the field of the same name; it holds the value passed to
                // startLoading.
                String phone = args[0].toString();
                List<BasicNameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("phone", phone));
                sendResult = HttpHelper.request(ApiConfig.sendForgetPasswordPhoneCodeUrl, params, this);
                if (sendResult != null) {
                    if (sendResult.ret == HttpStatus.SC_OK) {
                        DataJSON data = JSON.parseObject(sendResult.data, DataJSON.class);
                        error = (data.code == 0) ? "" : data.msg;
                    } else {
                        error = sendResult.ret >= HttpStatus.SC_INTERNAL_SERVER_ERROR
                                ? this.getResources().getString(R.string.server_error) : "对接错误";
                    }
                }
                break;
            case 1:
                List<BasicNameValuePair> resetParams = new ArrayList<BasicNameValuePair>();
                resetParams.add(new BasicNameValuePair("password", password));
                // this.phone reaches the field, which onClick set after its checks.
                resetParams.add(new BasicNameValuePair("account", this.phone));
                resetParams.add(new BasicNameValuePair("code", code));
                resetResult = HttpHelper.request(ApiConfig.forgetPasswordUrl, resetParams, this);
                if (resetResult != null) {
                    if (resetResult.ret == HttpStatus.SC_OK) {
                        DataJSON data = JSON.parseObject(resetResult.data, DataJSON.class);
                        error = (data.code == 0) ? "" : data.msg;
                    } else {
                        error = resetResult.ret >= HttpStatus.SC_INTERNAL_SERVER_ERROR
                                ? this.getResources().getString(R.string.server_error) : "对接错误";
                    }
                }
                break;
        }

        return error;
    }

    @Override
    protected void onDataLoaded(String error) {
        // Uses the requestType set before startLoading, so the branch matches the request that
        // just finished.
        switch (requestType) {
            case 0:
                // Success needs both a 200 status and an empty error string. sendResult is
                // null when the request itself failed.
                if (sendResult != null && sendResult.ret == HttpStatus.SC_OK && error.equals("")) {
                    // Disables the send-code button for 60 seconds and updates its text once each
                    // second.
                    SmsCountDownTimer timer = new SmsCountDownTimer(60000, 1000);
                    timer.start();
                    ToastUtils.showToast(this, "验证码已发送！", 1);
                } else {
                    ToastUtils.showToast(this, error, 1);
                }
                break;
            case 1:
                if (resetResult != null && resetResult.ret == HttpStatus.SC_OK && error.equals("")) {
                    // On success it opens LoginActivity and finishes this screen, so this screen
                    // leaves the back stack.
                    Intent intent = new Intent(this, LoginActivity.class);
                    this.startActivity(intent);
                    ToastUtils.showToast(this, "修改成功");
                    this.finish();
                } else {
                    ToastUtils.showToast(this, error);
                }
                break;
        }
    }

    /**
     * An inner class, so its callbacks can reach sendCodeView and the activity's resources.
     */
    public class SmsCountDownTimer extends CountDownTimer {
        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the button text and enables the button again, so another code can be
            // requested.
            sendCodeView.setText(getResources().getString(R.string.hqyzm));
            sendCodeView.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // millisUntilFinished / 1000 is integer division, so 59999 shows as 59 followed by the
            // cxhq string.
            sendCodeView.setEnabled(false);
            sendCodeView.setText(millisUntilFinished / 1000 + getResources().getString(R.string.cxhq));
        }
    }
}
