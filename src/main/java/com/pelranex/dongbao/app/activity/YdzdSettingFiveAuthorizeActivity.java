/*
 * Lists a team's members and lets the viewer grant or remove team admin rights through a check box
 * on each row. A single requestType field chooses what each load does: 0 fetches the member list,
 * 1 adds adminId as an admin, and 2 removes it. loadInBackground builds the request for the
 * current requestType and stores the response in the result and data fields. onDataLoaded reads
 * those fields and the returned message to redraw the list, or, after a grant or removal, resets
 * requestType to 0 and reloads. The check box click and its confirm dialog set adminId and
 * requestType before each new load.
 */
package com.pelranex.dongbao.app.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.bean.DataJSON;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.bean.MTeamBean;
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

public class YdzdSettingFiveAuthorizeActivity extends AsyncActivity {

    private UserPreferences session;
    private LayoutInflater inflater;
    private String teamId;
    /**
     * Holds 0, 1 or 2, as used by both switch statements; any other value leaves url empty in
     * loadInBackground.
     */
    private int requestType = 0;
    private TextView countView;
    /**
     * Member id taken from the tag of the last clicked check box, sent as admin_id for request
     * types 1 and 2.
     */
    private String adminId;
    /**
     * Read from the "ARG_TEAM_BEAN" extra; its cate_id chooses the number badge drawables, so list
     * rendering expects this extra to be present.
     */
    private MTeamBean teamBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = UserPreferences.instance;
        teamId = getIntent().getStringExtra("id");
        teamBean = (MTeamBean) getIntent().getSerializableExtra("ARG_TEAM_BEAN");
        // 实例化一个LayoutInflater对象
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        String title = getResources().getString(R.string.sqgl);

        ToastUtils.showTitle(title, this);

