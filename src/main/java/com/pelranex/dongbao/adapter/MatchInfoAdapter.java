/*
 * Binds InfoBean match items to rows of zbhd_list_item: convert casts each item and calls
 * bindMatch, which looks up the row's views through RaceViewHolder and attaches click listeners on
 * both team avatars that open TeamInfoActivity for that team's id. It then fills in the score or
 * "VS", the team short names, the formatted start time, the address and the two avatar images.
 * Team images are fetched through MyApplication from ApiConfig.apiBaseUrl plus the relative path
 * held in the bean.
 */
package com.pelranex.dongbao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.app.activity.TeamInfoActivity;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.DateUtils2;
import com.pelranex.dongbao.widget.CircleImageView;

public class MatchInfoAdapter extends BaseQuickAdapter {
    private Context context;

    public MatchInfoAdapter(Context context) {
        super(R.layout.zbhd_list_item);
        this.context = context;
    }



    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        InfoBean match = (InfoBean) o;
        bindMatch(baseViewHolder,match);
    }

    protected void bindMatch(BaseViewHolder baseViewHolder, final InfoBean info) {
        RaceViewHolder holder = new RaceViewHolder(baseViewHolder.getConvertView());
        // The listeners are set again on every bind and capture the current info, so a recycled
        // row always opens the team it now shows.
        holder.team1Avatar.setOnClickListener(new View.OnClickListener() {
            //点击战队选项跳转到对应的  战队详情 界面  方法
            @Override
            public void onClick(View v) {
                // The activity is started from the application object rather than from an
                // Activity, which is why FLAG_ACTIVITY_NEW_TASK is added; Android requires that
                // flag when starting an activity outside an Activity context.
                MyApplication.getInstance().startActivity(new Intent(MyApplication.getInstance(),
                        TeamInfoActivity.class)
                        .putExtra("id", info.team1_id)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });

        holder.team2Avatar.setOnClickListener(new View.OnClickListener() {
            //点击战队选项跳转到对应的  战队详情 界面  方法
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().startActivity(new Intent(MyApplication.getInstance(),
                        TeamInfoActivity.class)
                        .putExtra("id", info.team2_id)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });


        // Only status "2" shows the result, for example "3 - 1" from a team1_score of 3 and a
        // team2_score of 1; any other status, including null, shows "VS".
        if(info.status != null && info.status.equals("2")){
            if(info.team1_score != null && info.team2_score != null){
                holder.raceScore.setText(info.team1_score + " - " + info.team2_score);
            }
        } else{
            holder.raceScore.setText("VS");
        }
        //获取 team1 获得的战队简称
        if(info.team1_shortname != null){
            holder.team1Name.setText(info.team1_shortname);
        }
        if(info.team2_shortname != null){
            holder.team2Name.setText(info.team2_shortname);
        }
        if(info.start_time != null){
            // start_time is held as a String and parsed to an int before it is formatted to minute
            // precision; a non-numeric value throws NumberFormatException out of the bind. The
            // view named raceType receives this time text.
            holder.raceType.setText(DateUtils2.formatTimestampToMinute(Integer.parseInt(info.start_time)));
        }
        if(info.address != null){
            holder.raceName.setText(info.address);
        }


        // Both avatars start at the t1 drawable; when an image path is present, a network load
        // replaces it, and otherwise t1 stays.
        holder.team1Avatar.setImageResource(R.drawable.t1);
        holder.team2Avatar.setImageResource(R.drawable.t1);
//        头像
        if (info.team1_image !=null) {
            MyApplication.getInstance().loadImage(holder.team1Avatar, ApiConfig.apiBaseUrl + info.team1_image);
        }else{
            holder.team1Avatar.setImageResource(R.drawable.t1);//图片
        }
        if (info.team2_image !=null) {
            MyApplication.getInstance().loadImage(holder.team2Avatar, ApiConfig.apiBaseUrl + info.team2_image);
        }else{
            holder.team2Avatar.setImageResource(R.drawable.t1);
        }

    }

    private class RaceViewHolder extends BaseViewHolder {

        private CircleImageView team1Avatar;
        private CircleImageView team2Avatar;
        private TextView team1Name;
        private TextView team2Name;
        private TextView raceName;
        private TextView raceScore;
        private TextView raceType;
        public RaceViewHolder(View view) {
            super(view);
            team1Avatar = (CircleImageView) view.findViewById(R.id.team1_avator);
            team2Avatar = (CircleImageView) view.findViewById(R.id.team2_avator);
            team1Name = (TextView) view.findViewById(R.id.team1_name_tv);
            team2Name = (TextView) view.findViewById(R.id.team2_name_tv);
            raceName = (TextView) view.findViewById(R.id.race_name_tv);
            raceScore = (TextView) view.findViewById(R.id.race_score_tv);
            raceType = (TextView) view.findViewById(R.id.race_type_tv);
        }
    }
}
