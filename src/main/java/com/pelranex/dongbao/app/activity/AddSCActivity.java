/*
 * Lets the user create a new match schedule for a race or edit an existing one, depending on the
 * "is_add" intent extra. The form is drawn from an InfoBean: a blank one when adding, or the one
 * passed as "info" when editing. Team and referee pickers return through onActivityResult, which
 * updates both the views and scheduleInfo. The header's right button validates the form, and
 * submitSchedule posts it. The exchange icon swaps home and away data in scheduleInfo and redraws
 * the form through fillForm. team1ID, team2ID and refereeID mirror the chosen ids and are the
 * values actually submitted.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.bean.MemberBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.common.DateUtils2;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.util.ObjectCopier;
import com.pelranex.dongbao.util.ToastUtil;
import com.pelranex.dongbao.net.ApiRaceServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.widget.CircleImageView;
import com.widget.time.WheelMain;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.HashMap;

public class AddSCActivity extends MyBaseActivity implements View.OnClickListener{
    private EditText team1ScoreEdit;
    private EditText team2ScoreEdit;
    private EditText roundEdit;
    private TextView venueView;
    private TextView timeView;

    private TextView cpNameTextView;
    private TextView cpAddressTextView;
    private CircleImageView cpImageView;

    private TextView td1AddressTextView;
    private TextView td1NameTextView;
    private CircleImageView td1ImageView;

    private TextView td2AddressTextView;
    private TextView td2NameTextView;
    private CircleImageView td2ImageView;

    private InputMethodManager inputManager;

    /**
     * This bean backs the form: a blank bean in add mode, the passed "info" bean in edit mode.
     * Picker results, the time picker and the exchange button write into it so that fillForm can
     * redraw from it.
     */
    private InfoBean scheduleInfo;
    /**
     * Read from the "is_add" extra. True means create mode, with team pickers enabled and the add
     * endpoint used. False means edit mode, where schedule_id is sent and the update endpoint is
     * used.
     */
    private Boolean isAdd =false;

    /**
     * These ids start as empty strings, which the add-mode check treats as not chosen. In
     * submitSchedule an empty refereeID falls back to "0".
     */
    private String team1ID= "";
    private String team2ID= "";
    private String refereeID="";
    /**
     * address, round and startTime are filled from the views only when submit is pressed, just
     * before validation.
     */
    private String address="";
    private String round="";
    private String startTime="";

    private MemberBean memberBean;
    private InfoBean teamBeanHome;
    private InfoBean teamBeanAway;
    private ImageView changeTeam;

    private String raceId;
    private UserPreferences userPreferences;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_add_sc;
    }

    @Override
    protected void initVariable() {
        super.initVariable();

        userPreferences=UserPreferences.INSTANCE;

        // raceId comes from the "id" extra. It is passed to every picker and sent as race_id.
        raceId=getIntent().getStringExtra("id");
        isAdd=getIntent().getBooleanExtra("is_add",false);

        inputManager =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected int getHeaderType()
    {
        return 0;
    }

    @Override
    protected void initView()
    {
        // In edit mode scheduleInfo comes from the serializable "info" extra. If that extra is
        // absent the bean is null, and both fillForm and the exchange button then do nothing.
        if(isAdd)
        {
            scheduleInfo=new InfoBean();
            setTitleText(getResources().getString(R.string.xdsc));
        }
        else
        {
            scheduleInfo=(InfoBean)getIntent().getSerializableExtra("info");
            setTitleText("修改赛程");
        }

        // Clicks on the header's right text arrive in onClick as R.id.right_txt, which triggers
        // validation and submission.
        setRightTxt(getString(R.string.tj),this);

        team1ScoreEdit =findViewById(R.id.team1_score);
        team2ScoreEdit =findViewById(R.id.team2_score);
        roundEdit =findViewById(R.id.lunci);
        timeView =findViewById(R.id.time);
        venueView =findViewById(R.id.bscd);


        cpAddressTextView = findViewById(R.id.cp_address);
        td1AddressTextView=findViewById(R.id.title_td1);
        td1NameTextView=findViewById(R.id.area_num_td1);
        td2AddressTextView=findViewById(R.id.title_td2);
        td2NameTextView=findViewById(R.id.area_num_td2);
        cpNameTextView=findViewById(R.id.cp_name);

        td1ImageView= findViewById(R.id.img_td1);
        td2ImageView= findViewById(R.id.img_td2);
        cpImageView=findViewById(R.id.cp_img);

        changeTeam =findViewById(R.id.team_exchange);
        changeTeam.setOnClickListener(this);

        roundEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        if(!isAdd)
        {
            scheduleInfo=(InfoBean)getIntent().getSerializableExtra("info");
            fillForm(scheduleInfo);
        }

    }

    /**
     * Copies a schedule bean into the views and sets team1ID, team2ID and refereeID again from it.
     * A null bean leaves everything untouched. Texts behind a null check keep their previous value
     * when the field is null, so after a swap a missing short name on one side leaves the old text
     * showing.
     */
    private void fillForm(InfoBean mInfo)
    {
        if (mInfo !=null)
        {
            // start_time holds a timestamp as a string. Long.parseLong throws on non-numeric text,
            // while a null or empty value leaves the time view unchanged.
            if(mInfo.start_time !=null && !mInfo.start_time.equals(""))
                timeView.setText(DateUtils2.formatTimestampToMinute(Long.parseLong(mInfo.start_time)));
            if (mInfo.team1_shortname != null)
                td1AddressTextView.setText(mInfo.team1_shortname);

            // Member counts get the "人" suffix, so a count of 12 is shown as "12人".
            td1NameTextView.setText(mInfo.team1_apply_member_num+"人");
            MyApplication.getInstance().loadImage(td1ImageView,ApiConfig.BASE_URL+mInfo.team1_image);
            td1ImageView.setVisibility(View.VISIBLE);
            team1ID=mInfo.team1_id;


            if (mInfo.team2_shortname != null)
                td2AddressTextView.setText(mInfo.team2_shortname);
            td2NameTextView.setText(mInfo.team2_apply_member_num+"人");
            MyApplication.getInstance().loadImage(td2ImageView,ApiConfig.BASE_URL+mInfo.team2_image);
            team2ID=mInfo.team2_id;
            td2ImageView.setVisibility(View.VISIBLE);
            if (mInfo.referee_realname != null)
                cpNameTextView.setText(mInfo.referee_realname);

            if(mInfo.referee_area !=null)
            {
                cpAddressTextView.setText(mInfo.referee_area);

            }
            if(mInfo.referee_avator !=null)
            {
                cpImageView.setVisibility(View.VISIBLE);
                MyApplication.getInstance().loadImage(cpImageView,ApiConfig.BASE_URL+mInfo.referee_avator);
            }

            // Ids are copied without a null check. A bean with no referee id sets refereeID to
            // null, which submitSchedule then sends as "0".
            refereeID=mInfo.referee_id;



            roundEdit.setText(mInfo.round);

            if (address == null)
                venueView.setText(mInfo.race_address);
            else
                venueView.setText(mInfo.address);
            // Scores are written back from the bean as they are; the exchange button does not swap
            // them.
            team1ScoreEdit.setText(mInfo.team1_score);
            team2ScoreEdit.setText(mInfo.team2_score);
        }
    }

    /**
     * Hides the keyboard, then opens the wheel time picker seeded with the clicked view's current
     * text. The picked value goes to the time view and, converted by ToastUtils.dateToTimestamp,
     * into scheduleInfo.start_time, so a later redraw after a swap keeps it.
     */
    public void OnTimeClick(View view)
    {
        inputManager.hideSoftInputFromWindow(team1ScoreEdit.getApplicationWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        ToastUtils.showTimePicker(this,((TextView)view).getText().toString(), true, new ToastUtils.TimePickListener() {
            @Override
            public void onTimePicked(DialogInterface dialog, int which, WheelMain wheelMain) {
                timeView.setText(wheelMain.getTime());
                scheduleInfo.start_time=ToastUtils.dateToTimestamp(timeView.getText()+"");
            }
        });
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    /**
     * The home-team picker opens only in add mode, so teams cannot be changed through it while
     * editing. It sends the race id and the current away team id and uses request code 0.
     * onActivityResult dispatches on the result code, so the picker must answer with result 0 for
     * this slot.
     */
    public void OnChooseZDClick(View view)
    {
        if(isAdd){
            startActivityForResult(new Intent(AddSCActivity.this, GetTeamActivity.class).putExtra("is_z",true).putExtra("id",raceId).putExtra("team2_id",team2ID),0);
        }
    }

    /**
     * Away-team counterpart: it passes the home team id as "team1_id", and its answer is handled
     * under result code 1.
     */
    public void OnChooseKDClick(View view)
    {
        if(isAdd){
            startActivityForResult(new Intent(AddSCActivity.this, GetTeamActivity.class).putExtra("is_z",false).putExtra("id",raceId).putExtra("team1_id",team1ID),1);
        }

    }

    /**
     * The referee picker opens in both modes, and its answer is handled under result code 2.
     */
    public void OnCpClick(View view){
        startActivityForResult(new Intent(AddSCActivity.this, GetCpActivity.class).putExtra("id",raceId),2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode, not requestCode: 0 fills the home side, 1 the away side and 2
        // the referee. Each branch acts only when the returned Intent's action is "is_get".
        switch (resultCode)
        {
            case 0:
                if(data!=null && data.getAction().toString().equals("is_get"))
                {
                    teamBeanHome =(InfoBean) data.getSerializableExtra("ARG_TEAM_BEAN");

                    if(teamBeanHome.team_shortname !=null)
                        td1AddressTextView.setText(teamBeanHome.team_shortname);
                    td1NameTextView.setText(teamBeanHome.group_name);

                    ImageLoader.getInstance().displayImage(ApiConfig.BASE_URL + teamBeanHome.team_image,td1ImageView);
                    td1ImageView.setVisibility(View.VISIBLE);
                    team1ID= teamBeanHome.team_id;

                    scheduleInfo.team1_shortname= teamBeanHome.team_shortname;
                    // The picker's group_name is stored in team1_apply_member_num, the field
                    // fillForm reads for this label.
                    scheduleInfo.team1_apply_member_num= teamBeanHome.group_name;
                    scheduleInfo.team1_image= teamBeanHome.team_image;
                    scheduleInfo.team1_id= teamBeanHome.team_id;
                }

                break;
            case 1:
                if(data!=null && data.getAction().toString().equals("is_get"))
                {
                    teamBeanAway =(InfoBean) data.getSerializableExtra("ARG_TEAM_BEAN");

                    if(teamBeanAway.team_shortname !=null)
                        td2AddressTextView.setText(teamBeanAway.team_shortname);

                    td2NameTextView.setText(teamBeanAway.group_name);

                    MyApplication.getInstance().loadImage(td2ImageView,ApiConfig.BASE_URL+teamBeanAway.team_image);
                    team2ID= teamBeanAway.team_id;
                    td2ImageView.setVisibility(View.VISIBLE);


                    scheduleInfo.team2_shortname= teamBeanAway.team_shortname;
                    scheduleInfo.team2_apply_member_num= teamBeanAway.group_name;
                    scheduleInfo.team2_image= teamBeanAway.team_image;
                    scheduleInfo.team2_id= teamBeanAway.team_id;
                }
                break;
            case 2:
                if(data!=null && data.getAction().toString().equals("is_get"))
                {
                    cpImageView.setVisibility(View.VISIBLE);
                    // The referee comes back as a MemberBean. Only its id is copied into
                    // scheduleInfo, so the name, area and avatar shown here are not in the bean
                    // that fillForm redraws from after a swap.
                    memberBean =(MemberBean) data.getSerializableExtra("member");
                    if(memberBean.getNickname() !=null)
                        cpNameTextView.setText(memberBean.getNickname());
                    cpAddressTextView.setText(memberBean.getArea());
                    ImageLoader.getInstance().displayImage(memberBean.getAvator(),cpImageView);
                    refereeID= memberBean.getMid();
                    scheduleInfo.referee_id= refereeID;
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the request parameters from the captured fields and posts them. The callback's
     * disposable is registered with the activity through addDisposable. On success the server
     * message is toasted and the activity finishes with result 1. On error the message is toasted
     * and the form stays open.
     */
    private void submitSchedule( ) {
        NormalCallbackImp callback = new NormalCallbackImp<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                AddSCActivity.this.addDisposable(d);
            }

            @Override
            public void onApiLoadSuccessWithMsg(String msg) {
                super.onApiLoadSuccessWithMsg(msg);

                ToastUtil.show(msg);
                // result 1 has the schedule list reload
                setResult(1);
                finish();

            }

            @Override
            public void onApiLoadError(String msg) {
                super.onApiLoadError(msg);
                ToastUtil.show(msg);
            }
        };
        HashMap<String,String> params = new HashMap<>();
        params.put("race_id",raceId);

        // Empty values are sent as "0": no referee chosen gives referee_id=0, and an empty start
        // time gives start_time=0.
        if (refereeID == null || refereeID.equals(""))
            refereeID = "0";
        params.put("referee_id",refereeID);

        params.put("address",address);

        if (startTime == null || startTime.equals(""))
            startTime = "0";
        params.put("start_time",startTime);

        params.put("round",round);
        // Scores are sent as trimmed text, so empty fields send empty strings.
        params.put("team1_score", team1ScoreEdit.getText().toString().trim());
        params.put("team2_score", team2ScoreEdit.getText().toString().trim());
        // Both modes send the team ids. Edit mode also sends the existing schedule's id and calls
        // the update endpoint instead of the add endpoint.
        if(isAdd)
        {
            params.put("team1_id", team1ID);
            params.put("team2_id", team2ID);
            ApiRaceServer.INSTANCE.addScheduleUrl(params,callback);
        }
        else
        {
            params.put("team1_id", team1ID);
            params.put("team2_id", team2ID);
            params.put("schedule_id",scheduleInfo.id);
            ApiRaceServer.INSTANCE.updateScheduleUrl(params,callback);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            // Submit: hides the keyboard, captures venue, time and round from the views, then
            // validates. Both teams must be chosen only in add mode, while a round is required in
            // both modes. Each failed check shows a toast and breaks out of the switch, so
            // submitSchedule is never reached.
            case R.id.right_txt:
                inputManager.hideSoftInputFromWindow(team1ScoreEdit.getApplicationWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

                address=venueView.getText().toString().trim();
                startTime=ToastUtils.dateToTimestamp(timeView.getText().toString());
                round=roundEdit.getText().toString().trim();

                if(isAdd )
                {
                    if(team1ID.equals(""))
                    {
                        ToastUtils.showToast(AddSCActivity.this,"主场球队未选");
                        break;
                    }
                    if(team2ID.equals(""))
                    {
                        ToastUtils.showToast(AddSCActivity.this,"客场球队未选");
                        break;
                    }
                }

                if(TextUtils.isEmpty(round))
                {
                    ToastUtils.showToast(AddSCActivity.this,"请填写比赛轮次");
                    break;
                }
                submitSchedule();
                break;

            case R.id.team_exchange:
                InfoBean infoBean=new InfoBean();

                // The current venue, round and score text is saved into scheduleInfo first,
                // because fillForm overwrites those views from the bean.
                if(scheduleInfo !=null)
                {
                    if (address == null)
                        scheduleInfo.race_address = venueView.getText() + "";
                    else
                        scheduleInfo.address = venueView.getText() + "";
                    scheduleInfo.round = roundEdit.getText() + "";
                    scheduleInfo.team1_score = team1ScoreEdit.getText() + "";
                    scheduleInfo.team2_score = team2ScoreEdit.getText() + "";

                    // A snapshot copy is needed: swapping field by field in place would overwrite
                    // the team1 values before they are read for team2. If copying throws, the
                    // exception is only printed, and the swap reads whatever the new bean holds.
                    try {
                        ObjectCopier.copy(scheduleInfo,infoBean);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }

                    // Short name, member count, image and id are swapped; scores, round, venue and
                    // referee stay in place. For example, team1_id "5" and team2_id "9" become "9"
                    // and "5", and fillForm then sets team1ID and team2ID to match.
                    scheduleInfo.team1_shortname= infoBean.team2_shortname;
                    scheduleInfo.team2_shortname= infoBean.team1_shortname;

                    scheduleInfo.team1_apply_member_num= infoBean.team2_apply_member_num;
                    scheduleInfo.team2_apply_member_num= infoBean.team1_apply_member_num;

                    scheduleInfo.team1_image= infoBean.team2_image;
                    scheduleInfo.team2_image= infoBean.team1_image;

                    scheduleInfo.team1_id=infoBean.team2_id;
                    scheduleInfo. team2_id=infoBean.team1_id;

                    fillForm(scheduleInfo);
                }

                break;
        }
    }
}