        loadAuthorizeList();
    }

    /**
     * The views are looked up before startLoading because onDataLoaded writes into countView and
     * authorizeContainer.
     */
    private void loadAuthorizeList() {
        countView = findViewById(R.id.count);
        authorizeContainer = findViewById(R.id.linear_authorize);
        startLoading();
    }

    // 返回
    public void OnBackClick(View view) {
        // Reports RESULT_CANCELED to the caller regardless of what was granted or removed on this
        // screen.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ydzd_setting_five_authorize;
    }

    /**
     * Written by loadInBackground and read by onDataLoaded, so each load overwrites the previous
     * response.
     */
    private ResultJSON result;
    private DataJSON data;

    @Override
    protected String loadInBackground(String... arg0) throws Exception {
        // An empty errormsg is the success signal that onDataLoaded checks.
        String url = "", errormsg = "";

        List<NameValuePair> nvp = new ArrayList<>();
        // token, tid and uid go with every request type; admin_id is added only for types 1 and 2.
        nvp.add(new BasicNameValuePair("token", session.getToken()));
        nvp.add(new BasicNameValuePair("tid", teamId));
        nvp.add(new BasicNameValuePair("uid", session.getId()));

        switch (requestType) {
            case 0:
                url = ApiConfig.getTeamUserListUrl;
                break;
            case 1:
                nvp.add(new BasicNameValuePair("admin_id", adminId));
                url = ApiConfig.addTeamAdminUrl;
                break;
            case 2:
                nvp.add(new BasicNameValuePair("admin_id", adminId));
                url = ApiConfig.delTeamAdminUrl;
                break;
        }

        result = HttpHelper.request(url, nvp, this);
        if (result != null) {
            // Success needs both a ret of 200 and a code of 0 inside the parsed data; a nonzero
            // code returns the server's msg as the error.
            if (result.ret == 200) {
                data = JSON.parseObject(result.data, DataJSON.class);
                if (data.code == 0) {
                    errormsg = "";
                } else
                    errormsg = data.msg;
            } else {
                // A non-200 ret of 500 or more maps to the server_error string, and lower values
                // map to a fixed text, so for example ret 404 gives the fixed text.
                if (result.ret >= 500)
                    errormsg = getResources().getString(R.string.server_error);
                else
                    errormsg = "对接错误";
            }
        } else
            // A null result means the request itself failed, so an error message is returned.
            errormsg = getResources().getString(R.string.server_error);
        return errormsg;
    }

    private LinearLayout authorizeContainer;

    @Override
    protected void onDataLoaded(String errormsg) {
        // The list is redrawn only when result is non-null, ret is 200 and errormsg is empty;
        // otherwise the message is shown as a toast.
        if (result != null && result.ret == 200 && errormsg.equals("")) {
            switch (requestType) {
                case 0:
                    // An info string that is null or "[]" means no members and leaves the current
                    // rows in place.
                    if (data.info != null && !data.info.equals("[]")) {
                        List<InfoBean> infoBeanList = JSON.parseArray(data.info, InfoBean.class);
                        if (infoBeanList.size() > 0) {
                            // Old rows are cleared before the list is rebuilt, so a refresh after
                            // a grant or removal does not duplicate members.
                            authorizeContainer.removeAllViews();
                            for (int index = 0; index < infoBeanList.size(); index++) {
                                @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.activity_ydzd_setting_five_authorize_item, null);
                                // The count uses the first entry's admin_num on every row and
                                // shows it against a fixed 4, for example "2/4".
                                if (infoBeanList.get(0).admin_num != null) {
                                    countView.setText(infoBeanList.get(0).admin_num + "/4");
                                }
                                CircleImageView authorize_head;
                                TextView authorize_nick, authorize_address, number;
                                CheckBox sq;
                                authorize_head = (CircleImageView) view.findViewById(R.id.authorize_head);
                                authorize_nick = (TextView) view.findViewById(R.id.authorize_nick);
                                authorize_address = (TextView) view.findViewById(R.id.authorize_address);
                                sq = (CheckBox) view.findViewById(R.id.sq);
                                number = (TextView) view.findViewById(R.id.number);
                                if (infoBeanList.get(index).nickname != null) {
                                    authorize_nick.setText(infoBeanList.get(index).nickname);
                                }
                                if (infoBeanList.get(index).area != null) {
                                    authorize_address.setText(infoBeanList.get(index).area);
                                }

                                // The badge starts with the grey drawable for cate_id "1" or "2"
                                // and switches to the red one only when the member has a number.
                                if (teamBean.getCate_id().equals("1")) {
                                    number.setBackgroundResource(R.drawable.gry_qy);
                                } else if (teamBean.getCate_id().equals("2")) {
                                    number.setBackgroundResource(R.drawable.gry_lq);
                                }

                                if (infoBeanList.get(index).number != null) {
                                    if (infoBeanList.get(index).number != null) {
                                        number.setText(infoBeanList.get(index).number);
                                        if (teamBean.getCate_id().equals("1")) {
                                            number.setBackgroundResource(R.drawable.red_zq);
                                        } else if (teamBean.getCate_id().equals("2")) {
                                            number.setBackgroundResource(R.drawable.red_lq);
                                        }
                                    }
                                }
                                // Status "4" gets the red drawable and no tag, so its click
                                // handler ignores taps. Status "2" starts checked with the green
                                // drawable, and any other status starts unchecked but tagged with
                                // the member id.
                                if (infoBeanList.get(index).status.equals("4")) {
                                    sq.setBackgroundResource(R.drawable.red_qi);
                                } else if (infoBeanList.get(index).status.equals("2")) {
                                    sq.setChecked(true);
                                    sq.setBackgroundResource(R.drawable.green_qi);
                                    sq.setTag(infoBeanList.get(index).id);
                                } else {
                                    sq.setTag(infoBeanList.get(index).id);
                                }

                                sq.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (v.getTag() != null) {
                                            adminId = v.getTag().toString();
                                            // The box has already toggled when onClick runs, so
                                            // checked means the user is granting (type 1) and
                                            // unchecked means removing (type 2); the last argument
                                            // is the state to restore on cancel. For example,
                                            // tapping a status "2" row unchecks it and opens type
                                            // 2 with true, and cancelling sets it back to checked.
                                            if (sq.isChecked()) {
                                                showConfirmDialog(1, "确定授权为管理员吗？", v, false);
                                            } else {
                                                showConfirmDialog(2, "确定取消该管理员吗？", v, true);
                                            }
                                        }
                                    }
                                });
                                // The avatar path is relative and is prefixed with apiBaseUrl.
                                MyApplication.getInstance().loadImage(authorize_head, ApiConfig.apiBaseUrl + infoBeanList.get(index).avator);
                                authorizeContainer.addView(view);
                            }
                        }
                    }
                    break;
                case 1:
                    ToastUtils.showToast(this, "授权成功！", Toast.LENGTH_LONG);
                    // Resetting to 0 before startLoading makes the follow-up load fetch the list
                    // again, so the check boxes are redrawn from server state.
                    requestType = 0;
                    startLoading();
                    break;
                case 2:
                    ToastUtils.showToast(this, "取消成功！", Toast.LENGTH_LONG);
                    requestType = 0;
                    startLoading();
                    break;
            }
        } else {
            ToastUtils.showToast(this, errormsg, Toast.LENGTH_LONG);
        }
    }

    /**
     * The first button confirms and the second cancels; only the confirm path changes requestType
     * and starts a request.
     */
    private void showConfirmDialog(final int type, String msg, final View view, final Boolean checked) {
        ConfirmDialog2.Builder dlg = new ConfirmDialog2.Builder(this);
        String confirm = "确定";
        dlg.setFirstButton(confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                requestType = type;
                startLoading();
            }
        });

        String cancel = "取消";
        dlg.setSecondButton(cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ((CompoundButton) view).setChecked(checked);
            }
        });
        // The message text is set after both buttons, and the dialog is built and shown in one
        // step.
        dlg.setMessage(msg);
        dlg.create().show();
    }
}
