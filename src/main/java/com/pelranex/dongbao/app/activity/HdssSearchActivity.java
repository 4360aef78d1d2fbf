/*
 * Serves two roles, chosen by the is_ydjg boolean extra: a plain keyword entry that hands its text
 * back to the caller, or a form that updates an institution member's position on the server. The
 * title bar submit button reads the trimmed text. In search mode it returns the text at once in
 * the "k" extra with result code 1. In position mode it needs non-empty text and starts
 * loadInBackground. onDataLoaded then closes with result code 0 on success or shows the error
 * message.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HdssSearchActivity extends AsyncActivity {

    private EditText keywordEdit;

    private TextView hintView;

    private String keyword;

    private InputMethodManager inputMethodManager;

    private ResultJSON result;

    private DataJSON data;

    /**
     * Read from the intent in onCreate before initViews, which uses it to pick the hint and title.
     */
    private Boolean isYdjg = false;

    /**
     * Institution id and member id from the intent, sent only with the position update.
     */
    private String institutionId = "";

    private String mid = "";

    private UserPreferences userSession;

    /**
     * Selects the request in loadInBackground and the reaction in onDataLoaded; only 0 is handled,
     * so any other value leaves url empty and does nothing on success.
     */
    private int mode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userSession = UserPreferences.INSTANCE;
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        isYdjg = getIntent().getBooleanExtra("is_ydjg", false);
        institutionId = getIntent().getStringExtra("id");
        mid = getIntent().getStringExtra("mid");
        ToastUtils.setRightButton(getResources().getString(R.string.tj), this,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        inputMethodManager.hideSoftInputFromWindow(keywordEdit.getApplicationWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                        keyword = keywordEdit.getText().toString().trim();
                        // Position mode validates the text and goes to the server, while search
                        // mode skips the network and returns the keyword even when it is empty.
                        if (isYdjg) {
                            if (!keyword.equals("")) {
                                mode = 0;
                                startLoading(new String[0]);
                            } else {
                                ToastUtils.showToast(HdssSearchActivity.this, "职位不能为空");
                            }
                        } else {
                            final Intent intent = new Intent();
                            intent.putExtra("k", keyword);
                            setResult(1, intent);
                            finish();
                        }
                    }

                });
        // Must run after the extras are read, since it branches on isYdjg.
        initViews();
    }

    private void initViews() {
        hintView = (TextView) findViewById(R.id.input);
        keywordEdit = (EditText) findViewById(R.id.keyword);
        if (isYdjg) {
            hintView.setText("请输入职位");
            ToastUtils.setTitle("修改职位", this);
        } else {
            ToastUtils.setTitle("搜索", this);
        }
    }

    /**
     * Closes without calling setResult, so the caller receives the default cancelled result.
     */
    public void OnBackClick(View view) {
        inputMethodManager.hideSoftInputFromWindow(keywordEdit.getApplicationWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hdss_search;
    }

    @Override
    protected String loadInBackground(String... params) throws Exception {
        String url = "";
        List<NameValuePair> fields = new ArrayList<NameValuePair>();
        fields.add(new BasicNameValuePair("token", userSession.getToken()));
        fields.add(new BasicNameValuePair("uid", userSession.getId()));
        switch (mode) {
            case 0:
                url = ApiConfig.updateInstitutionMemberPositionUrl;
                fields.add(new BasicNameValuePair("institution_id",
                        institutionId));
                fields.add(new BasicNameValuePair("mid", mid));
                fields.add(new BasicNameValuePair("position", keyword));
                break;
        }
        String msg = "";
        result = HttpHelper.post(url,
                fields, this);
        if (result != null) {
            if (result.ret == 200) {
                data = JSON.parseObject(result.data, DataJSON.class);
                // A non-zero code in the inner data object carries the server's own message.
                if (data.code != 0) {
                    msg = data.msg;
                }
            } else {
                if (result.ret >= 500) {
                    msg = getResources().getString(R.string.server_error);
                } else {
                    msg = "对接错误";
                }
            }
        }
        return msg;
    }

    @Override
    protected void onDataLoaded(String msg) {
        // A null response reaches the else branch with an empty message.
        if (result != null && result.ret == 200 && msg.equals("")) {
            switch (mode) {
                case 0:
                    ToastUtils.showToastWithDuration(this, "修改成功！", Toast.LENGTH_LONG);
                    // Result code 0 marks a saved position, unlike the code 1 the search path
                    // returns.
                    setResult(0);
                    finish();
                    break;
            }
        } else {
            ToastUtils.showToastWithDuration(this, msg, Toast.LENGTH_LONG);
        }
    }
}
