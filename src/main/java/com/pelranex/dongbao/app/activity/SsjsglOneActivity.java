/*
 * Loads and edits a match's text introduction. The mode field picks the request: 0 fetches the
 * current text by id when the screen opens, and 1 submits the edited text as rid plus content when
 * the header button is tapped. loadInBackground builds the request for the current mode, parses a
 * 200 response into dataJson and returns an error message. onDataLoaded then fills the editor in
 * mode 0, or toasts and closes the screen in mode 1.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.bean.DataJSON;
import com.pelranex.dongbao.bean.InfoBean;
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

/**
 * 赛事简介
 */
public class SsjsglOneActivity extends AsyncActivity {

    /**
     * Must be set before startLoading, because loadInBackground and onDataLoaded both branch on
     * it; after a failed submit it stays 1, so the next tap submits again.
     */
    private int mode = 0; // 当前请求模式 0.详情 1.修改

    private String intentId; // 赛事id
    private InputMethodManager inputMethodManager;
    private UserPreferences session;

    private ResultJSON result;
    private DataJSON dataJson;

    private EditText contentEdit; // 赛事简介

    /**
     * Snapshot of the editor text taken on tap; it is what the update request sends, so later
     * edits are not included until the next tap.
     */
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        ToastUtils.setHeaderTitle(getResources().getString(com.pelranex.dongbao.R.string.ssjsgl), this);
        ToastUtils.setHeaderButton(getResources().getString(com.pelranex.dongbao.R.string.tj), this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputMethodManager.hideSoftInputFromWindow(contentEdit.getApplicationWindowToken(), 2); // 隐藏键盘
                content = contentEdit.getText().toString();
                // Only a completely empty field is rejected; text made only of spaces still gets
                // submitted.
                if (content.equals("")) {
                    ToastUtils.showToast(SsjsglOneActivity.this, "简介未填");
                } else {
                    mode = 1;
                    startLoading(new String[0]);
                }
            }
        });
        this.intentId = this.getIntent().getStringExtra("id");
        this.session = UserPreferences.instance;
        this.initViews();
    }

    private void initViews() {
        this.contentEdit = (EditText) this.findViewById(R.id.content);
        // The first load runs in mode 0 and must come after contentEdit is bound, since
        // onDataLoaded writes into it.
        this.startLoading(new String[0]);
    }

    /**
     * 后退
     */
    public void OnBackClick(View v) {
        this.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ssjsgl_one;
    }

    @Override
    protected String loadInBackground(String... params) throws Exception {

        String requestUrl = "";
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("token", this.session.getToken()));
        nvps.add(new BasicNameValuePair("uid", this.session.getId()));
        switch (this.mode) {
            case 0: // 详情
                requestUrl = ApiConfig.getRaceContentCopyUrl;
                nvps.add(new BasicNameValuePair("id", this.intentId));
                break;
            case 1: // 修改
                requestUrl = ApiConfig.updateRaceContentUrl;
                // The update call names the same id rid, while the detail call sends it as id.
                nvps.add(new BasicNameValuePair("rid", this.intentId));
                nvps.add(new BasicNameValuePair("content", this.content));
                break;
        }
        this.result = HttpHelper.request(requestUrl, nvps, this);
        String errorMessage = "";
        // A null result leaves the message empty; onDataLoaded checks result itself, so that case
        // reaches its else branch and toasts the empty message.
        if (this.result != null) {
            if (this.result.ret == 200) {
                this.dataJson = JSON.parseObject(this.result.data, DataJSON.class);
                // A non-zero code turns the server's msg into the error message, so onDataLoaded
                // shows it as a toast.
                if (this.dataJson.code == 0) {

                } else {
                    errorMessage = this.dataJson.msg;
                }
            } else if (this.result.ret >= 500) {
                errorMessage = getResources().getString(com.pelranex.dongbao.R.string.server_error);
            } else {
                errorMessage = "对接错误";
            }
        }
        return errorMessage;
    }

    /**
     * 数据加载完成
     */
    @Override
    protected void onDataLoaded(String errorMessage) {
        // dataJson is parsed only for ret 200, so all three checks must pass before it is read.
        if ((this.result != null) && (this.result.ret == 200) && errorMessage.equals("")) {
            switch (this.mode) {
                case 0:// 详情
                    InfoBean info = JSON.parseObject(this.dataJson.info, InfoBean.class);
                    if (info.content != null) {
                        // Two full-width spaces indent the text; they stay in the field and are
                        // sent back on submit unless the user deletes them.
                        this.contentEdit.setText("　　" + info.content);
                    }
                    break;
                case 1: // 修改
                    ToastUtils.showToast(this, "修改成功");
                    this.finish();
                    break;
            }
        } else {
            ToastUtils.showToast(this, errorMessage);
        }
    }
}
