/*
 * Menu screen for one match's introduction. It reads the match id from the "id" extra and forwards
 * it to three sub-screens: the text introduction editor, and the shared gallery screen in image
 * mode or video mode.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.common.ToastUtils;

/**
 * 赛事介绍管理
 */
public class SsjsglActivity extends BaseActivity {

    private String matchId; // 赛事ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_ssjsgl);
        ToastUtils.setHeaderTitle(getResources().getString(com.pelranex.dongbao.R.string.ssjsgl), this);
        // Null when the extra is absent; it is passed on unchanged to every sub-screen.
        this.matchId = this.getIntent().getStringExtra("id");
        this.initData();
    }

    private void initData() {

    }

    /**
     * 后退
     */
    public void OnBackClick(View v) {
        this.finish();
    }

    /**
     * 赛事简介
     */
    public void OnSsjsGl1Click(View v) {
        this.startActivity(new Intent(this, SsjsglOneActivity.class).putExtra("id", this.matchId));
    }

    /**
     * 赛事图集
     */
    public void OnSsjsGl2Click(View v) {
        this.startActivity(new Intent(this, SsjsglTwoActivity.class).putExtra("title", "赛事图片").putExtra("id", this.matchId));
    }

    /**
     * 赛事视频
     */
    public void OnSsjsGl3Click(View v) {
        // The is_sssp flag switches SsjsglTwoActivity to the video list, the video delete call and
        // the video add screen.
        this.startActivity(new Intent(this, SsjsglTwoActivity.class).putExtra("title", "赛事视频").putExtra("id", this.matchId)
                .putExtra("is_sssp", true));
    }
}
