/*
 * Shows a race's applications in three lists (pending, agreed, refused) and lets the user approve
 * or refuse pending ones. The integer mode picks both the endpoint loadInBackground calls and how
 * onDataLoaded handles the reply: modes 0, 3 and 4 fetch and render the lists, and modes 1 and 2
 * send a decision and then reload. A pending row's buttons store that entry's apply and team ids
 * in fields, set mode and open a dialog; only the dialog's confirm button starts the request. The
 * is_gr and is_particular intent extras, read once in onCreate, decide whether rows show members
 * or teams and which endpoints are used.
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

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.bean.DataJSON;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.bean.ResultJSON;
import com.pelranex.dongbao.bean.TeamBean;
import com.pelranex.dongbao.common.AsyncActivity;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.HttpHelper;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.widget.CircleImageView;
import com.pelranex.dongbao.widget.ConfirmDialog2;
import com.pelranex.dongbao.widget.InputDialog2;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Lists pending, approved and refused applications for a race and lets the user approve or refuse pending ones.
 */
public class SsdwglActivity extends AsyncActivity {

    /**
     * Containers that get one inflated row per entry in the pending, agreed and refused lists;
     * onDataLoaded empties them before each render.
     */
    private LinearLayout pendingLayout, agreeLayout, refuseLayout;
    /**
     * Count labels, filled from the refuse_num, agree_num and pending_num values of the reply.
     */
    private TextView refuseNumView, agreeNumView, pendingNumView;
    private LayoutInflater inflater;
    /**
     * Last HTTP result, written by loadInBackground and read by onDataLoaded; null means no reply,
     * which onDataLoaded reports as a server error.
     */
    private ResultJSON response;
    private UserPreferences userSession;
    /**
     * Request selector: 0, 3 and 4 load the lists from the team, member and particular-team list
     * URLs; 1 approves and 2 refuses. Both loadInBackground and onDataLoaded branch on it, so it
     * must be set before startLoading.
     */
    private int mode = 0;
    /**
     * Set from the clicked row's bean; sent as apply_id only for approvals and refusals outside
     * the particular flow.
     */
    private String raceId, applyId;
    /**
     * From the is_gr extra, so never null; when true, rows show member name, avatar and area and
     * hide the category label.
     */
    private Boolean isIndividual;
    /**
     * Empty until a row button is clicked; sent as team_id only in the particular approve and
     * refuse requests.
     */
    String teamId = "";
    /**
     * "1" selects the particular endpoints, adds a reason dialog on refusal and makes row avatars
     * open the entry screen; onCreate replaces this default with the intent extra.
     */
    String particularFlag = "";
    /**
     * Parsed body of the last 200 reply; code 0 means success and info holds the lists and counts.
     */
    DataJSON dataJson;
    /**
     * Refusal reason typed in the input dialog; sent only with particular refusals and kept until
     * the next input.
     */
    String refuseContent = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows a toast with the screen's title string as soon as the activity opens.
        ToastUtils.show(getResources().getString(R.string.csdwgl), this);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        userSession = UserPreferences.instance;
        raceId = getIntent().getStringExtra("id");
        isIndividual = getIntent().getBooleanExtra("is_gr", false);
        // Every later particularFlag.equals call assumes the caller passed this extra.
        particularFlag = getIntent().getStringExtra("is_particular");
        // Views must be bound before the first load, since onDataLoaded writes into them.
        initViews();
        // Particular takes precedence over is_gr: is_particular "1" with is_gr true still starts
        // in mode 4; otherwise is_gr picks mode 3 (members) or 0 (teams).
        if (particularFlag.equals("1")) {
            mode = 4;
            startLoading();
        } else {
            if (isIndividual) {
                mode = 3;
                startLoading();
            } else {
                mode = 0;
                startLoading();
            }
        }
    }

    private void initViews() {
        pendingLayout = (LinearLayout) findViewById(R.id.linear_dtg);
        agreeLayout = (LinearLayout) findViewById(R.id.linear_ytg);
        refuseLayout = (LinearLayout) findViewById(R.id.linear_yjj);
        refuseNumView = (TextView) findViewById(R.id.yjj_num);
        agreeNumView = (TextView) findViewById(R.id.ytg_num);
        pendingNumView = (TextView) findViewById(R.id.dtg_num);
    }

    /**
     * Takes a View parameter, which is the signature android:onClick in a layout needs.
     */
    public void OnBackClick(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ssdwgl;
    }

    /**
     * Returns "" on success or when no response came back, the server's msg when the reply code is
     * not 0, the server_error string for HTTP 500 and above (e.g. 502), and a fixed text for other
     * non-200 statuses (e.g. 404).
     */
    @Override
    protected String loadInBackground(String... params) throws Exception {
        String errorString = "";
        String url = "";
        List<NameValuePair> mParams = new ArrayList<>();
        // token, uid and a fixed version value go with every request; the switch below adds the
        // per-mode keys.
        mParams.add(new BasicNameValuePair("token", userSession.getToken()));
        mParams.add(new BasicNameValuePair("uid", userSession.getId()));
        mParams.add(new BasicNameValuePair("verson", "1.0.1"));
        // There is no default branch, so a mode outside 0 to 4 leaves url empty.
        switch (mode) {
            case 0:
                url = ApiConfig.getRaceApplyTeamListUrl;
                mParams.add(new BasicNameValuePair("race_id", raceId));
                break;
            case 1:
                // Particular approvals name the entry by race_id plus team_id; other approvals use
                // only the apply_id of the clicked row.
                if (particularFlag.equals("1")) {
                    url = ApiConfig.agreeParticularRaceApplyTeamUrl;
                    mParams.add(new BasicNameValuePair("race_id", raceId));
                    mParams.add(new BasicNameValuePair("team_id", teamId));
                } else {
                    url = ApiConfig.agreeRaceApplyTeamUrl;
                    mParams.add(new BasicNameValuePair("apply_id", applyId));
                }
                break;
            case 2:
                // Only the particular refusal carries refuse_content; the other branch sends
                // apply_id alone.
                if (particularFlag.equals("1")) {
                    url = ApiConfig.refuseParticularRaceApplyTeamUrl;
                    mParams.add(new BasicNameValuePair("race_id", raceId));
                    mParams.add(new BasicNameValuePair("team_id", teamId));
                    mParams.add(new BasicNameValuePair("refuse_content", refuseContent));
                } else {
                    url = ApiConfig.refuseRaceApplyTeamUrl;
                    mParams.add(new BasicNameValuePair("apply_id", applyId));
                }
                break;
            case 3:
                url = ApiConfig.getRaceApplyMemberListUrl;
                mParams.add(new BasicNameValuePair("race_id", raceId));
                break;
            case 4:
                url = ApiConfig.getParticularRaceApplyTeamListUrl;
                mParams.add(new BasicNameValuePair("race_id", raceId));
                break;
        }
        // Stored in the field rather than returned, because onDataLoaded receives only the error
        // string.
        response = HttpHelper.request(url, mParams, this);
        if (response != null) {
            if (response.ret == 200) {
                // dataJson is parsed only for status 200; onDataLoaded reads it only after the
                // same status check.
                dataJson = JSON.parseObject(response.data, DataJSON.class);
                errorString = dataJson.code == 0 ? "" : dataJson.msg;
            } else {
                errorString = response.ret >= 500 ? getResources().getString(R.string.server_error) : "对接错误";
            }
        }
        return errorString;
    }


    @Override
    protected void onDataLoaded(String errMsg) {
        // Success needs all three: a response, status 200 and an empty error string (reply code
        // 0).
        if (response != null && response.ret == 200 && errMsg.equals("")) {
            switch (mode) {
                case 0:
                case 3:
                case 4:
                    // The three list modes share one renderer; only the endpoint differed in
                    // loadInBackground.
                    InfoBean infoBean = JSON.parseObject(dataJson.info, InfoBean.class);
                    refuseNumView.setText(infoBean.refuse_num);
                    agreeNumView.setText(infoBean.agree_num);
                    pendingNumView.setText(infoBean.pending_num);
                    // Emptying the containers stops a reload after approving or refusing from
                    // adding duplicate rows beneath the old ones.
                    pendingLayout.removeAllViews();
                    agreeLayout.removeAllViews();
                    refuseLayout.removeAllViews();

                    // A null list or the literal "[]" skips parsing, leaving that container empty.
                    if (infoBean.pending != null && !infoBean.pending.equals("[]")) {
                        List<TeamBean> pendingList = JSON.parseArray(infoBean.pending, TeamBean.class);
                        if (pendingList.size() > 0) {
                            for (int i = 0; i < pendingList.size(); i++) {
                                // Inflated without a parent; addView at the end of the loop
                                // attaches it to pendingLayout.
                                View view = inflater.inflate(R.layout.activity_ssdwgl_item, null);
                                CircleImageView img = (CircleImageView) view.findViewById(R.id.img);
                                TextView titleView = (TextView) view.findViewById(R.id.title);
                                TextView cateNameItem = (TextView) view.findViewById(R.id.cate_name);
                                TextView aap = (TextView) view.findViewById(R.id.aap);
                                TextView tongguo = (TextView) view.findViewById(R.id.tongguo);
                                TextView jujue = (TextView) view.findViewById(R.id.jujue);
                                // Only pending rows show the approve and refuse buttons; agreed
                                // and refused rows never make them visible.
                                tongguo.setVisibility(View.VISIBLE);
                                jujue.setVisibility(View.VISIBLE);
                                // Each button carries its own TeamBean as tag, so the listeners
                                // read the clicked entry from the view instead of from the loop
                                // index.
                                tongguo.setTag(pendingList.get(i));
                                jujue.setTag(pendingList.get(i));
                                // In the particular flow, tapping the avatar opens the entry
                                // screen with request code 0, and onActivityResult reloads the
                                // lists when it returns.
                                if (particularFlag.equals("1")) {
                                    img.setTag(pendingList.get(i));
                                    img.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            TeamBean bean = (TeamBean) view.getTag();
                                            Intent intent = new Intent();
                                            intent.setClass(SsdwglActivity.this, RaceParticularEntryActivity.class);
                                            intent.putExtra("race_id", raceId);
                                            intent.putExtra("cate_name_id", bean.getTeam_cate_id());
                                            intent.putExtra("race_name", getIntent().getStringExtra("race_name"));
                                            // Pending rows pass only is_show; agreed and refused
                                            // rows also pass is_show_un.
                                            intent.putExtra("is_show", true);
                                            startActivityForResult(intent,0);
                                        }
                                    });
                                }

                                tongguo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Both ids are copied because loadInBackground uses
                                        // team_id in the particular flow and apply_id otherwise.
                                        TeamBean bean = (TeamBean) view.getTag();
                                        applyId = bean.getApply_id();
                                        teamId = bean.getTeam_id();
                                        // Nothing is sent yet; mode 1 stays set until the dialog's
                                        // confirm button calls startLoading.
                                        mode = 1;
                                        ShowDioag("确定通过申请？");
                                    }
                                });

                                jujue.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        TeamBean bean = (TeamBean) view.getTag();
                                        applyId = bean.getApply_id();
                                        teamId = bean.getTeam_id();
                                        mode = 2;
                                        // Particular refusals ask for a reason in an input dialog;
                                        // other refusals get a plain confirm dialog.
                                        if (particularFlag.equals("1")) {
                                            ShowDioags();
                                        } else {
                                            ShowDioag("确定拒接申请？");
                                        }
                                    }
                                });

                                // Member rows: the name and area fields are only set when present,
                                // so a null keeps the layout's default text.
                                if (isIndividual) {
                                    cateNameItem.setVisibility(View.GONE);
                                    if (pendingList.get(i).getMember_realname() != null) {
                                        titleView.setText(pendingList.get(i).getMember_realname());
                                    }
                                    // Member avatars go through MyApplication.loadImage, whereas
                                    // team images below use ImageLoader directly.
                                    MyApplication.getInstance().loadImage(img, ApiConfig.imageBaseUrl + pendingList.get(i).getMember_avator());
                                    if (pendingList.get(i).getMember_area() != null) {
                                        aap.setText(pendingList.get(i).getMember_area());
                                    }
                                } else {
                                    // Category id "1" and "2" get their two sport labels, any
                                    // other non-null id gets the third label, and a null id leaves
                                    // the label untouched.
                                    if (pendingList.get(i).getTeam_cate_id() != null) {
                                        if (pendingList.get(i).getTeam_cate_id().equals("1")) {
                                            cateNameItem.setText("足球");
                                        } else if (pendingList.get(i).getTeam_cate_id().equals("2")) {
                                            cateNameItem.setText("篮球");
                                        } else {
                                            cateNameItem.setText("其他");
                                        }
                                    }
                                    if (pendingList.get(i).getTeam_shortname() != null) {
                                        titleView.setText(pendingList.get(i).getTeam_shortname());
                                    }
                                    if (pendingList.get(i).getMember_num() != null) {
                                        aap.setText(pendingList.get(i).getTeam_area() + "　　" + pendingList.get(i).getMember_num() + "人");
                                    }
                                    ImageLoader.getInstance().displayImage(ApiConfig.imageBaseUrl + pendingList.get(i).getTeam_image(), img);
                                }
                                pendingLayout.addView(view);
                            }
                        }
                    }

                    // Agreed rows reuse the pending row rendering but have no decision buttons, so
                    // their approve and refuse views keep the layout's visibility.
                    if (infoBean.agree != null && !infoBean.agree.equals("[]")) {
                        List<TeamBean> agreeList = JSON.parseArray(infoBean.agree, TeamBean.class);
                        if (agreeList.size() > 0) {
                            for (int i = 0; i < agreeList.size(); i++) {
                                View view = inflater.inflate(R.layout.activity_ssdwgl_item, null);
                                CircleImageView img = (CircleImageView) view.findViewById(R.id.img);
                                TextView titleView = (TextView) view.findViewById(R.id.title);
                                TextView cateNameItem = (TextView) view.findViewById(R.id.cate_name);
                                TextView aap = (TextView) view.findViewById(R.id.aap);
                                if (particularFlag.equals("1")) {
                                    img.setTag(agreeList.get(i));
                                    img.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            TeamBean bean = (TeamBean) view.getTag();
                                            Intent intent = new Intent();
                                            intent.setClass(SsdwglActivity.this, RaceParticularEntryActivity.class);
                                            intent.putExtra("race_id", raceId);
                                            intent.putExtra("cate_name_id", bean.getTeam_cate_id());
                                            intent.putExtra("race_name", getIntent().getStringExtra("race_name"));
                                            intent.putExtra("is_show", true);
                                            // Agreed and refused rows add is_show_un to the extras
                                            // that pending rows send.
                                            intent.putExtra("is_show_un", true);
                                            startActivityForResult(intent,0);
                                        }
                                    });
                                }
                                if (isIndividual) {
                                    cateNameItem.setVisibility(View.GONE);
                                    if (agreeList.get(i).getMember_realname() != null) {
                                        titleView.setText(agreeList.get(i).getMember_realname());
                                    }
                                    MyApplication.getInstance().loadImage(img, ApiConfig.imageBaseUrl + agreeList.get(i).getMember_avator());
                                    if (agreeList.get(i).getMember_area() != null) {
                                        aap.setText(agreeList.get(i).getMember_area());
                                    }
                                } else {
                                    if (agreeList.get(i).getTeam_cate_id() != null) {
                                        if (agreeList.get(i).getTeam_cate_id().equals("1")) {
                                            cateNameItem.setText("足球");
                                        } else if (agreeList.get(i).getTeam_cate_id().equals("2")) {
                                            cateNameItem.setText("篮球");
                                        } else {
                                            cateNameItem.setText("其他");
                                        }
                                    }
                                    if (agreeList.get(i).getTeam_shortname() != null) {
                                        titleView.setText(agreeList.get(i).getTeam_shortname());
                                    }
                                    if (agreeList.get(i).getMember_num() != null) {
                                        aap.setText(agreeList.get(i).getTeam_area() + "　　" + agreeList.get(i).getMember_num() + "人");
                                    }
                                    ImageLoader.getInstance().displayImage(ApiConfig.imageBaseUrl + agreeList.get(i).getTeam_image(), img);
                                }
                                agreeLayout.addView(view);
                            }
                        }
                    }

                    // Refused rows render like agreed rows, except the category labels are wrapped
                    // in square brackets.
                    if (infoBean.refuse != null && !infoBean.refuse.equals("[]")) {
                        List<TeamBean> refuseList = JSON.parseArray(infoBean.refuse, TeamBean.class);
                        if (refuseList.size() > 0) {
                            for (int i = 0; i < refuseList.size(); i++) {
                                View view = inflater.inflate(R.layout.activity_ssdwgl_item, null);
                                CircleImageView img = (CircleImageView) view.findViewById(R.id.img);
                                TextView titleView = (TextView) view.findViewById(R.id.title);
                                TextView cateNameItem = (TextView) view.findViewById(R.id.cate_name);
                                TextView aap = (TextView) view.findViewById(R.id.aap);
                                if (particularFlag.equals("1")) {
                                    img.setTag(refuseList.get(i));
                                    img.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            TeamBean bean = (TeamBean) view.getTag();
                                            Intent intent = new Intent();
                                            intent.setClass(SsdwglActivity.this, RaceParticularEntryActivity.class);
                                            intent.putExtra("race_id", raceId);
                                            intent.putExtra("cate_name_id", bean.getTeam_cate_id());
                                            intent.putExtra("race_name", getIntent().getStringExtra("race_name"));
                                            intent.putExtra("is_show", true);
                                            intent.putExtra("is_show_un", true);
                                            startActivityForResult(intent,0);
                                        }
                                    });
                                }
                                if (isIndividual) {
                                    cateNameItem.setVisibility(View.GONE);
                                    if (refuseList.get(i).getMember_realname() != null) {
                                        titleView.setText(refuseList.get(i).getMember_realname());
                                    }
                                    MyApplication.getInstance().loadImage(img, ApiConfig.imageBaseUrl + refuseList.get(i).getMember_avator());
                                    if (refuseList.get(i).getMember_area() != null) {
                                        aap.setText(refuseList.get(i).getMember_area());
                                    }
                                } else {
                                    if (refuseList.get(i).getTeam_cate_id() != null) {
                                        if (refuseList.get(i).getTeam_cate_id().equals("1")) {
                                            cateNameItem.setText("[足球]");
                                        } else if (refuseList.get(i).getTeam_cate_id().equals("2")) {
                                            cateNameItem.setText("[篮球]");
                                        } else {
                                            cateNameItem.setText("[其他]");
                                        }
                                    }
                                    if (refuseList.get(i).getTeam_shortname() != null) {
                                        titleView.setText(refuseList.get(i).getTeam_shortname());
                                    }
                                    if (refuseList.get(i).getMember_num() != null) {
                                        aap.setText(refuseList.get(i).getTeam_area() + "　　" + refuseList.get(i).getMember_num() + "人");
                                    }
                                    ImageLoader.getInstance().displayImage(ApiConfig.imageBaseUrl + refuseList.get(i).getTeam_image(), img);
                                }
                                refuseLayout.addView(view);
                            }
                        }
                    }
                    break;
                // After a successful approve or refuse, a toast confirms it and the lists reload
                // using the same mode choice as onCreate: 4 if particular, else 3 or 0 by is_gr.
                case 1:
                case 2:
                    ToastUtils.show(this, "操作成功");
                    if (particularFlag.equals("1")) {
                        mode = 4;
                        startLoading();
                    } else {
                        if (isIndividual) {
                            mode = 3;
                            startLoading();
                        } else {
                            mode = 0;
                            startLoading();
                        }
                    }
                    break;
            }
        } else {
            // With no response errMsg is "", so the server_error string is shown instead;
            // otherwise the message from loadInBackground is shown.
            ToastUtils.show(this, response == null ? getResources().getString(R.string.server_error) : errMsg);
        }
    }

    /**
     * Confirm dialog used for approvals and non-particular refusals; the caller has already set
     * mode and the ids, so confirming only has to start the load. Cancelling just closes the
     * dialog and leaves those fields as they are.
     */
    public void ShowDioag(String msg) {
        ConfirmDialog2.Builder builder = new ConfirmDialog2.Builder(this);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startLoading();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setMessage(msg);
        builder.create().show();
    }

    /**
     * Reason dialog for particular refusals; the builder is final so the confirm listener can read
     * its text.
     */
    public void ShowDioags() {
        final InputDialog2.InputDialogBuilder builder = new InputDialog2.InputDialogBuilder(this);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The reason is stored before startLoading so loadInBackground can send it as
                // refuse_content.
                refuseContent = builder.getInput();
                startLoading();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The input starts out empty for each refusal, whatever refuseContent holds from an
        // earlier one.
        builder.setInput("", false, false);
        builder.create().show();
    }

    /**
     * Request code 0 comes only from the avatar taps, which exist only when particularFlag is "1".
     * Any result code, including a cancel, reloads the particular list with mode 4.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                mode = 4;
                startLoading();
                break;
        }
    }
}
