/*
 * Lists the scheduled matches of one team and opens a change screen for the match the user taps.
 * The team id arrives as the "id" extra in initVariable. initView caches an inflater and the row
 * container, and loadData sends that id as "team_id" to the schedule request. Its callback turns
 * each returned entry into an inflated row, fills the row from the entry, tags the row with the
 * entry and appends it to the container, so rows appear in the order the server returns them.
 */
package com.pelranex.dongbao.app.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.bean.YdzdSettingEightBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.DateUtils2;
import com.pelranex.dongbao.util.ToastUtil;
import com.pelranex.dongbao.net.ApiTeamServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.widget.CircleImageView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

public class YdzdSettingEightActivity extends MyBaseActivity {

    /**
     * Empty until initVariable runs; after that it holds whatever the "id" extra contained, which
     * is null if the extra is absent.
     */
    private String teamId = "";
    private LinearLayout teamLayout;
    /**
     * Kept from initView so the load callback can inflate one row per match.
     */
    private LayoutInflater inflater;

    @Override
    protected void initVariable() {
        super.initVariable();
        teamId = getIntent().getStringExtra("id");
    }

    @Override
    protected void initView() {
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setTitleText("选择赛事");

        teamLayout = findViewById(R.id.linear_team);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ydzd_setting_seven;
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The untyped success callback only casts and forwards to onLoadSuccess, so the response
        // must be a YdzdSettingEightBean whose getInfo holds the match list.
        NormalCallbackImp listener = new NormalCallbackImp() {
            @Override
            public void onApiLoadSuccess(Object model) {
                onLoadSuccess((YdzdSettingEightBean) model);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Each request's Disposable is handed to the activity through addDisposable.
                addDisposable(d);
            }

            public void onLoadSuccess(YdzdSettingEightBean model) {
                super.onApiLoadSuccess(model);
                final List<YdzdSettingEightBean> list = model.getInfo();
                // An empty list leaves the container untouched, so the screen shows no rows and no
                // message.
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        // Inflated with a null parent, so the row gets its layout params only when
                        // addView attaches it to the container.
                        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.activity_ydzd_setting_seven_item, null);
                        TextView team_time, team_address, zhu_name, ke_name;
                        team_time = view.findViewById(R.id.team_time);
                        team_address = view.findViewById(R.id.team_address);

                        CircleImageView zhu_head, ke_head;
                        zhu_head = view.findViewById(R.id.zhu_head);
                        ke_head = view.findViewById(R.id.ke_head);
                        zhu_name = view.findViewById(R.id.zhu_name);
                        ke_name = view.findViewById(R.id.ke_name);
                        // Each text field is set only when its value is present, and keeps the
                        // layout's default text otherwise.
                        if (list.get(i).getTeam1_shortname() != null) {
                            zhu_name.setText(list.get(i).getTeam1_shortname());
                        }
                        if (list.get(i).getTeam2_shortname() != null) {
                            ke_name.setText(list.get(i).getTeam2_shortname());
                        }
                        if (list.get(i).getStart_time() != null) {
                            // start_time is a numeric string parsed with Long.parseLong before it
                            // is formatted to minute precision, so a non-numeric value throws
                            // NumberFormatException here.
                            team_time.setText(DateUtils2.formatTimestampToMinute(Long.parseLong(list.get(i).getStart_time())));
                        }
                        if (list.get(i).getAddress() != null) {
                            team_address.setText(list.get(i).getAddress());
                        }
                        if (list.get(i).getTeam1_image() != null) {
                            // Image paths are relative and are prefixed with apiBaseUrl;
                            // R.drawable.t1 is passed as the first argument of loadImage for both
                            // heads.
                            MyApplication.getInstance().loadImage(R.drawable.t1, zhu_head, ApiConfig.apiBaseUrl + list.get(i).getTeam1_image());
                        }
                        MyApplication.getInstance().loadImage(R.drawable.t1, ke_head, ApiConfig.apiBaseUrl + list.get(i).getTeam2_image());

                        // The tag carries the whole entry, so the click listener reads it back
                        // from the clicked view instead of capturing the loop index.
                        view.setTag(list.get(i));

                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setClass(YdzdSettingEightActivity.this, YdzdSettingEightChangeActivity.class);
                                Bundle bundle = new Bundle();
                                // The tagged entry is passed under the "info" key as the InfoBean
                                // that the change screen reads.
                                bundle.putSerializable("info", JSON.parseObject(JSON.toJSONString(v.getTag()), InfoBean.class));
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });

                        teamLayout.addView(view);
                    }
                }
            }

            @Override
            public void onApiLoadError(String failString) {
                super.onApiLoadError(failString);
                // Errors are only shown as a toast, and the container keeps any rows already
                // added.
                ToastUtil.show(failString);
            }
        };
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("team_id", teamId);
        ApiTeamServer.INSTANCE.getStartScheduleListUrl(apiParams, listener);
    }
}
