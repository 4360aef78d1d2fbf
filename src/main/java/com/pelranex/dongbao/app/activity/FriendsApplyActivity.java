/*
 * Shows incoming friend requests and lets the user accept or refuse each one. requestType 0
 * fetches the list, 1 accepts, and 2 refuses the request whose id is in selectedId.
 * loadInBackground sends token and uid with every call, and adds the id for types 1 and 2.
 * onDataLoaded rebuilds the list for type 0; after an accept or refuse succeeds, it sets
 * requestType back to 0 and reloads. Leaving through the back view or the back key sets result
 * code 2 before finishing.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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

import org.apache.http.HttpStatus;
import org.apache.http.message.BasicNameValuePair;

// 好友申请
public class FriendsApplyActivity extends AsyncActivity {

    private LinearLayout listLayout; // 申请列表
    private UserPreferences userInfo; // 用户信息及登录
    private ResultJSON result;
    private DataJSON data;

    private LayoutInflater inflater;

    /**
     * Starts at 0, so the load started from initViews fetches the list.
     */
    private int requestType = 0;
    /**
     * Taken from the tapped button's tag before the confirm dialog opens, then sent as "id".
     */
    private String selectedId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo = UserPreferences.instance;
        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ToastUtils.setTitle("好友请求", this);
        initViews();
    }

    private void initViews() {
        listLayout = (LinearLayout) this.findViewById(R.id.linear_apply_ydzd);
        startLoading();
    }

    public void OnBackClick(View v) {
        // onKeyDown sets the same result code 2, so both ways back report the same code.
        this.setResult(2);
        this.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_member_entry_apply;
    }

    @Override
    protected String loadInBackground(String... args) throws Exception {
        String error = "";
        String url = "";

        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("token", userInfo.getToken()));
        params.add(new BasicNameValuePair("uid", userInfo.getId()));

        switch (requestType) {
            case 0:
                url = ApiConfig.getApplyFriendsListUrl;
                break;
            case 1:
                url = ApiConfig.agreeFriendUrl;
                params.add(new BasicNameValuePair("id", selectedId));
                break;
            case 2:
                url = ApiConfig.refuseFriendUrl;
                params.add(new BasicNameValuePair("id", selectedId));
                break;
        }

        // result and data are fields, so onDataLoaded can read the response this call produced.
        result = HttpHelper.request(url, params, this);
        if (result != null) {
            if (result.ret == HttpStatus.SC_OK) {
                data = JSON.parseObject(result.data, DataJSON.class);
                error = (data.code == 0) ? "" : data.msg;
            } else {
                // A status of 500 or above maps to the server_error string; any other non-200
                // status, such as 404, maps to "对接错误".
                error = result.ret >= HttpStatus.SC_INTERNAL_SERVER_ERROR
                        ? this.getResources().getString(R.string.server_error) : "对接错误";
            }
        }

        return error;
    }

    @Override
    protected void onDataLoaded(String error) {
        // A null result (failed request) falls through to the error branch.
        if (result != null && result.ret == HttpStatus.SC_OK && error.equals("")) {
            switch (requestType) {
                case 0:
                    // A null or "[]" info string empties the list; the break leaves the switch and
                    // skips the parse.
                    if (data.info == null || data.info.equals("[]")) {
                        listLayout.removeAllViews();
                        break;
                    }
                    List<InfoBean> list = JSON.parseArray(data.info, InfoBean.class);
                    // Old rows are cleared before new ones are added, so a reload after accept or
                    // refuse does not repeat entries.
                    listLayout.removeAllViews();
                    if (list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            View view = inflater.inflate(R.layout.activity_friends_apply_item, null);
                            CircleImageView head = (CircleImageView) view.findViewById(R.id.apply_head);
                            TextView nick = (TextView) view.findViewById(R.id.apply_nick);
                            TextView notAgree = (TextView) view.findViewById(R.id.apply_not_agree);
                            TextView agree = (TextView) view.findViewById(R.id.apply_agree);

                            if (list.get(i).m_nickname != null) {
                                nick.setText(list.get(i).m_nickname);
                            }
                            // Each button carries its request id as a tag, which tells the
                            // listener which row was tapped.
                            agree.setTag(list.get(i).id);
                            agree.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    selectedId = view.getTag().toString();
                                    showConfirmDialog("确定同意该申请？", 1);
                                }
                            });
                            notAgree.setTag(list.get(i).id);
                            notAgree.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    selectedId = view.getTag().toString();
                                    showConfirmDialog("确定拒绝该申请？", 2);
                                }
                            });

                            // The avatar path is appended to ApiConfig.apiBaseUrl to form the
                            // image address.
                            MyApplication.getInstance().loadImage(head,
                                    ApiConfig.apiBaseUrl + list.get(i).m_avator);
                            // 添加申请项到布局
                            listLayout.addView(view);
                        }
                    }
                    break;
                case 1:
                case 2:
                    ToastUtils.showToast(this, data.msg);
                    // Switches back to a list load, so the list is fetched again after the change.
                    requestType = 0;
                    startLoading();
                    break;
            }
        } else {
            // A null result shows the server_error string, because error is still empty in that
            // case.
            ToastUtils.showToast(this, result == null
                    ? this.getResources().getString(R.string.server_error) : error, 1);
        }
    }

    private void showConfirmDialog(String title, final int action) {
        ConfirmDialog2.Builder builder = new ConfirmDialog2.Builder(this);
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // action is 1 or 2. The request is sent only after the user confirms;
                        // cancelling leaves requestType unchanged.
                        requestType = action;
                        startLoading();
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setMessage(title);
        builder.create().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handled only on ACTION_DOWN; returning true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            this.setResult(2);
            this.finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
