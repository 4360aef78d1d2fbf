/*
 * Lists the referees of one race and returns the one the user picks to the calling activity.
 * loadInBackground requests the list with token, uid and the race id from the "id" intent extra.
 * onDataLoaded adds one row per referee, and each row opens a confirm dialog. Confirming puts the
 * chosen MemberBean under "member" in an intent with action "is_get", sets result code 2 and
 * finishes. OnSubmitClick and OnBackClick finish without setting a result.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.bean.DataJSON;
import com.pelranex.dongbao.bean.MemberBean;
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

public class GetCpActivity extends AsyncActivity {

    private UserPreferences userInfo; // 用户信息及登录
    private LayoutInflater inflater;

    // 接口调用
    private DataJSON data;
    private ResultJSON result;

    private TextView titleView, numView;
    private LinearLayout listLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_choose_dy);
        ToastUtils.setTitle(this.getResources().getString(R.string.sscp), this);
        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        userInfo = UserPreferences.instance;
        initViews();
    }

    // 组件初始化配置
    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        numView = (TextView) findViewById(R.id.num);
        // The count view is hidden and the heading asks for a single referee, since one choice is
        // returned.
        numView.setVisibility(View.GONE);
        titleView.setText("请选择一个裁判");
        listLayout = (LinearLayout) findViewById(R.id.dy_linear);
        // The right_txt view is wired to OnSubmitClick through a method reference.
        findViewById(R.id.right_txt).setOnClickListener(this::OnSubmitClick);
        // This is the only load started, so onDataLoaded adds rows to a layout that starts empty.
        startLoading();
    }

    //返回
    public void OnBackClick(View v) {
        this.finish();
    }

    //确定事件
    public void OnSubmitClick(View v) {
        this.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_dy;
    }

    @Override
    protected String loadInBackground(String... args) throws Exception {
        String error = "";

        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("token", userInfo.getToken()));
        params.add(new BasicNameValuePair("uid", userInfo.getId()));
        // A missing "id" extra gives null here.
        params.add(new BasicNameValuePair("race_id", this.getIntent().getStringExtra("id")));
        result = HttpHelper.request(ApiConfig.getRaceRefereeListUrl, params, this);
        if (result != null) {
            if (result.ret == HttpStatus.SC_OK) {
                data = JSON.parseObject(result.data, DataJSON.class);
                error = (data.code == 0) ? "" : data.msg;
            } else {
                // A status of 500 or above gives the server_error string, and any other non-200
                // status gives "对接错误"; a null result leaves error empty.
                error = result.ret >= HttpStatus.SC_INTERNAL_SERVER_ERROR
                        ? this.getResources().getString(R.string.server_error) : "对接错误";
            }
        }

        return error;
    }

    @Override
    protected void onDataLoaded(String error) {
        if (result != null && result.ret == HttpStatus.SC_OK && error.equals("")) {
            // If there are no referees (info is null or "[]"), the layout is left as it is.
            if (data.info == null || data.info.equals("[]")) {
                return;
            }
            List<MemberBean> list = JSON.parseArray(data.info, MemberBean.class);
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    View view = inflater.inflate(R.layout.activity_choose_dy_item, null);
                    CircleImageView head = (CircleImageView) view.findViewById(R.id.head);
                    TextView nick = (TextView) view.findViewById(R.id.nick);
                    TextView numArea = (TextView) view.findViewById(R.id.num_area);
                    CheckBox isCheck = (CheckBox) view.findViewById(R.id.is_check);
                    if (list.get(i).getNickname() != null) {
                        numArea.setText(list.get(i).getNickname());
                    }
                    if (list.get(i).getArea() != null) {
                        nick.setText(list.get(i).getArea());
                    }

                    // The row's check box is hidden; tapping anywhere on the row selects the
                    // referee.
                    isCheck.setVisibility(View.GONE);
                    // The row's tag holds its MemberBean, so the click handler can return it.
                    view.setTag(list.get(i));
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final MemberBean member = (MemberBean) view.getTag();
                            ConfirmDialog2.Builder builder = new ConfirmDialog2.Builder(GetCpActivity.this);
                            builder.setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            Intent intent = new Intent();
                                            Bundle mBundle = new Bundle();
                                            intent.setAction("is_get");
                                            // putSerializable takes a Serializable, so MemberBean
                                            // must implement it for this line to compile.
                                            mBundle.putSerializable("member", member);
                                            intent.putExtras(mBundle);
                                            // The caller receives the choice as result code 2 with
                                            // this intent; cancelling the dialog keeps this screen
                                            // open.
                                            GetCpActivity.this.setResult(2, intent);
                                            GetCpActivity.this.finish();
                                        }
                                    });
                            builder.setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.setMessage("确定选择该裁判吗？");
                            builder.create().show();
                        }
                    });

                    // The avatar value goes to loadImage as given, without ApiConfig.apiBaseUrl in
                    // front.
                    MyApplication.getInstance().loadImage(head, list.get(i).getAvator());
                    listLayout.addView(view);
                }
            }
        } else {
            // Failures are shown as a toast, and the list stays empty.
            ToastUtils.showToast(this, error, 1);
        }
    }

}
