/*
 * Lists teams for a category and race as hand-built rows in a LinearLayout and lets the user pick
 * one for the caller. initVariable reads race_id and cate_name_id from the launching intent.
 * loadData builds a callback whose fillList inflates one row per team, and a parameter map from
 * those ids. Rows with apply status 0 or 1 only show a status label. Any other status makes the
 * row clickable, and a click finishes the activity with the tagged team in the result.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.bean.ChooseParticularZDABean;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.widget.CircleImageView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

public class ChooseParticularZDActivity extends MyBaseActivity {

    private LayoutInflater inflater;
    private LinearLayout listContainer;
    private UserPreferences userInfo;
    /**
     * Both start as empty strings, but getStringExtra returns null when an extra is absent, so
     * either may be null after initVariable.
     */
    private String raceId = "" , cateNameId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_zd;
    }

    @Override
    protected int getHeaderType() {
        return 0;
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        userInfo = UserPreferences.INSTANCE;
        raceId = getIntent().getStringExtra("race_id");
        cateNameId = getIntent().getStringExtra("cate_name_id");
    }

    @Override
    protected void initView() {
        setTitle(getResources().getString(R.string.ssbm));
        listContainer = findViewById(R.id.zd_list);
    }

    @Override
    protected void loadData() {
        super.loadData();

        NormalCallbackImp callbackImp = new NormalCallbackImp() {
            @Override
            public void onApiLoadSuccess(Object data) {
                fillList((ChooseParticularZDABean) data);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Passes the subscription to the base activity's addDisposable so the base class
                // holds on to it.
                addDisposable(d);
            }

            public void fillList(final ChooseParticularZDABean bean) {
                // The base success handling runs first. getInfo must return a non-null list, since
                // size() is called on it directly.
                super.onApiLoadSuccess(bean);
                final List<ChooseParticularZDABean> list = bean.getInfo();
                View view;
                if(list.size() > 0){
                    for(int i = 0 ; i < list.size() ; i++){
                        // Inflating with a null parent drops the item root's own layout_
                        // attributes. Each row is appended after any existing children, because
                        // the container is not cleared here.
                        view = inflater.inflate(R.layout.activity_choose_zd_item,null);
                        CircleImageView imageView = view.findViewById(R.id.img);
                        TextView tvName = view.findViewById(R.id.name);
                        TextView tvAreaNum = view.findViewById(R.id.area_num);
                        TextView tvLeiBie = view.findViewById(R.id.leibie);
                        TextView tvStatus = view.findViewById(R.id.apply_status);
                        // teams already applying or registered cannot be picked
                        if(list.get(i).getApply_status() == 0){
                            tvStatus.setText("申请中");
                        }else if(1 == list.get(i).getApply_status()){
                            tvStatus.setText("报名成功");
                        }else{
                            // The item bean is stored as the view tag, so the shared click code
                            // knows which team was tapped.
                            view.setTag(list.get(i));
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    InfoBean infoBean = (InfoBean) v.getTag();
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    intent.setAction("is_get");
                                    bundle.putSerializable("ARG_TEAM_BEAN", infoBean);
                                    intent.putExtras(bundle);
                                    // The caller receives result code 0, action is_get and the
                                    // tagged item under ARG_TEAM_BEAN.
                                    setResult(0, intent);
                                    finish();
                                }
                            });
                        }
                        if(list.get(i).getShortname() != null){
                            tvName.setText(list.get(i).getShortname());
                        }
                        if(list.get(i).getMember_num() != null){
                            // Filled only when member_num is set: the team area and member count
                            // joined by two full-width spaces and followed by a unit suffix.
                            tvAreaNum.setText(list.get(i).getTeam_area()+ "　　"+list.get(i).getMember_num()+"人");
                        }
                        if(list.get(i).getCate_name() != null){
                            tvLeiBie.setText(list.get(i).getCate_name());
                        }
                        // The image URL is apiBaseUrl with the item's image path appended as is,
                        // with no separator added.
                        MyApplication.getInstance().loadImage(imageView, ApiConfig.apiBaseUrl+list.get(i).getImage());
                        listContainer.addView(view);
                    }
                }
            }
        };

        HashMap<String,String> params = new HashMap<>();
        params.put("cate_name_id",cateNameId);
        // cate_name_id is always put, even when null, while race_id is added only when non-empty.
        if (!TextUtils.isEmpty(raceId)) {
            params.put("race_id", raceId);
        }


    }
}
