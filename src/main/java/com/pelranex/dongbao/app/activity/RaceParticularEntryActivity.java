/*
 * Runs the screen where a team signs up for an event, where an existing sign-up is edited, and
 * where a sign-up is approved or refused. On start it fetches any existing sign-up for the race,
 * which fills the team, the contact fields, the fees and the chosen members. The fetch also
 * switches requestType from 0 to 1 (create) or 2 (update). The member layout, held in memberMode,
 * decides how a submit is sent. Modes 1 and 2 queue one SubmitTask per person or pair and count
 * replies in pendingSubmits. Mode 0 sends all members in one call through loadInBackground and
 * onDataLoaded, as do the refuse and approve actions.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.DoubleHeadAdapter;
import com.pelranex.dongbao.adapter.HeadGridAdapter;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.bean.CaseSportBean;
import com.pelranex.dongbao.bean.DataJSON;
import com.pelranex.dongbao.bean.MTeamBean;
import com.pelranex.dongbao.bean.MemberBean;
import com.pelranex.dongbao.bean.ResultJSON;
import com.pelranex.dongbao.common.ActivityNavigator;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.AsyncActivity;
import com.pelranex.dongbao.common.HttpHelper;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.widget.CircleImageView;
import com.pelranex.dongbao.widget.HeadGridView;
import com.pelranex.dongbao.widget.InputDialog2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 描述：活动报名
 *
 */
public class RaceParticularEntryActivity extends AsyncActivity {

    private TextView teamTitleText;//战队名称
    private TextView teamCategoryText;//战队分类
    private TextView teamMemberNumText;//队员数
    private CheckBox zfbCheckBox;//支付宝
    private CheckBox dbqbCheckBox;//动宝钱包
    private CircleImageView teamImage;
    private EditText linkNameEdit;//联系人
    private EditText phoneEdit;//联系电话

    private UserPreferences userSession;
    /**
     * Static, so every instance shares it; each onCreate replaces it with a fresh single-thread
     * executor, so queued member submits start one at a time in list order.
     */
    private static ExecutorService executor = null;
    private HeadGridView memberGrid;
    private TextView bondText;//保证金
    private TextView feeText;//参赛费
    private TextView totalFeeText;//总计
    TextView statusText;
    LinearLayout teamLayout;//队列
    TextView allNumText;//最多选择人数

    private TextView refuseReasonText;
    protected ProgressBar loadingBar;

    /**
     * Id of the chosen team; empty means no team yet, which blocks member picking and submitting.
     * Set either from the fetched team_data or from the team chooser's result.
     */
    public String tid = "";
    public int num = 0;
    /**
     * Deposit plus entry fee from the fetched sign-up data; with bond 50 and fee 30 it is 80 and
     * is shown as "￥80".
     */
    private int totalFee = 0;


    /**
     * Team shown on screen, filled from the fetch when editing or from the team chooser result.
     */
    private MTeamBean team;//选择队伍信息
    /**
     * Last reply of the shared request path, written in loadInBackground and read again in
     * onDataLoaded.
     */
    private ResultJSON response;
    private DataJSON dataJson;

    List<MemberBean> members = new ArrayList<MemberBean>();//选择的队员信息
    private String phone = "";
    private String adminName = "";
    /**
     * Starts at 0 for the first fetch; onDataLoaded then sets 1 or 2, and the refuse and approve
     * buttons set 3 or 4 just before their request.
     */
    private int requestType = 0;//0:请求报名信息，1：提交报名信息，2：修改报名信息，3：拒绝，4：通过
    private String payType = "0"; //{0：未选择；1：动宝支付 2：支付宝支付}
    String raceId = "";
    public String cate_name_id = "";
    private LinearLayout payLayout;//支付布局
    /**
     * True once the fetch finds an existing sign-up; only then are the stored members parsed back
     * into the lists.
     */
    Boolean isEdit = false;//是否是编辑型
    RelativeLayout bottomLayout;//底部布局，能否编辑
    RelativeLayout bottomShowLayout;//底部布局，展示可否操作
    DoubleHeadAdapter groupAdapter;//双人参赛填充器

