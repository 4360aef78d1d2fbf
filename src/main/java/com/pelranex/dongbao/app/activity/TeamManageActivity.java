/*
 * Hub screen for managing one team: each click handler opens a sub-screen, passing on the id, team
 * bean or notity extra this screen received. Only the edit screen is started for a result. When it
 * returns code 0, hasChanged is set, and leaving through OnBackClick or the back key then returns
 * result 0 to the caller, which refreshes the team on that code.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.common.ToastUtils;

public class TeamManageActivity extends BaseActivity {
    /**
     * Becomes true once a started-for-result screen returns code 0, and never goes back to false.
     */
    private Boolean hasChanged = false;
    private String teamId;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_manage);
        ToastUtils.setHeaderTitle(getResources().getString(R.string.zdgl), this);
        teamId = getIntent().getStringExtra("id");

    }

    public void OnBackClick(View v) {
        if (hasChanged) {
            // Result 0 with an empty intent is what TeamInfoActivity treats as a request to
            // reload.
            setResult(0, new Intent());
        }
        finish();
    }

    public void OnYdzdSet1Click(View v) {
        startActivityForResult(new Intent(this, NewTeamInfoEditActivity.class)
                .putExtra("id", teamId)
                .putExtra("is_add", false), 0);

    }

    public void OnYdzdSet2Click(View v) {
        startActivity(new Intent(this, YdzdSettingTwoActivity.class)
                .putExtra("id", teamId)
                .putExtra("notity", getIntent().getStringExtra("notity")));

    }

    public void OnYdzdSet3Click(View v) {
        startActivity(new Intent(this, SsjsglTwoActivity.class)
                .putExtra("title", "图片管理")
                .putExtra("id", teamId)
                .putExtra("is_ydzd", true));
    }

    public void OnYdzdSet4Click(View v) {
        startActivity(new Intent(this, YdzdSettingFourActivity.class).putExtra("id", teamId));

    }

    public void OnMemberManageClick(View v) {
        startActivity(new Intent(this, TeamMemberManageActivity.class)
                .putExtra("id", teamId)
                .putExtra("ARG_TEAM_BEAN", getIntent().getSerializableExtra("ARG_TEAM_BEAN")));
    }

    public void OnYdzdSet6Click(View v) {
        startActivity(new Intent(this, YdzdSettingSixActivity.class).putExtra("ARG_TEAM_BEAN", getIntent().getSerializableExtra("ARG_TEAM_BEAN")));
    }

    public void OnYdzdSet7Click(View v) {
        startActivity(new Intent(this, YdzdSettingSevenActivity.class).putExtra("id", teamId));
    }

    public void OnYdzdSet8Click(View v) {
        startActivity(new Intent(this, YdzdSettingEightActivity.class).putExtra("id", teamId));
    }

    /**
     * Every request code is handled the same way; only the edit screen is started for a result.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 0) {
            hasChanged = true;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is Android's back key. Returning true consumes the event, so the default back
        // handling is skipped and the result set here is the one delivered.
        if (keyCode == 4 && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (hasChanged) {
                setResult(0, new Intent());
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
