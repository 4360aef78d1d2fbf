/*
 * Shows a member-management screen for one institution, where four text rows open other screens
 * and two switches turn the referee and leader features on or off through server calls.
 * initVariable reads the institution id and the initial switch states from intent extras before
 * initView runs. Three flags coordinate the switches. initializing mutes the check listener while
 * code sets them, switchPending blocks new toggles until a reply arrives, and ignoreCheckChange
 * lets a server-driven rollback pass through the listener without sending another request.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.common.ActivityNavigator;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.net.ApiOtherActivityServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.net.NormalResponseModel;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class NewTyjgMemberManageActivity extends MyBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Sent as institution_id in both toggle requests and passed as the "id" extra to the screens
     * opened from onClick.
     */
    private String institutionId;
    /**
     * Raw extras, where only the exact string "0" means off; null or any other value leaves the
     * switch checked.
     */
    private String openReferee;
    private String openLeader;
    private TextView memberManagerText;
    private TextView jgzdManagerText;
    private TextView refereeManagerText;
    private TextView leaderManagerText;
    private SwitchButton refereeSwitch;
    private SwitchButton leaderSwitch;
    /**
     * True from the moment a toggle is sent until its request answers or errors; one flag covers
     * both switches.
     */
    private boolean switchPending = false;
    /**
     * Starts true so the setChecked calls in initView don't send requests; onCheckedChanged also
     * raises it briefly while undoing a blocked toggle.
     */
    private boolean initializing = true;
    /**
     * Set just before the activity flips a switch back after a failed change, so the next request
     * method skips its call once.
     */
    private boolean ignoreCheckChange = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_tyjg_member_manage;
    }

    @Override
    protected int getHeaderType() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return "成员管理";
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        institutionId = getIntent().getStringExtra("id");
        openReferee = getIntent().getStringExtra("open_referee");
        openLeader = getIntent().getStringExtra("open_leader");
    }

    @Override
    protected void initView() {
        super.initView();
        initHeader();

        memberManagerText = findViewById(R.id.jgcy_manager);
        memberManagerText.setOnClickListener(this);

        jgzdManagerText = findViewById(R.id.jgzd_manager);
        jgzdManagerText.setOnClickListener(this);

        refereeManagerText = findViewById(R.id.referee_manager);
        refereeManagerText.setOnClickListener(this);

        leaderManagerText = findViewById(R.id.leader_manager);
        leaderManagerText.setOnClickListener(this);

        refereeSwitch = findViewById(R.id.referee_sb);
        refereeSwitch.setOnCheckedChangeListener(this);

        leaderSwitch = findViewById(R.id.leader_sb);
        leaderSwitch.setOnCheckedChangeListener(this);

        if ("0".equals(openReferee)) {
            refereeSwitch.setChecked(false);
        } else {
            refereeSwitch.setChecked(true);
        }

        if ("0".equals(openLeader)) {
            leaderSwitch.setChecked(false);
        } else {
            leaderSwitch.setChecked(true);
        }

        // Cleared only after both switches hold their initial state; from here on, every check
        // change goes through the pending and request logic.
        initializing = false;

    }

    @Override
    public void onClick(View v) {
        // Each row opens its screen with the institution id; team management goes through
        // ActivityNavigator rather than a direct Intent.
        switch (v.getId()) {
            case R.id.jgcy_manager:
                startActivity(new Intent(this, YdjgMemberActivity.class).putExtra("id",institutionId));
                break;
            case R.id.jgzd_manager:
                ActivityNavigator.startInstitutionTeamManage(institutionId,this);
                break;
            case R.id.referee_manager:
                startActivity(new Intent(this, YdjgRefereeActivity.class).putExtra("id",institutionId));
                break;
            case R.id.leader_manager:
                startActivity(new Intent(this, YdjgLeaderActivity.class).putExtra("id",institutionId));
                break;
        }
    }

    private void requestOpenReferee(){
        // Reached when the success handler below reverts the switch and the listener calls back
        // in; the flag consumes that rollback, clears pending and sends nothing.
        if(ignoreCheckChange){
            ignoreCheckChange = false;
            switchPending = false;
            return;
        }
        NormalCallbackImp<Object> callback = new NormalCallbackImp<Object>(){
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
        addDisposable(d);
            }

            @Override
            public void onApiLoadSuccessResponseAll(NormalResponseModel<Object> bean) {
                super.onApiLoadSuccessResponseAll(bean);
                // Every reply's message is shown, and the switch stays where the user left it
                // unless the message is exactly "修改失败".
                ToastUtils.showToast(NewTyjgMemberManageActivity.this,bean.getData().getMsg());
                switchPending = false;
                // Example: the user turns the referee switch on and the reply says "修改失败".
                // ignoreCheckChange is set and the switch goes back off. onCheckedChanged then
                // fires with switchPending false and calls this method again, and the early return
                // clears both flags.
                if("修改失败".equals(bean.getData().getMsg())){
                    ignoreCheckChange = true;
                    boolean pending = !refereeSwitch.isChecked();
                    refereeSwitch.setChecked(pending);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // An error only unblocks the switches; the switch keeps the state the user chose.
                switchPending = false;
            }
        };

        HashMap<String, String> params = new HashMap<>();
        // The request carries only the institution id, not the checked state of the switch.
        params.put("institution_id",institutionId);
        ApiOtherActivityServer.INSTANCE.openInstitutionReferee(params,callback);
    }

    /**
     * Same flow as requestOpenReferee, using the leader switch and the leader endpoint.
     */
    private void requestOpenLeader(){
        if(ignoreCheckChange){
            ignoreCheckChange = false;
            switchPending = false;
            return;
        }
        NormalCallbackImp<Object> callback = new NormalCallbackImp<Object>(){
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
        addDisposable(d);
            }

            @Override
            public void onApiLoadSuccessResponseAll(NormalResponseModel<Object> bean) {
                super.onApiLoadSuccessResponseAll(bean);
                ToastUtils.showToast(NewTyjgMemberManageActivity.this,bean.getData().getMsg());
                switchPending = false;
                if("修改失败".equals(bean.getData().getMsg())){
                    ignoreCheckChange = true;
                    boolean pending = !leaderSwitch.isChecked();
                    leaderSwitch.setChecked(pending);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                switchPending = false;
            }
        };

        HashMap<String, String> params = new HashMap<>();
        params.put("institution_id",institutionId);
        ApiOtherActivityServer.INSTANCE.openInstitutionLeader(params,callback);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both switches share one pending flag, so while any toggle request is unanswered every
        // further check change, on either switch, is undone without a request being sent.
        if(initializing) return;
        if(switchPending){
            // Raising initializing makes the nested onCheckedChanged caused by this setChecked
            // return at once, so the undo is not itself treated as a toggle.
            initializing = true;
            buttonView.setChecked(!isChecked);
            initializing = false;
            return;
        }
        switch (buttonView.getId()) {
            case R.id.referee_sb:
                // Set before the request so that a second tap on either switch while it is in
                // flight is undone above.
                switchPending = true;
                requestOpenReferee();
                break;
            case R.id.leader_sb:
                switchPending = true;
                requestOpenLeader();
                break;
        }
    }
}