    HeadGridAdapter memberAdapter;//展示选择几个人信息
    int memberMode = 1;//0:未指定人数，1：参赛队员，2：两人一组
    /**
     * Upper limit passed to the member chooser; replaced by the parsed all_num value from the
     * fetch.
     */
    int maxNum = 1;//最多填充几个人信息
    /**
     * Number of queued member submits still waiting for a reply; each onSubmitResult lowers it,
     * and at zero the batch is settled.
     */
    private int pendingSubmits = 0;
    /**
     * Set by any failed entry in the current batch and cleared when a new batch starts, so one
     * failure keeps the screen open.
     */
    private boolean submitFailed = false;
    /**
     * Used only when memberMode is 2; each inner list is one pair, read as two entries by
     * dispatchMemberRequests.
     */
    List<List<MemberBean>> groupMembers = new ArrayList<List<MemberBean>>();//两人一组
    Boolean isShow = false;
    Boolean isShowUn = false;
    private TextView submitText;//确认报名
    String refuseContent = "";//拒绝原因
    String raceName="";//活动名称
    public int per_num;
    /**
     * Value returned by the fetch and sent back unchanged with an update request.
     */
    String updateNum = "";
    private TextView titleView;
    private InputMethodManager inputMethodManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation, so a recreated screen gets a new executor rather than one shut
        // down or busy from an earlier instance.
        executor = Executors.newSingleThreadExecutor();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        submitText = (TextView) findViewById(R.id.qrbm);
        titleView = (TextView) findViewById(R.id.title);
        raceId = getIntent().getStringExtra("race_id");
        cate_name_id = getIntent().getStringExtra("cate_name_id");
        // Read before initView is called, because initView uses isShow to decide whether tapping a
        // member removes it.
        isShow = getIntent().getBooleanExtra("is_show", false);
        isShowUn = getIntent().getBooleanExtra("is_show_un", false);
        raceName=getIntent().getStringExtra("race_name");
        if(raceName!=null){
            ToastUtils.setTitle(raceName,this);
        }
        userSession = UserPreferences.instance;
        initView();
        // View-only mode: hides the submit bar, locks the contact fields and the team and member
        // rows. The review bar stays visible unless is_show_un is also set.
        if (isShow != null && isShow) {
            bottomLayout.setVisibility(View.GONE);
            phoneEdit.setEnabled(false);
            linkNameEdit.setEnabled(false);
            teamLayout.setClickable(false);
            findViewById(R.id.linear_td).setClickable(false);

            if (isShowUn != null && isShowUn) {
                bottomShowLayout.setVisibility(View.GONE);
            } else {
                bottomShowLayout.setVisibility(View.VISIBLE);
            }

        }


        // First request always runs with requestType 0, loading any existing sign-up for raceId.
        startLoading();//请求是否已提交报名数据


