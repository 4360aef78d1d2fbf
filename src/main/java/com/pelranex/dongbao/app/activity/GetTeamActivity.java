/*
 * Shows the teams of a race that can be scheduled and returns the one the user confirms as the
 * home or away side, chosen by the is_z extra. loadInBackground sends the race id from the id
 * extra and the team already picked for the other side, and onDataLoaded builds one row per
 * returned team. A tap is refused when the team matches the other side's id; otherwise a confirm
 * dialog returns the InfoBean under ARG_TEAM_BEAN with result 0 for home or 1 for away. The fields
 * result and data are shared between the two loading methods.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

import org.apache.http.message.BasicNameValuePair;

/**
 * 选择球队(赛事活动)
 */
public class GetTeamActivity extends AsyncActivity {

    private LinearLayout listLayout;

    private LayoutInflater inflater;
    private UserPreferences userSession;

    private ResultJSON result;
    private DataJSON data;

    /**
     * True when picking the home team; it decides which stored id is sent and checked, which title
     * is shown and which result code is returned.
     */
    private Boolean isHomeTeam = false;

    /**
     * team1Id holds the home side's id and team2Id the away side's, as passed by the caller;
     * either can be empty when that side has not been chosen yet.
     */
    private String team1Id = "";
    private String team2Id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        userSession = UserPreferences.instance;

        // getBooleanExtra defaults to false, so without is_z the screen picks the away team.
        isHomeTeam = getIntent().getBooleanExtra("is_z", false);
        team1Id = getIntent().getStringExtra("team1_id");
        team2Id = getIntent().getStringExtra("team2_id");
        if (isHomeTeam)
            ToastUtils.showTitle("选择主场球队", this);
        else
            ToastUtils.showTitle("选择客场球队", this);

        initViews();
    }

    private void initViews() {
        listLayout = (LinearLayout) findViewById(R.id.zd_list);

        startLoading();
    }

    public void OnBackClick(View view) {
        finish();
    }

    public void OnItemClick(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_zd;
    }

    @Override
    protected String loadInBackground(String... args) throws Exception {
        String msg = "";
        List<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
        pair.add(new BasicNameValuePair("token", userSession.getToken()));
        pair.add(new BasicNameValuePair("uid", userSession.getId()));
        // The race id is read straight from the id extra on each load instead of from a field.
        pair.add(new BasicNameValuePair("race_id", getIntent().getStringExtra("id")));

        // Picking home sends team2Id and picking away sends team1Id. An empty id is rewritten to
        // "0" in the field itself, so picking home with no away team yet sends team_id=0 and
        // leaves team2Id as "0" for the click check.
        if (isHomeTeam) {
            if (team2Id.equals("")) {
                team2Id = "0";
            }
            pair.add(new BasicNameValuePair("team_id", team2Id));
        } else {
            if (team1Id.equals("")) {
                team1Id = "0";
            }
            pair.add(new BasicNameValuePair("team_id", team1Id));
        }

        result = HttpHelper.request(ApiConfig.getCanAddScheduleTeamListUrl, pair, this);

        // A 200 status parses the body and keeps data.msg on a non-zero code, 500 and above yields
        // server_error, and other statuses yield the fixed fallback text; a null result leaves msg
        // empty.
        if (result != null) {
            if (result.ret == 200) {
                data = JSON.parseObject(result.data, DataJSON.class);
                if (data.code == 0) {
                    msg = "";
                } else
                    msg = data.msg;
            } else if (result.ret >= 500) {
                msg = getResources().getString(R.string.server_error);
            } else {
                msg = "对接错误";
            }
        }

        return msg;
    }

    @Override
    protected void onDataLoaded(String msg) {
        // Success needs a non-null result, ret 200 and an empty msg, so a null result reaches the
        // toast branch with an empty msg.
        if (result != null && result.ret == 200 && msg.equals("")) {
            // A null info or the literal "[]" skips parsing; group_name and team_shortname are
            // only set when non-null.
            if (data.info != null && !data.info.equals("[]")) {
                List<InfoBean> addList = JSON.parseArray(data.info, InfoBean.class);
                if (addList.size() > 0) {
                    for (int i = 0; i < addList.size(); i++) {
                        View addItem = inflater.inflate(R.layout.activity_get_team_item, null);

                        CircleImageView iv = (CircleImageView) addItem.findViewById(R.id.img);
                        TextView nameView = (TextView) addItem.findViewById(R.id.team_shortname);
                        TextView groupView = (TextView) addItem.findViewById(R.id.group_name);

                        if (addList.get(i).group_name != null)
                            groupView.setText(addList.get(i).group_name);
                        if (addList.get(i).team_shortname != null)
                            nameView.setText(addList.get(i).team_shortname);

                        // The InfoBean is kept as the row's tag and read back in the click
                        // listener.
                        addItem.setTag(addList.get(i));
                        addItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Declared final so that the dialog's positive-button listener can
                                // capture it.
                                final InfoBean info = (InfoBean) v.getTag();

                                // the same team cannot be both home and away
                                if (isHomeTeam) {
                                    // Compares the other side's stored id with the tapped team's
                                    // id; after loading, an empty id reads "0" and is compared
                                    // like any other id.
                                    if (team2Id != null & !team2Id.equals("") & team2Id.equals(info.id)) {
                                        ToastUtils.showToast(GetTeamActivity.this, "此球队已被选为客场球队！");
                                        return;
                                    }
                                } else {
                                    if (team1Id != null && !team1Id.equals("") && team1Id.equals(info.id)) {
                                        ToastUtils.showToast(GetTeamActivity.this, "此球队已被选为主场球队！");
                                        return;
                                    }
                                }

                                // Nothing is returned until the user confirms; the negative button
                                // only dismisses the dialog and leaves the list open for another
                                // choice.
                                ConfirmDialog2.Builder builder = new ConfirmDialog2.Builder(GetTeamActivity.this);
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent intent = new Intent();
                                        Bundle bundle = new Bundle();
                                        // Callers receive action is_get and the InfoBean as a
                                        // Serializable under ARG_TEAM_BEAN, where result 0 means
                                        // home and 1 means away.
                                        intent.setAction("is_get");
                                        bundle.putSerializable("ARG_TEAM_BEAN", info);
                                        intent.putExtras(bundle);
                                        if (isHomeTeam)
                                            setResult(0, intent);
                                        else
                                            setResult(1, intent);
                                        finish();
                                    }
                                });
                                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.setMessage("确定选择该球队吗？");
                                builder.create().show();
                            }
                        });

                        // Team images are requested from apiBaseUrl joined with the relative
                        // team_image path.
                        MyApplication.getInstance().loadImage(iv, ApiConfig.apiBaseUrl + addList.get(i).team_image);

                        listLayout.addView(addItem);
                    }
                }
            }
        } else {
            // Shows msg from loadInBackground for each failure case.
            ToastUtils.showToast(this, msg, Toast.LENGTH_LONG);
        }
    }

}
