/*
 * Login screen: it checks the phone number and password on the device, then calls
 * ApiHomeServer.login with them. A loading dialog covers the request, and its subscription is
 * registered with the activity's addDisposable. On success the user is handed to
 * application.onUserLogin, a completion dialog is shown, and when that dialog closes the screen
 * finishes with result 200 and an intent whose action is "refresh". On error the API message
 * appears in an error dialog. Links open the forgot-password and register screens.
 */
package com.pelranex.dongbao.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.bean.UserBean;
import com.pelranex.dongbao.common.ActivityNavigator;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.net.ApiHomeServer;
import com.pelranex.dongbao.net.NormalCallbackImp;

import io.reactivex.disposables.Disposable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 登录界面
 */
public class LoginActivity extends MyBaseActivity implements View.OnClickListener {
    private UserPreferences userSession = UserPreferences.instance;
    private String phone;
    private String password;
    private EditText accountInput;
    private EditText passwordInput;
    private TextView loginButton;
    /**
     * Fetched in initVariable and used to hide the keyboard before the inputs are checked.
     */
    private InputMethodManager inputMethodManager;
    @Override
    protected void initVariable() {
        super.initVariable();

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }
    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.login);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected void initView() {
        ToastUtils.onPageStart("登录",this);
        loginButton = (TextView) findViewById(R.id.login_sure);
        accountInput = (EditText) findViewById(R.id.login_account);
        passwordInput = (EditText) findViewById(R.id.login_password);

        loginButton.setOnClickListener(this);
    }


    public void onForgetPsdClick(View view) {
        // Opens the password reset screen with is_update set to false.
        startActivity(new Intent(this, ForgetPswActivity.class).putExtra("is_update", false));
    }

    /**
     * 用户注册
     */

    public void onRegisterClick(View view) {
        ActivityNavigator.startRegister(activity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When a screen started with request code 13 returns RESULT_OK, RESULT_OK is passed on and
        // this screen closes too.
        if (requestCode == 13 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_sure:
                // The keyboard is hidden before any toast, so messages aren't covered.
                inputMethodManager.hideSoftInputFromWindow(accountInput.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                phone = accountInput.getText().toString().trim();
                password = passwordInput.getText().toString().trim();

                // Accepts exactly 11 digits with a leading 1: "10000000000" passes, while
                // "20000000000" fails even though it has the right length.
                String regExp = "^1[0-9]{10}$";
                Pattern p = Pattern.compile(regExp);
                // Checks run in this order: empty phone, wrong length, pattern, empty password,
                // then a password shorter than 6. Only the first failure is shown.
                if(phone.equals("")) {
                    ToastUtils.show(this, getResources().getString(R.string.telnotnull));
                } else if (phone.length() != 11) {
                    ToastUtils.show(this, getResources().getString(R.string.phone_error));
                } else if (phone.length() == 11) {
                    Matcher m = p.matcher(phone);
                    boolean b = m.find();

                    if(!b) {
                        ToastUtils.show(this, getResources().getString(R.string.phone_error));
                    } else if (password.equals("")){
                        ToastUtils.show(this,getResources().getString(R.string.psdnull));
                    } else if(password.length()<6){
                        ToastUtils.show(this, getResources().getString(R.string.psdl));
                    } else {
                        this.doLogin();
                    }
                }

                break;
            default:
                break;
        }
    }

    private void doLogin() {
        // Both the success and the error callbacks dismiss this loading dialog.
        dialogLoadingShow("请稍等");
        ApiHomeServer.INSTANCE.login(phone, password, new NormalCallbackImp<UserBean>() {

            @Override
            public void onApiLoadSuccess(UserBean data) {
                onLoginSuccess(data);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                // Registering the subscription lets the activity dispose of an unfinished login
                // request.
                LoginActivity.this.addDisposable(disposable);

            }

            public void onLoginSuccess(UserBean user) {
                LoginActivity.this.dialogDismiss();
                application.onUserLogin(user);
                dialogCompleteShow("登录成功", new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        Intent intent = new Intent();
                        intent.setAction("refresh");
                        // The caller gets result code 200 together with the "refresh" action as a
                        // signal to reload.
                        setResult(200, intent);   //实现刷新
                        activity.finish();
                    }
                });
            }

            @Override
            public void onApiLoadError(String info) {
                LoginActivity.this.dialogDismiss();
                dialogErrorShow(info, null);
            }
        });
    }


    /**
     * Returns the app's versionName, or an empty string if looking up the package info throws.
     */
    public String getVersion() {
        String version;
        try {
            version = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            version = "";
        }
        return version;
    }


}