        // Keeps the keyboard closed on open, even though the contact field exists on screen.
        inputMethodManager.hideSoftInputFromWindow(linkNameEdit.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);


    }

    public void initView() {

        refuseReasonText = (TextView) findViewById(R.id.jjly);


        bottomShowLayout = (RelativeLayout) findViewById(R.id.bottom_show);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom);
        statusText = (TextView) findViewById(R.id.qrbm_tag);
        loadingBar = (ProgressBar) findViewById(R.id.pbLoading);
        teamLayout = (LinearLayout) findViewById(R.id.l_item1);
        allNumText = (TextView) findViewById(R.id.all_num);
        teamImage = (CircleImageView) findViewById(R.id.img_td);
        teamTitleText = (TextView) findViewById(R.id.title_td);
        teamCategoryText = (TextView) findViewById(R.id.leibie_td);
        teamMemberNumText = (TextView) findViewById(R.id.area_num_td);
        totalFeeText = (TextView) findViewById(R.id.acount);
        phoneEdit = (EditText) findViewById(R.id.link_phone);
        memberGrid = (HeadGridView) findViewById(R.id.bml_content);
        linkNameEdit = (EditText) findViewById(R.id.link_name);
        payLayout = (LinearLayout) findViewById(R.id.linear_zf);

        dbqbCheckBox = (CheckBox) findViewById(R.id.dbqb);
        zfbCheckBox = (CheckBox) findViewById(R.id.zfb);
        bondText = (TextView) findViewById(R.id.bzj);
        feeText = (TextView) findViewById(R.id.csj);

        // The two pay boxes act as one choice: checking either unchecks the other, so at most one
        // is checked. Unchecking either resets payType to "0".
        dbqbCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    //1：动宝支付
                    payType = "1";
                    zfbCheckBox.setChecked(false);
                } else {
                    payType = "0";
                }
            }
        });

        zfbCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    //2：支付宝
                    payType = "2";
                    dbqbCheckBox.setChecked(false);
                } else {
                    payType = "0";
                }
            }
        });

        // Opens the member chooser with the current picks, the race, the team, the layout mode (as
        // "num") and the limit (as "max"). Request code 1 matches the case in onActivityResult
        // that reads the picks back.
        teamLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A team must be picked first, since the chooser lists members of tid.
                if (tid.equals("")) {
                    ToastUtils.show(RaceParticularEntryActivity.this, "请先选择战队");
                } else {
                    Intent mIntent = new Intent();
                    mIntent.setClass(RaceParticularEntryActivity.this, CaseSportChooseDYActivity.class);
                    Bundle gLbundle = new Bundle();
                    // Pairs mode sends the list of pairs; the other modes send the flat member
                    // list.
                    if (memberMode == 2) {
                        gLbundle.putSerializable("members", (Serializable) groupMembers);
                    } else {
                        gLbundle.putSerializable("members", (Serializable) members);
                    }
                    gLbundle.putString("race_id", raceId);
                    gLbundle.putString("tid", tid);
                    gLbundle.putInt("num", memberMode);
                    gLbundle.putInt("max", maxNum);
                    mIntent.putExtras(gLbundle);
                    startActivityForResult(mIntent, 1);

                }
            }
        });


        // Both adapters start empty; onDataLoaded attaches one of them to the grid once the member
        // layout is known.
        groupAdapter = new DoubleHeadAdapter(new ArrayList<List<MemberBean>>(), this);
        memberAdapter = new HeadGridAdapter(new ArrayList<MemberBean>(), this);
        if (isShow == null || !isShow) {
            // Tapping a grid cell removes that entry from the adapter, then removes the same
            // object from the backing list, so the submit sees what the grid shows.
            memberGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (memberMode == 2) {
                        List<MemberBean> temp = groupAdapter.removeGroup(position);
                        groupMembers.remove(temp);
                    } else {
                        MemberBean tempBean = memberAdapter.removeMember(position);
                        members.remove(tempBean);
                    }
                }
            });
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_events_signup;
    }

    /**
     * Refuse: sets the request before the dialog, so confirming the reason sends request 3.
     */
    public void OnJJClick(View v) {
        requestType = 3;
        ShowDioags();

    }

    /**
     * Approve: the confirm dialog's OK button starts the load, which then runs request 4.
     */
    public void OnTYClick(View v) {
        requestType = 4;
        ShowDioag("确定通过申请？");

    }


    public void OnOkClick(View v) {

        // Disabled at once so a second tap cannot start a duplicate submit. Every early return
        // below turns it back on.
        submitText.setClickable(false);


        inputMethodManager.hideSoftInputFromWindow(linkNameEdit.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        phone = phoneEdit.getText().toString();
        adminName = linkNameEdit.getText().toString();
        // A sign-up always needs a team, whatever the member mode.
        if (tid.equals("")) {
            ToastUtils.show(RaceParticularEntryActivity.this, "战队未选");
            submitText.setClickable(true);

            return;
        }

        //参赛人员
        if (memberMode == 2) {
            // Pairs mode needs at least one pair; modes 0 and 1 need at least one member.
            if (groupMembers == null || groupMembers.size() == 0) {
                ToastUtils.show(RaceParticularEntryActivity.this, "参赛队员未选");
                submitText.setClickable(true);

                return;
            }
        } else if (memberMode == 0 || memberMode == 1) {
            if (members == null || members.size() == 0) {
                ToastUtils.show(RaceParticularEntryActivity.this, "参赛队员未选");
                submitText.setClickable(true);

                return;
            }
        } else {
            if (adminName.equals("")) {
                ToastUtils.show(this, "联系人未填");
                submitText.setClickable(true);

                return;
            }
            if (phone.equals("")) {
                ToastUtils.show(this, "联系电话未填");
                submitText.setClickable(true);

                return;
            }
            // The phone entry must be exactly 11 characters.
            if (phone.length() != 11) {
                ToastUtils.show(this, getResources().getString(R.string.phone_error));
                submitText.setClickable(true);

                return;
            }
        }
        // Modes 1 and 2 send one request per person or pair; mode 0 sends every member in one
        // request through loadInBackground, using the requestType left by the fetch (1 to create,
        // 2 to update).
        if (memberMode == 1 || memberMode == 2) {//一人一组参赛提交、两人一组参赛提交
            dispatchMemberRequests(executor);
        } else if (memberMode == 0) {//未指定人员
            startLoading();
        }

    }

    /**
     * Queues one submit per entry on the single-thread executor. pendingSubmits counts the results
     * still to come. This needs a non-empty list, which OnOkClick checks before calling.
     */
    private void dispatchMemberRequests(ExecutorService executor) {


        // Shows the spinner for the whole batch; onSubmitResult hides it once pendingSubmits
        // reaches zero.
        loadingBar.setVisibility(View.VISIBLE);
        submitFailed = false;
        // The counter is set before anything is queued, so no reply can bring it to zero early.
        // With 3 pairs it starts at 3, and the third reply closes the batch.
        pendingSubmits = memberMode == 2 ? groupMembers.size() : members.size();
        if (memberMode == 1) {
            for (int i = 0; i < members.size(); i++) {
                // Each single entry is sent as its id followed by a comma; a member with id 12
                // gives "12,".
                final String memberIds = members.get(i).getId() + ",";
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        runSubmitTask(memberIds);
                    }
                });
            }
        } else if (memberMode == 2) {

            for (int i = 0; i < groupMembers.size(); i++) {
                // A pair is sent as both ids, each with a trailing comma; ids 3 and 7 give "3,7,".
                // Each inner list must hold at least two members.
                final String memberIds = (groupMembers.get(i).get(0).getId() + "," + groupMembers.get(i).get(1).getId() + ",");
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        runSubmitTask(memberIds);
                    }
                });
            }
        }
    }


    @Override
    protected String loadInBackground(String... params) throws Exception {


        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
        // uid and token are sent only when a user id is stored; otherwise the call goes out
        // without them.
        if (!userSession.getId().equals("")) {
            String uid = userSession.getId();
            String token = userSession.getToken();
            paramsList.add(new BasicNameValuePair("uid", uid));
            paramsList.add(new BasicNameValuePair("token", token));
        }

        String requestApi = "";
        if (requestType == 0) {
            requestApi = ApiConfig.getUserRaceParticularApplyUrl;
            paramsList.add(new BasicNameValuePair("race_id", raceId));
        } else if (requestType == 1) {

            requestApi = ApiConfig.addParticularRaceApplyTeamUrl;


            // Joins every member id with a trailing comma; ids 5 and 9 give "5,9," and member_num
            // "2". Mode 0 submits use this path.
            String members1 = "";

            for (int i = 0; i < members.size(); i++) {
                members1 += (members.get(i).getId() + ",");
            }
            paramsList.add(new BasicNameValuePair("id", raceId));
            paramsList.add(new BasicNameValuePair("tid", tid));

            paramsList.add(new BasicNameValuePair("telphone", phone));
            paramsList.add(new BasicNameValuePair("team_member", members1));
            paramsList.add(new BasicNameValuePair("admin_name", adminName));
            paramsList.add(new BasicNameValuePair("member_num", "" + members.size()));
        } else if (requestType == 2) {
            requestApi = ApiConfig.updateParticularRaceApplyTeamUrl;
            String members1 = "";

            for (int i = 0; i < members.size(); i++) {
                members1 += (members.get(i).getId() + ",");
            }
            paramsList.add(new BasicNameValuePair("id", raceId));
            paramsList.add(new BasicNameValuePair("tid", tid));
            paramsList.add(new BasicNameValuePair("telphone", phone));
            paramsList.add(new BasicNameValuePair("team_member", members1));
            paramsList.add(new BasicNameValuePair("admin_name", adminName));

            paramsList.add(new BasicNameValuePair("update_num", updateNum));
            paramsList.add(new BasicNameValuePair("member_num", "" + members.size()));
        } else if (requestType == 3) {
            // Refuse sends the reason typed in the input dialog. Approve sends only the race and
            // team ids.
            requestApi = ApiConfig.refuseParticularRaceApplyTeamUrl;
            paramsList.add(new BasicNameValuePair("race_id", raceId));
            paramsList.add(new BasicNameValuePair("team_id", tid));
            paramsList.add(new BasicNameValuePair("refuse_content", refuseContent));

        } else if (requestType == 4) {
            requestApi = ApiConfig.agreeParticularRaceApplyTeamUrl;
            paramsList.add(new BasicNameValuePair("race_id", raceId));
            paramsList.add(new BasicNameValuePair("team_id", tid));

        }
        response = HttpHelper.request(requestApi, paramsList, this);
        String msg = "";
        if (response != null) {
            // Message rules: server code 0 gives an empty string, another code gives the server's
            // msg, ret 500 or above gives the server-error text, other non-200 ret gives a fixed
            // text, and no response gives the connection-failure text.
            if (response.ret == 200) {
                dataJson = JSON.parseObject(response.data, DataJSON.class);

                if (dataJson.code == 0) {
                    msg = "";
                } else {
                    msg = dataJson.msg;
                }
            } else {
                if (response.ret >= 500) {
                    msg = getResources().getString(R.string.server_error);
                } else {
                    msg = "对接错误";
                }
            }
        } else {
            msg = "服务器连接失败！";
        }
        return msg;
    }

    @Override
    protected void onDataLoaded(String msg) {
        if (response != null) {
            if (response.ret == 200) {
                DataJSON vJson = JSON.parseObject(response.data, DataJSON.class);
                if (vJson.code == 0) {
                    // Fetch result: only the first record is used, and an empty list leaves the
                    // screen blank in create mode.
                    if (requestType == 0) {//获取以报名数据
                        List<CaseSportBean> infos = JSON.parseArray(vJson.info, CaseSportBean.class);
                        if (infos.size() > 0) {
                            updateNum = infos.get(0).update_num;
                            // all_num and is_apply must be numeric strings, or parseInt throws
                            // NumberFormatException.
                            maxNum = Integer.parseInt(infos.get(0).all_num);
                            allNumText.setText("最多选" + infos.get(0).all_num + "人");
                            bondText.setText(infos.get(0).bond + "");
                            feeText.setText(infos.get(0).fee + "");
                            totalFee = infos.get(0).bond + infos.get(0).fee;
                            totalFeeText.setText("￥" + totalFee);
                            int status = Integer.parseInt(infos.get(0).is_apply);//8：未报名

                            // Status 8 means no sign-up yet, so the next submit creates one. Any
                            // other status switches to update mode, shows the status and any
                            // refusal reason, and loads the saved team.
                            if (status == 8) {//{0:报名待处理1:报名已通过2:报名未通过 4:报名待审核}
                                isEdit = false;
                                requestType = 1;
                            } else {
                                if (infos.get(0).refuse_content != null && !infos.get(0).refuse_content.equals("")) {
                                    refuseReasonText.setVisibility(View.VISIBLE);
                                    refuseReasonText.setText("拒绝理由：" + infos.get(0).refuse_content);
                                }else{
                                    refuseReasonText.setVisibility(View.GONE);
                                }
                                switch (status) {
                                    case 0:
                                        statusText.setText("报名待处理");
                                        break;
                                    case 1:
                                        statusText.setText("报名已通过");
                                        break;
                                    case 2:
                                        statusText.setText("报名未通过");
                                        titleView.setVisibility(View.VISIBLE);
                                        break;
                                    case 4:
                                        statusText.setText("报名待审核");
                                        break;
                                }
                                submitText.setText("确认修改");
                                requestType = 2;

                                isEdit = true;
                                if (infos.get(0).team_data != null) {
                                    team = JSON.parseObject(infos.get(0).team_data, MTeamBean.class);
                                    teamImage.setVisibility(View.VISIBLE);
                                    teamTitleText.setText(team.getShortname());
                                    teamCategoryText.setText(team.getCate_name());
                                    ImageLoader.getInstance().displayImage(ApiConfig.apiBaseUrl + team.getImage(), teamImage);
                                    teamMemberNumText.setText(team.getMember_num() + "人");
                                    // Setting tid here lets the member row open the chooser
                                    // without the user picking the team again.
                                    tid = team.getId();
                                }
                            }


                            if (infos.get(0).admin_name != null) {

                                linkNameEdit.setText(infos.get(0).admin_name);
                                linkNameEdit.setSelection(infos.get(0).admin_name.length());
                            }

                            if (infos.get(0).telphone != null) {

                                phoneEdit.setText(infos.get(0).telphone);
                                phoneEdit.setSelection(infos.get(0).telphone.length());
                            }


                            // Layout is chosen from min_num and max_num: both "2" gives pairs,
                            // both "1" gives single entries, and any other pair gives an open
                            // member count (mode 0).
                            if (infos.get(0).min_num.equals("2") && infos.get(0).max_num.equals("2")) {//双人组合
                                memberMode = 2;
                                memberGrid.setAdapter(groupAdapter);
                                memberGrid.setNumColumns(2);

                                if (isEdit) {
                                    // Saved members come as an array of arrays; in pairs mode each
                                    // inner array becomes one group, added to both the adapter and
                                    // groupMembers.
                                    JSONArray arrays = JSON.parseArray(infos.get(0).member);
                                    for (int i = 0; i < arrays.size(); i++) {
                                        List<MemberBean> group = JSON.parseArray(arrays.get(i).toString(), MemberBean.class);
                                        groupAdapter.addGroup(group);
                                        groupMembers.add(group);
                                    }
                                }
                            } else if (infos.get(0).min_num.equals("1") && infos.get(0).max_num.equals("1")) {//一个人


                                memberMode = 1;

                                memberGrid.setAdapter(memberAdapter);
                                if (isEdit) {
                                    JSONArray arrays = JSON.parseArray(infos.get(0).member);
                                    for (int i = 0; i < arrays.size(); i++) {
                                        // In single mode each inner array holds one member, and
                                        // only its first element is kept.
                                        MemberBean tempBean = JSON.parseObject(JSON.parseArray(arrays.get(i).toString()).get(0).toString(), MemberBean.class);
                                        members.add(tempBean);
                                    }
                                    memberAdapter.setMembers(members);
                                }
                            } else {//未指定

                                memberGrid.setAdapter(memberAdapter);
                                memberMode = 0;
                                if (isEdit) {
                                    // In open mode all members sit in the first inner array, which
                                    // replaces the members list.
                                    members = JSON.parseArray(JSON.parseArray(infos.get(0).member).get(0).toString(), MemberBean.class);
                                    memberAdapter.setMembers(members);
                                }
                            }


                        }

                    } else if (requestType == 1) {//提交报名
                        ToastUtils.show(this, "已报名");
                        finish();
                    } else if (requestType == 2) {//修改报名信息提交
                        ToastUtils.showWithDuration(this, "修改成功！", Toast.LENGTH_LONG);
                        finish();
                    } else if (requestType == 3) {//拒绝通过
                        setResult(0);
                        finish();
                    } else if (requestType == 4) {//通过
                        setResult(0);
                        finish();
                    }
                } else {

                    ToastUtils.show(this, vJson.msg);

                }
            } else {
                if (response.ret >= 500) {
                    ToastUtils.show(this, getResources().getString(R.string.server_error));

                } else {
                    ToastUtils.show(this, "对接错误");
                }

            }
        } else {
            ToastUtils.show(this, msg);
            submitText.setClickable(true);
        }

    }

    public void OnChooseZDClick(View v) {
        // Opens the team chooser limited to this race and category. The chosen team comes back
        // through onActivityResult.
        ActivityNavigator.startTeamChoose(TeamChooseActivity.TYPE_CHOOSE_ENTRY_RACE, cate_name_id, raceId, "", this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            // Team chooser result: the avatar's visibility first follows the current tid. A reply
            // with action "is_get" then replaces the team, its display and tid.
            case 10:
                if (resultCode == RESULT_OK) {
                    if (tid.equals("")) {
                        teamImage.setVisibility(View.INVISIBLE);
                    } else {
                        teamImage.setVisibility(View.VISIBLE);

                    }
                    if (data != null) {
                        if (data.getAction().toString().equals("is_get")) {
                            team = (MTeamBean) data.getSerializableExtra("ARG_TEAM_BEAN");
                            teamImage.setVisibility(View.VISIBLE);
                            if (team.getShortname() != null) {
                                teamTitleText.setText(team.getShortname());
                            }
                            if (team.getCate_name() != null) {
                                teamCategoryText.setText(team.getCate_name());
                            }
                            MyApplication.getInstance().loadImage(teamImage, ApiConfig.apiBaseUrl + team.getImage());

                            teamMemberNumText.setText(team.getMember_num() + "人");

                            tid = team.getId();

                        }
                    }
                }
                break;
        }
        switch (requestCode) {

            // Member chooser result, recognised by action "getid". Pairs mode appends the returned
            // pair; other modes replace the whole member list with the returned one.
            case 1:
                if (data != null) {
                    if (data.getAction().toString().equals("getid")) {


                        if (memberMode == 2) {
                            groupMembers.add((List<MemberBean>) data.getSerializableExtra("members"));
                            groupAdapter.addGroup((List<MemberBean>) data.getSerializableExtra("members"));

                        } else {
                            members = (List<MemberBean>) data.getSerializableExtra("members");
                            memberAdapter.setMembers((List<MemberBean>) data.getSerializableExtra("members"));
                        }

                    }
                }
                break;
        }
    }

    public void OnBackClick(View view) {
        finish();
    }

    /**
     * Runs a new SubmitTask for the given id string; params[0] becomes the team_member value.
     */
    protected void runSubmitTask(String... params) {
        SubmitTask task = new SubmitTask();
        task.execute(params);
    }
    /**
     * One network call for one member entry. Each task keeps its own reply, so replies that arrive
     * in any order are judged separately.
     */
    private class SubmitTask extends AsyncTask<String, String, String> {

        private ResultJSON taskResponse;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... params) {
            return requestSubmit(params);
        }

        @Override
        protected void onPostExecute(String result) {
            onSubmitResult(result);
        }

        //请求网络
        protected String requestSubmit(String... params) {
            String result = "";
            String requestApi = "";
            List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
            if (!userSession.getId().equals("")) {
                String uid = userSession.getId();
                String token = userSession.getToken();
                paramsList.add(new BasicNameValuePair("uid", uid));
                paramsList.add(new BasicNameValuePair("token", token));
            }
            // Uses the create or update endpoint chosen by the earlier fetch. The refuse and
            // approve types never reach this task.
            if (requestType == 1) {
                requestApi = ApiConfig.addParticularRaceApplyTeamUrl;
            } else if (requestType == 2) {
                requestApi = ApiConfig.updateParticularRaceApplyTeamUrl;
            }
            paramsList.add(new BasicNameValuePair("id", raceId));
            paramsList.add(new BasicNameValuePair("tid", tid));
            paramsList.add(new BasicNameValuePair("team_member", params[0]));
            paramsList.add(new BasicNameValuePair("admin_name", adminName));
            // member_num is the mode itself, which equals the number of ids sent: 1 for a single
            // entry, 2 for a pair.
            paramsList.add(new BasicNameValuePair("member_num", "" + memberMode));
            paramsList.add(new BasicNameValuePair("telphone", phone));
            // Each task keeps its own response, which its onSubmitResult reads.
            taskResponse = HttpHelper.request(requestApi, paramsList, RaceParticularEntryActivity.this);
            // On any reply the entry's id string is passed on, and onSubmitResult then decides
            // success. With no reply the connection-failure text is passed on instead.
            result = taskResponse != null ? params[0] : "服务器连接失败！";
            return result;
        }

        //请求网络后
        protected void onSubmitResult(String result) {
            // An entry counts as done only when ret is 200 and the server code is 0. Every other
            // outcome shows a toast and marks the batch as failed.
            String msg = "";
            boolean ok = false;
            if (taskResponse != null) {
                if (taskResponse.ret == 200) {
                    DataJSON vJson = JSON.parseObject(taskResponse.data, DataJSON.class);
                    if (vJson.code == 0) {//成功
                        // On success msg equals this entry's id string.
                        msg = result;
                        ok = true;
                    } else {//提示异常
                        msg = vJson.msg;
                        ToastUtils.show(RaceParticularEntryActivity.this, msg);
                    }
                } else {//http请求异常
                    if (taskResponse.ret >= 500) {
                        msg = getResources().getString(R.string.server_error);
                        ToastUtils.show(RaceParticularEntryActivity.this, msg);
                    } else {
                        msg = "对接错误";
                        ToastUtils.show(RaceParticularEntryActivity.this, "对接错误");
                    }
                }
            } else {//没有返回到服务器
                msg = result;
                ToastUtils.show(RaceParticularEntryActivity.this, result);
            }
            if (!ok) {
                submitFailed = true;
            }
            // The screen closes only after every entry has returned and none failed; otherwise
            // the spinner stops and submit is enabled again.
            pendingSubmits--;
            if (pendingSubmits == 0) {
                loadingBar.setVisibility(View.GONE);
                if (submitFailed) {
                    submitText.setClickable(true);
                    return;
                }

                // Create and update show different success toasts, then both set result 0 and
                // close.
                if (requestType == 1) {
                    ToastUtils.show(RaceParticularEntryActivity.this,"已报名");
                } else if (requestType == 2) {
                    ToastUtils.show(RaceParticularEntryActivity.this,"修改成功！");
                }
                setResult(0);

                finish();
            }
        }
    }

    /**
     * Confirm dialog: OK closes it and starts the request already chosen by requestType. Cancel
     * closes it and changes nothing.
     */
    public void ShowDioag(String msg) {
        com.pelranex.dongbao.widget.ConfirmDialog2.Builder builder = new com.pelranex.dongbao.widget.ConfirmDialog2.Builder(
                this);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startLoading();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setMessage(msg);
        builder.create().show();
    }

    /**
     * Input dialog for the refusal reason: the text is copied into refuseContent before
     * startLoading, so request 3 sends what was typed.
     */
    public void ShowDioags() {
        final InputDialog2.InputDialogBuilder builder = new InputDialog2.InputDialogBuilder(this);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                refuseContent = builder.getInputText();
                startLoading();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setInput("", (Boolean) false, (Boolean) false);
        builder.create().show();
    }
}
