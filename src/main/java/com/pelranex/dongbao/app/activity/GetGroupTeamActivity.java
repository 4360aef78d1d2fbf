/*
 * Lets the user pick a team, or a member when is_gr is set, and adds the pick either to a group
 * given by group_id or, when is_tt is set, to a knockout slot given by round and position. The int
 * mode drives the whole screen. onCreate sets it to 0 or 2, loadInBackground picks the endpoint
 * and parameters from it, and onDataLoaded either lists the returned entries (0, 2) or closes with
 * a result (1, 3). Tapping a listed row stores its InfoBean, moves mode from 0 to 1 or from 2 to
 * 3, and calls startLoading again. The fields result and data are written by loadInBackground and
 * read by onDataLoaded.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class GetGroupTeamActivity extends AsyncActivity {

    private LinearLayout teamListLayout;

    private TextView titleView;

    /**
     * Set from the is_gr extra; it picks member fields (mid, member_realname, member_avator) over
     * team fields in both the list and the add request.
     */
    private Boolean isGroupMember = false;
    /**
     * Set from is_tt; true routes the screen through the knockout modes 2 and 3, and false through
     * the group modes 0 and 1.
     */
    private Boolean isTeamTournament;
    /**
     * The row the user tapped; mode 1 reads its mid or team_id when building the add request.
     */
    private InfoBean selectedInfo;
    private UserPreferences userSession;
    private LayoutInflater inflater;

    private String raceId = "";
    private String groupId = "";
    /**
     * Starts as the team_id extra, but a tapped knockout row overwrites it with its mid or
     * team_id, and mode 3 sends that value.
     */
    private String teamId;
    private String round;
    private String position;

    /**
     * data is only parsed when result.ret is 200, so onDataLoaded checks ret before it touches
     * data.
     */
    private ResultJSON result;
    private DataJSON data;

    // 0: list teams, 1: add to group, 2: list knockout teams, 3: add to knockout
    private int mode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        userSession = UserPreferences.instance;
        // getBooleanExtra defaults to false, so a missing is_gr gives the team prompt and team
        // fields.
        isGroupMember = getIntent().getBooleanExtra("is_gr", false);
        if (isGroupMember)
            ToastUtils.showTitle("请选择队员", this);
        else
            ToastUtils.showTitle("请选择战队", this);

        isTeamTournament = getIntent().getBooleanExtra("is_tt", false);
        raceId = getIntent().getStringExtra("race_id");

        // The knockout flow reads team_id, round and position, while the group flow reads only
        // group_id, so each branch reads just its own extras.
        if (isTeamTournament) {
            teamId = getIntent().getStringExtra("team_id");
            round = getIntent().getStringExtra("round");
            position = getIntent().getStringExtra("position");
            mode = 2;
        } else {
            mode = 0;
            groupId = getIntent().getStringExtra("group_id");
        }
        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tit);
        titleView.setVisibility(View.GONE);
        teamListLayout = (LinearLayout) findViewById(R.id.zd_list);

        // Starts the first load with the mode chosen in onCreate, so initViews has to run after
        // the extras are read.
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
        // msg stays empty on success and on a null result; any other text is an error that
        // onDataLoaded shows as a toast.
        String msg = "";
        List<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
        // Every request carries the session token, uid and race_id; the switch below adds the
        // fields for the current mode.
        pair.add(new BasicNameValuePair("token", userSession.getToken()));
        pair.add(new BasicNameValuePair("uid", userSession.getId()));
        pair.add(new BasicNameValuePair("race_id", raceId));

        String url = "";
        switch (mode) {
            case 0:
                url = ApiConfig.getTeamListUrl;
                break;
            case 1:
                // A member add sends mid and a team add sends team_id, both taken from the tapped
                // row, together with the group_id extra.
                if (isGroupMember)
                    pair.add(new BasicNameValuePair("mid", selectedInfo.mid));
                else
                    pair.add(new BasicNameValuePair("team_id", selectedInfo.team_id));
                pair.add(new BasicNameValuePair("group_id", groupId));
                url = ApiConfig.addScheduleGroupTeamUrl;
                break;
            case 2:
                url = ApiConfig.getKnockoutRaceTeamListUrl;
                break;
            case 3:
                // teamId here is the value stored by the knockout row tap, which can differ from
                // the original extra.
                pair.add(new BasicNameValuePair("team_id", teamId));
                pair.add(new BasicNameValuePair("round", round));
                pair.add(new BasicNameValuePair("position", position));

                url = ApiConfig.addRaceKnockoutTeamListUrl;
                break;
        }

        result = HttpHelper.request(url, pair, this);

        // A 200 status parses the body and keeps data.msg when code is non-zero. A status of 500
        // or above, such as 503, gives the server_error string, and any other status, such as 404,
        // gives the fixed fallback text.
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
        // The success branch needs a non-null result, ret 200 and an empty msg together, so a null
        // result reaches the toast branch with an empty msg.
        if (result != null && result.ret == 200 && msg.equals("")) {
            switch (mode) {
                case 0:
                    // A null info or the literal "[]" means no entries. The old rows stay in that
                    // case and also when the parsed list is empty, because removeAllViews is only
                    // called once there are entries.
                    if (data.info != null && !data.info.equals("[]")) {
                        List<InfoBean> addList = JSON.parseArray(data.info, InfoBean.class);
                        if (addList.size() > 0) {
                            teamListLayout.removeAllViews();
                            for (int i = 0; i < addList.size(); i++) {
                                View addItem = inflater.inflate(R.layout.gridview_group_items, null);

                                CircleImageView iv = (CircleImageView) addItem.findViewById(R.id.team_image);
                                TextView nameView = (TextView) addItem.findViewById(R.id.team_shortname);

                                if (isGroupMember) {
                                    iv.setImageResource(R.drawable.ic_head_normal);
                                    // Names are only set when non-null, so a null name leaves the
                                    // layout's own text in place.
                                    if (addList.get(i).member_realname != null)
                                        nameView.setText(addList.get(i).member_realname);
                                    MyApplication.getInstance().loadImage(iv, ApiConfig.apiBaseUrl + addList.get(i).member_avator);
                                } else {
                                    if (addList.get(i).team_shortname != null)
                                        nameView.setText(addList.get(i).team_shortname);
                                    MyApplication.getInstance().loadImage(iv, ApiConfig.apiBaseUrl + addList.get(i).team_image);
                                }

                                // The row's InfoBean rides on its tag so the click listener can
                                // read back which entry was tapped.
                                addItem.setTag(addList.get(i));
                                addItem.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        selectedInfo = (InfoBean) v.getTag();
                                        // Switching to mode 1 before startLoading makes the next
                                        // request the group add instead of another list.
                                        mode = 1;
                                        startLoading();
                                    }
                                });

                                teamListLayout.addView(addItem);
                            }
                        }
                    }
                    break;
                case 1:
                    // On a mode 1 success, result code 0 tells the caller that a group entry was
                    // added.
                    ToastUtils.showToast(this, "添加成功");
                    setResult(0);
                    finish();
                    break;
                case 2:
                    // Builds rows the same way as mode 0, but a tap leads to the knockout add in
                    // mode 3.
                    if (data.info != null && !data.info.equals("[]")) {
                        List<InfoBean> addList = JSON.parseArray(data.info, InfoBean.class);
                        if (addList.size() > 0) {
                            teamListLayout.removeAllViews();
                            for (int i = 0; i < addList.size(); i++) {
                                View addItem = inflater.inflate(R.layout.gridview_group_items, null);

                                CircleImageView iv = (CircleImageView) addItem.findViewById(R.id.team_image);
                                TextView nameView = (TextView) addItem.findViewById(R.id.team_shortname);

                                if (isGroupMember) {
                                    iv.setImageResource(R.drawable.ic_head_normal);
                                    if (addList.get(i).member_realname != null)
                                        nameView.setText(addList.get(i).member_realname);
                                    ImageLoader.getInstance().displayImage(ApiConfig.apiBaseUrl + addList.get(i).member_avator, iv);
                                } else {
                                    if (addList.get(i).team_shortname != null)
                                        nameView.setText(addList.get(i).team_shortname);
                                    MyApplication.getInstance().loadImage(iv, ApiConfig.apiBaseUrl + addList.get(i).team_image);
                                }

                                addItem.setTag(addList.get(i));
                                addItem.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        selectedInfo = (InfoBean) v.getTag();
                                        // The tapped id replaces teamId from the intent, so mode 3
                                        // posts the chosen member's mid or the chosen team's
                                        // team_id together with round and position.
                                        if (isGroupMember)
                                            teamId = selectedInfo.mid;
                                        else
                                            teamId = selectedInfo.team_id;
                                        mode = 3;
                                        startLoading();
                                    }
                                });

                                teamListLayout.addView(addItem);
                            }
                        }
                    }
                    break;
                case 3:
                    // Result code 2 marks a knockout add, as opposed to 0 for a group add.
                    setResult(2);
                    finish();
                    break;
                case 4:
                    mode = 3;
                    startLoading();
                    break;
            }
        } else {
            // Shows msg for each failure from loadInBackground, including server_error and
            // data.msg.
            ToastUtils.showToast(this, msg, Toast.LENGTH_LONG);
        }
    }
}
