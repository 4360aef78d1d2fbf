/*
 * Fills rows of a quick-adapter list from HonorBean items: convert casts each item and hands it to
 * bindHonor, which wraps the row's convert view in a HonorViewHolder to find its five text views
 * and then fills them from the bean. The score view gets the level after translateLevel, and the
 * other views get the race name, a year-month start time, the address and zhubanfang.
 */
package com.pelranex.dongbao.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.guuguo.android.lib.utils.DateUtil;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.bean.HonorBean;

import java.text.SimpleDateFormat;

/**
 * Honor list adapter; rows whose is_race is 0 are shown blank.
 */
public class HonorAdapter extends BaseQuickAdapter {


    /**
     * Each row is inflated from ydzd_item_honor_list_item, the layout whose ids HonorViewHolder
     * looks up.
     */
    public HonorAdapter() {
        super(R.layout.ydzd_item_honor_list_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // The cast assumes every item in the list is a HonorBean; any other type throws
        // ClassCastException here.
        HonorBean honor = (HonorBean) o;
        bindHonor(baseViewHolder,honor);
    }

    protected void bindHonor(BaseViewHolder baseViewHolder, final HonorBean honor) {
        // A skipped row has its texts cleared so a recycled view shows nothing stale.
        HonorViewHolder holder = new HonorViewHolder(baseViewHolder.getConvertView());
        if (honor.is_race==0){//过滤非比赛数据
            holder.score.setText("");
            holder.raceName.setText("");
            holder.raceTime.setText("");
            holder.raceAddress.setText("");
            holder.raceHost.setText("");
            return;
        }
        holder.score.setText(translateLevel(honor.level));
        holder.raceName.setText(honor.race_name);
        // The start timestamp goes through DateUtil.formatTimestamp, is turned into a String by
        // the empty-string concatenation, and is then reformatted with the year-month pattern, so
        // only the year and month are shown.
        holder.raceTime.setText(DateUtil.format(new SimpleDateFormat("yyyy年MM月"), ""+DateUtil.formatTimestamp(honor.race_start_time)));
        holder.raceAddress.setText(honor.address);
        holder.raceHost.setText(honor.zhubanfang);
    }


    /**
     * 成绩：1：冠军   2：亚军   3：季军，其余原样返回
     */
    public String translateLevel(String level){
        // Switching on a String throws NullPointerException when level is null, so every race row
        // needs a non-null level before it is bound.
        switch (level) {
            case "1":
                level = "冠军";
                break;
            case "2":
                level = "亚军";
                break;
            case "3":
                level = "季军";
                break;
            default:
                break;
        }
        return level;
    }

    public class HonorViewHolder extends BaseViewHolder {

        private TextView score;
        private TextView raceName;
        private TextView raceTime;
        private TextView raceAddress;
        private TextView raceHost;
        public HonorViewHolder(View view) {
            super(view);
            score = (TextView) view.findViewById(R.id.score);
            raceName = (TextView) view.findViewById(R.id.race_name_tv);
            raceTime = (TextView) view.findViewById(R.id.race_time_tv);
            raceAddress = (TextView) view.findViewById(R.id.race_address_tv);
            raceHost = (TextView) view.findViewById(R.id.race_zhuban_tv);
        }
    }
}
