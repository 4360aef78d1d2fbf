/*
 * Shows one scheduled match for its anchor and lets the anchor switch live streaming and video
 * recording on or off. The schedule_id extra is read at start and keys every request. onResume
 * calls loadData each time the screen comes back; loadData fetches the match through
 * getScheduleChannel and fills the teams, images, venue, time and both switches. Toggling a switch
 * sends the matching open or close call. Two flags gate onCheckedChanged: one holds it off until
 * the first fill is done, and one holds it off while a toggle request is still waiting for its
 * reply.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.bean.AnchorRaceInfoBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.DateUtils2;
import com.pelranex.dongbao.net.ApiAnchorServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.net.NormalResponseModel;
import com.pelranex.dongbao.util.ToastUtil;
import com.pelranex.dongbao.widget.CircleImageView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * Acts as its own listener for both switches and the apply-list text, so onCheckedChanged and
 * onClick branch on the id of the view that fired.
 */
public class AnchorInfoActivity extends MyBaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {


    private CircleImageView teamImage1,teamImage2,cpImage;
    private TextView team1Title,team2Title,cpName,cpAddress,	bscdText,timeText,
            team1AreaNum,team2AreaNum;
    private TextView applyListView;

    private SwitchButton anchorStatusSwitch,recordStatusSwitch;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_anchor_info;
    }

    @Override
    protected int getHeaderType() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return "比赛信息";
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        // Read here and never reassigned, so every request and the apply-list screen use the same
        // schedule id; a missing extra leaves it null, and the null goes into the params as it is.
        scheduleId = getIntent().getStringExtra("schedule_id");
    }

    @Override
    protected void initView() {
        super.initView();
        initHeader();
        teamImage1 = findViewById(R.id.img_td1);
        teamImage2 = findViewById(R.id.img_td2);
        cpImage = findViewById(R.id.cp_img);
        team1Title = findViewById(R.id.title_td1);
        team2Title = findViewById(R.id.title_td2);
        team1AreaNum = findViewById(R.id.area_num_td1);
        team2AreaNum = findViewById(R.id.area_num_td2);

        cpName = findViewById(R.id.cp_name);
        cpAddress = findViewById(R.id.cp_address);

        bscdText = findViewById(R.id.bscd);
        timeText = findViewById(R.id.time);


        anchorStatusSwitch =  findViewById(R.id.anchor_status_sb);
        // Registered before any data arrives, so the setChecked calls made while filling the first
        // response also reach onCheckedChanged; listenersReady is what keeps those calls from
        // sending requests.
        anchorStatusSwitch.setOnCheckedChangeListener(this);

        recordStatusSwitch =  findViewById(R.id.record_status_sb);
        recordStatusSwitch.setOnCheckedChangeListener(this);

        applyListView = findViewById(R.id.anchor_apply_list);
        applyListView.setOnClickListener(this);

    }

    private String scheduleId;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from the apply list or any other screen shows
        // fresh status values.
        loadData();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Raw NormalCallbackImp: the result arrives as Object and is cast to AnchorRaceInfoBean,
        // so a reply of another type would fail with ClassCastException at the cast.
        NormalCallbackImp imp = new NormalCallbackImp() {
            @Override
            public void onApiLoadSuccess(Object result) {
                AnchorRaceInfoBean bean = (AnchorRaceInfoBean)result;
                fillInfo(bean);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Each subscription is registered with the activity through addDisposable, as in
                // the two toggle requests below.
                AnchorInfoActivity.this.addDisposable(d);
            }


            public void fillInfo(AnchorRaceInfoBean responseModel){
                // Calls the base success handler explicitly, because fillInfo is reached from the
                // override above and not through super.
                super.onApiLoadSuccess(responseModel);
                // Each image URL is the image path from the reply appended to
                // ApiConfig.apiBaseUrl.
                MyApplication.getInstance().loadImage(R.drawable.t1,teamImage1, ApiConfig.apiBaseUrl+responseModel.getTeam1_image());
                MyApplication.getInstance().loadImage(R.drawable.t1,teamImage2, ApiConfig.apiBaseUrl+responseModel.getTeam2_image());
                MyApplication.getInstance().loadImage(R.drawable.ic_head_normal, cpImage, ApiConfig.apiBaseUrl + responseModel.getAvator());

                team1Title.setText(responseModel.getTeam1_shortname());
                team2Title.setText(responseModel.getTeam2_shortname());


                // Counts are shown with a 人 suffix, so a count of 12 becomes 12人.
                team1AreaNum.setText(responseModel.getTeam1_apply_member_num()+"人");
                team2AreaNum.setText(responseModel.getTeam2_apply_member_num()+"人");


                cpName.setText(responseModel.getNickname());
                bscdText.setText(responseModel.getAddress());
                // start_time must be numeric text; Long.parseLong throws NumberFormatException for
                // null or non-numeric text, which ends fillInfo before the switches are set.
                timeText.setText(DateUtils2.formatTimestampToMinute(Long.parseLong(responseModel.getStart_time())));

                //直播状态
                String status = responseModel.getStatus();
                // Only the string 1 turns the live switch on; 0, any other value, or null turns it
                // off.
                if ("1".equals(status)){
                    anchorStatusSwitch.setChecked(true);
                }else {
                    anchorStatusSwitch.setChecked(false);
                }
                //视频状态
                String videoStatus = responseModel.getVideotape_status();
                // The video switch uses the reverse rule: only 0 turns it off, and any other
                // value, including null, turns it on.
                if ("0".equals(videoStatus)){//禁用
                    recordStatusSwitch.setChecked(false);
                }else {
                    recordStatusSwitch.setChecked(true);
                }
                // Because listenersReady is cleared only after both setChecked calls, the switch
                // changes from the first fill are ignored and only later toggles reach the server.
                listenersReady = false;
                listenersReady = false;
            }
        };
        HashMap<String, String> params = new HashMap<>();
        params.put("schedule_id", scheduleId);
        ApiAnchorServer.getInstance().getScheduleChannel(params, imp);
    }


    // 数据加载完成前，忽略开关回调
    private boolean listenersReady = true;
    // 请求未返回时，忽略开关回调
    private boolean requestPending = false;
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // listenersReady stays true until the first response has been filled in, so switch changes
        // made before then return without a request.
        if (listenersReady){
            return;
        }
        // While a toggle request is in flight, further switch changes return here without a
        // request; only the reply or error callbacks clear requestPending.
        if (requestPending){
            return;
        }
        switch (buttonView.getId()){
            case R.id.anchor_status_sb:
                // Set before the call, so a change to the other switch during this request is
                // dropped as well.
                requestPending = true;
                syncAnchorStatus();
                break;
            case R.id.record_status_sb:
                requestPending = true;
                syncRecordStatus();
                break;
        }
    }

    /**
     * When true, the next sync call of either kind clears it and sends nothing, so exactly one
     * toggle is skipped.
     */
    private boolean ignoreToggle = false;
    private void syncAnchorStatus(){
        if (ignoreToggle){
            ignoreToggle = false;
            return;
        }
        // Typed as NormalCallbackImp<Object>, so the full NormalResponseModel reaches
        // onApiLoadSuccessResponseAll, and its message becomes the toast.
        NormalCallbackImp<Object> imp = new NormalCallbackImp<Object>(){
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                AnchorInfoActivity.this.addDisposable(d);
            }

            @Override
            public void onApiLoadSuccessResponseAll(NormalResponseModel<Object> objectNormalResponseModel) {
                super.onApiLoadSuccessResponseAll(objectNormalResponseModel);
                String tips = objectNormalResponseModel.getData().getMsg();
                ToastUtil.show(tips);
                // Success and error both clear requestPending, and that is what lets the next
                // toggle through.
                requestPending = false;
            }

            @Override
            public void onApiLoadError(String errorMsg) {
                super.onApiLoadError(errorMsg);
                ToastUtil.show(errorMsg);
                requestPending = false;
            }
        };

        HashMap<String, String> params = new HashMap<>();
        params.put("schedule_id", scheduleId);
        // The switch has already flipped when this runs, so its current state is the requested
        // one: checked resumes the channel and unchecked disables it.
        if (anchorStatusSwitch.isChecked()){
            //开启
            ApiAnchorServer.getInstance().resumeChannel(params, imp);
        }else {
            //关闭
            ApiAnchorServer.getInstance().disableChannel(params, imp);
        }
    }



    /**
     * Same flow as syncAnchorStatus, sharing the ignoreToggle and requestPending flags, but for
     * recording: checked opens the channel video and unchecked closes it.
     */
    private void syncRecordStatus(){
        if (ignoreToggle){
            ignoreToggle = false;
            return;
        }
        NormalCallbackImp<Object> imp = new NormalCallbackImp<Object>(){
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                AnchorInfoActivity.this.addDisposable(d);
            }

            @Override
            public void onApiLoadSuccessResponseAll(NormalResponseModel<Object> objectNormalResponseModel) {
                super.onApiLoadSuccessResponseAll(objectNormalResponseModel);
                String tips = objectNormalResponseModel.getData().getMsg();
                ToastUtil.show(tips);
                requestPending = false;
            }

            @Override
            public void onApiLoadError(String errorMsg) {
                super.onApiLoadError(errorMsg);
                ToastUtil.show(errorMsg);
                requestPending = false;
            }
        };
        HashMap<String, String> params = new HashMap<>();
        params.put("schedule_id", scheduleId);
        if (recordStatusSwitch.isChecked()){
            //开启
            ApiAnchorServer.getInstance().openChannelVideo(params, imp);

        }else {
            //关闭
            ApiAnchorServer.getInstance().closeChannelVideo(params, imp);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the apply-list text is wired to this listener; it opens AnchorApplyActivity with
        // the same schedule_id.
        switch (v.getId()){
            case R.id.anchor_apply_list:
                Intent listIntent = new Intent(AnchorInfoActivity.this,
                        AnchorApplyActivity.class);
                listIntent.putExtra("schedule_id",scheduleId);
                startActivity(listIntent);
                break;
        }
    }
}
