/*
 * Lists the admin team of an institution and lets the current user hand the creator role to
 * another member. One AsyncActivity request path serves both jobs. requestMode is set before each
 * startLoading; it selects which endpoint loadInBackground calls and how onDataLoaded uses the
 * reply (0 rebuilds the rows, 1 reports success and closes). Rows are built by hand into a
 * LinearLayout, and each row keeps its mid as a view tag that its click handlers read. Returning
 * from a child screen with a canceled result reloads the list.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.bean.DataJSON;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.bean.ResultJSON;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.AsyncActivity;
import com.pelranex.dongbao.common.HttpHelper;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.widget.CircleImageView;
import com.pelranex.dongbao.widget.ConfirmDialog2;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 机构团队管理
 */

public class YdjgMemberAuthorizeActivity extends AsyncActivity {
    // 登录Session
    private UserPreferences userSession;
    // 接口请求到的JSON数据
    private ResultJSON resultJson;
    /**
     * Parsed body of the last reply; loadInBackground writes it and onDataLoaded reads it.
     */
    private DataJSON dataJson;
    /**
     * Mid of the row whose creator toggle was tapped; it is sent as admin_id when requestMode is
     * 1.
     */
    private String selectedAdminId;
    private LayoutInflater inflater;
    // 请求的链接
    private int requestMode = 0;
    // activity参数
    private String institutionId;
    /**
     * Mid of the creator found in the last list build; tapping that row's toggle shows no dialog.
     */
    private String creatorMid = "";
    // 界面主内容
    private LinearLayout authorizeContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userSession = UserPreferences.INSTANCE;
        // 机构id
        institutionId = getIntent().getStringExtra("id");
        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ToastUtils.setHeaderTitle("机构成员管理", this);
        initAuthorizeView();
    }

    private void initAuthorizeView() {
        authorizeContainer = (LinearLayout) findViewById(R.id.linear_authorize);
        // requestMode is still 0 here, so the first load fetches the team list.
        startLoading();
    }

    public void OnBackClick(View v) {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ydjg_member_authorize;
    }

    @Override
    protected String loadInBackground(String... args) throws Exception {
        String url = "";
        String message = "";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Every request carries the session token and user id; the mode adds the institution and,
        // for a transfer, the chosen admin id.
        params.add(new BasicNameValuePair("token", userSession.getToken()));
        params.add(new BasicNameValuePair("uid", userSession.getId()));
        switch (requestMode) {
            case 0:// 取出机构团队
                url = ApiConfig.getInstitutionAdminMemberUrl;
                params.add(new BasicNameValuePair("institution_id", institutionId));
                break;
            case 1:// 移交创建者权限
                params.add(new BasicNameValuePair("admin_id", selectedAdminId));
                params.add(new BasicNameValuePair("institution_id", institutionId));
                url = ApiConfig.changeInstitutionAdminUrl;
                break;
        }
        // Maps the reply to a message, where empty means success. Ret 200 yields "" or the
        // server's msg when code is non-zero, ret 500 or above yields the server-error string, and
        // any other ret a fixed text, so ret 404 gives the fixed text. A null reply leaves the
        // message empty; onDataLoaded tells that case apart by checking resultJson.
        resultJson = HttpHelper.request(url, params, this);
        if (resultJson != null) {
            if (resultJson.ret == 200) {
                dataJson = JSON.parseObject(resultJson.data, DataJSON.class);
                message = dataJson.code == 0 ? "" : dataJson.msg;
            } else if (resultJson.ret >= 500) {
                message = this.getResources().getString(R.string.server_error);
            } else {
                message = "对接错误";
            }
        }
        return message;
    }

    @Override
    protected void onDataLoaded(String message) {
        // Success needs a non-null reply with ret 200 and an empty message; anything else ends in
        // the toast below.
        if (resultJson != null && resultJson.ret == 200 && message.equals("")) {
            switch (requestMode) {
                case 0:// 机构团队
                    // A null info or the literal "[]" leaves the current rows untouched. So does a
                    // parsed empty list, since removeAllViews runs only when there is at least one
                    // row.
                    if (dataJson.info != null && !dataJson.info.equals("[]")) {
                        List<InfoBean> infos = JSON.parseArray(dataJson.info, InfoBean.class);
                        if (infos.size() > 0) {
                            authorizeContainer.removeAllViews();
                            for (int i = 0; i < infos.size(); i++) {
                                View view = inflater.inflate(R.layout.activity_ydjg_member_authorize_item, null);
                                CircleImageView head = (CircleImageView) view.findViewById(R.id.authorize_head);
                                TextView nick = (TextView) view.findViewById(R.id.authorize_nick);
                                TextView address = (TextView) view.findViewById(R.id.authorize_address);
                                TextView age = (TextView) view.findViewById(R.id.authorize_age);
                                CheckBox sq = (CheckBox) view.findViewById(R.id.sq);
                                TextView number = (TextView) view.findViewById(R.id.number);
                                if (infos.get(i).realname != null) {
                                    nick.setText(infos.get(i).realname);
                                }
                                if (infos.get(i).address != null) {
                                    address.setText(infos.get(i).address);
                                }
                                if (infos.get(i).position != null) {
                                    age.setText(infos.get(i).position);
                                }
                                // The creator's toggle gets the red background and its mid is
                                // remembered; other members get the grey one. Both branches store
                                // the mid as the tag for the click handler.
                                if (infos.get(i).is_creator.equals("1")) {
                                    sq.setTag(infos.get(i).mid);
                                    sq.setBackgroundResource(R.drawable.red_qi);
                                    creatorMid = infos.get(i).mid;
                                } else {
                                    sq.setTag(infos.get(i).mid);
                                    sq.setBackgroundResource(R.drawable.gry_qi);
                                }
                                number.setTag(infos.get(i).mid);
                                // Opens the search screen for this member with request code 0;
                                // coming back with a canceled result triggers a reload in
                                // onActivityResult.
                                number.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivityForResult(new Intent(YdjgMemberAuthorizeActivity.this, HdssSearchActivity.class).putExtra("id", institutionId).putExtra("mid", v.getTag().toString()).putExtra("is_ydjg", true), 0);
                                    }
                                });
                                sq.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Tapping any row but the creator's asks to transfer the
                                        // role. The mid is stored first because the confirmed
                                        // request reads it from selectedAdminId.
                                        selectedAdminId = v.getTag().toString();
                                        if (!creatorMid.equals(selectedAdminId)) {
                                            showConfirmDialog(1, "你确定移交创建者权限吗？", v, true);
                                        }
                                    }
                                });
                                // The avatar path from the reply is appended to the API base URL.
                                MyApplication.getInstance().loadImage(head, ApiConfig.apiBaseUrl + infos.get(i).avator);
                                authorizeContainer.addView(view);
                            }
                        }
                    }
                    break;
                case 1:// 移交创建者权限
                    // A completed transfer toasts and then closes the screen with a canceled
                    // result.
                    ToastUtils.show(YdjgMemberAuthorizeActivity.this, "授权成功！", 1);
                    setResult(RESULT_CANCELED);
                    finish();
                    break;
            }
        } else {
            // A null reply is reported as a server error, since its message is empty.
            ToastUtils.show(YdjgMemberAuthorizeActivity.this, resultJson == null ? getResources().getString(R.string.server_error) : message, 1);
        }
    }

    /**
     * 显示确认提示对话框
     *
     * @param type    确认激发的链接请求类型
     * @param message 提示信息
     */
    private void showConfirmDialog(final int type, final String message, final View tag, final Boolean flag) {
        // The type becomes requestMode only on confirm, so a dialog dismissed with the negative
        // button leaves the next load unchanged. That button sets the toggle's checked state to
        // flag, so the tag argument must be a CompoundButton.
        ConfirmDialog2.Builder builder = new ConfirmDialog2.Builder(YdjgMemberAuthorizeActivity.this);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                requestMode = type;
                startLoading();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ((CompoundButton) tag).setChecked(flag);
            }
        });
        builder.setMessage(message);
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 0 equals RESULT_CANCELED, the code a child returns when it finishes without setting one,
        // so a plain return reloads the list. requestMode is reset so the reload does not repeat a
        // transfer.
        if (resultCode == 0) {
            requestMode = 0;
            startLoading();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
