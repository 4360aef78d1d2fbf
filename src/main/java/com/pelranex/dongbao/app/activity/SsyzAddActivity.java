/*
 * Collects a battle form, checks it field by field and posts it with ApiBattleServer.addBattle.
 * The category comes from a SportType list dialog, the team from TeamChooseActivity through
 * onActivityResult, and the start time from a date dialog chained to a time dialog. These fill
 * cateId, teamId and startTime, which submit reads. Requests are registered with addDisposable,
 * and the screen ends with RESULT_OK only after the success dialog is dismissed.
 */
package com.pelranex.dongbao.app.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.bean.MTeamBean;
import com.pelranex.dongbao.common.ActivityNavigator;
import com.pelranex.dongbao.enums.SportType;
import com.pelranex.dongbao.net.ApiBattleServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.util.ToastUtil;

import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.HashMap;

/**
 * 申请约战 (home + menu): posts a battle, personal or for one of my teams; closes with RESULT_OK.
 */
public class SsyzAddActivity extends MyBaseActivity implements View.OnClickListener {

    private EditText nameEdit, addressEdit, numEdit, contentEdit;
    private TextView cateView, timeView, teamView;
    private RadioGroup typeGroup;
    /**
     * Both ids start empty, which submit treats as not chosen; cateId holds a SportType code and
     * teamId an MTeamBean id.
     */
    private String cateId = "";
    private String teamId = "";
    /**
     * Stays null until both pickers finish, so cancelling the time dialog leaves the earlier
     * value, or none.
     */
    private Calendar startTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ssyz_add;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText("申请约战");
        nameEdit = (EditText) findViewById(R.id.ssyz_name);
        cateView = (TextView) findViewById(R.id.ssyz_cate);
        typeGroup = (RadioGroup) findViewById(R.id.ssyz_type);
        teamView = (TextView) findViewById(R.id.ssyz_team);
        timeView = (TextView) findViewById(R.id.ssyz_time);
        addressEdit = (EditText) findViewById(R.id.ssyz_address);
        numEdit = (EditText) findViewById(R.id.ssyz_num);
        contentEdit = (EditText) findViewById(R.id.ssyz_content);
        cateView.setOnClickListener(this);
        teamView.setOnClickListener(this);
        timeView.setOnClickListener(this);
        findViewById(R.id.ssyz_submit).setOnClickListener(this);
        // Only the team type shows the team row; switching back to personal hides it but keeps
        // teamId, which submit then ignores.
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                teamView.setVisibility(checkedId == R.id.ssyz_team_type ? View.VISIBLE : View.GONE);
            }
        });
        // The result is ignored here; submit calls it again and stops when it returns true.
        shouldLogin();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ssyz_cate:
                // 不含"全部"
                final SportType[] types = java.util.Arrays.copyOfRange(SportType.values(), 1, SportType.values().length);
                // names and types share indexes, so the which value from the dialog selects the
                // same SportType whose label was tapped.
                String[] names = new String[types.length];
                for (int i = 0; i < types.length; i++) {
                    names[i] = types[i].label;
                }
                new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cateView.setText(types[which].label);
                        cateId = types[which].code;
                    }
                }).show();
                break;
            case R.id.ssyz_team:
                // The chosen team arrives later in onActivityResult; the three empty strings are
                // passed as they are.
                ActivityNavigator.startTeamChoose(TeamChooseActivity.TYPE_CHOOSE_ENTRY_RACE, "", "", "", this);
                break;
            case R.id.ssyz_time:
                pickTime();
                break;
            case R.id.ssyz_submit:
                submit();
                break;
        }
    }

    private void pickTime() {
        // The dialogs open on the current date and time. The same Calendar is then set to the
        // picked values, and each pick makes a new Calendar, so startTime is replaced rather than
        // changed in place.
        final Calendar c = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, final int year, final int month, final int day) {
                new TimePickerDialog(SsyzAddActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        // Seconds are zeroed. The month is zero-based, as Calendar expects, which
                        // is why the label adds 1: March comes back as 2 and shows as 03.
                        c.set(year, month, day, hour, minute, 0);
                        startTime = c;
                        timeView.setText(String.format("%d-%02d-%02d %02d:%02d", year, month + 1, day, hour, minute));
                    }
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void submit() {
        // Nothing is checked or sent while shouldLogin returns true.
        if (shouldLogin()) return;
        boolean isTeam = typeGroup.getCheckedRadioButtonId() == R.id.ssyz_team_type;
        String name = nameEdit.getText().toString().trim();
        // Checks run in form order and only the first missing field is toasted; the description is
        // optional, and the count is not checked for being a number.
        if (name.isEmpty()) {
            ToastUtil.show("约战名称未填");
        } else if (cateId.isEmpty()) {
            ToastUtil.show("类别未选");
        } else if (isTeam && teamId.isEmpty()) {
            ToastUtil.show("战队未选");
        } else if (startTime == null) {
            ToastUtil.show("时间未选");
        } else if (addressEdit.getText().toString().trim().isEmpty()) {
            ToastUtil.show("地点未填");
        } else if (numEdit.getText().toString().trim().isEmpty()) {
            ToastUtil.show("人数未填");
        } else {
            HashMap<String, String> param = new HashMap<>();
            param.put("name", name);
            param.put("cate_id", cateId);
            // type 1 means a team battle and 0 a personal one; a personal battle always sends an
            // empty team_id, even if a team was picked before.
            param.put("type", isTeam ? "1" : "0");
            param.put("team_id", isTeam ? teamId : "");
            // Sent in whole seconds; integer division drops the milliseconds, so 90500 ms becomes
            // "90".
            param.put("start_time", "" + startTime.getTimeInMillis() / 1000);
            param.put("address", addressEdit.getText().toString().trim());
            param.put("all_num", numEdit.getText().toString().trim());
            param.put("content", contentEdit.getText().toString().trim());
            dialogLoadingShow("正在提交");
            ApiBattleServer.INSTANCE.addBattle(param, new NormalCallbackImp() {
                @Override
                public void onSubscribe(Disposable d) {
                    addDisposable(d);
                }

                @Override
                public void onApiLoadSuccessWithMsg(String msg) {
                    dialogDismiss();
                    // setResult and finish wait for the dialog's dismissal, so the caller sees
                    // RESULT_OK only after the user has seen the success message.
                    dialogCompleteShow("发布成功", new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }

                @Override
                public void onApiLoadError(String msg) {
                    dialogDismiss();
                    // The form stays filled so the user can send again.
                    dialogErrorShow(msg, null);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 战队选择返回 is_get + ARG_TEAM_BEAN
        if (requestCode == 10 && resultCode == RESULT_OK && data != null && "is_get".equals(data.getAction())) {
            // Only a successful request-10 result whose action is is_get is read; the team's id
            // feeds submit and its short name fills the row.
            MTeamBean team = (MTeamBean) data.getSerializableExtra("ARG_TEAM_BEAN");
            teamId = team.getId();
            teamView.setText(team.getShortname());
        }
    }
}
