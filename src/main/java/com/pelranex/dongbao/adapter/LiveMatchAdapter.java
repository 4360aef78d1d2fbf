/*
 * Binds live-match rows with both team logos and short names, the race name, and a score line and
 * status line whose text and colour depend on the match status. Status "0" shows VS and the start
 * time, "1" shows the current score with the elapsed time, and "2" shows the final score, each
 * with its own colour resource. Rows get no click handling here.
 */
package com.pelranex.dongbao.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.guuguo.android.lib.b.c_2;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.widget.CircleImageView;

public class LiveMatchAdapter extends BaseQuickAdapter{
    public LiveMatchAdapter() {
        super(R.layout.zbhd_list_item);
    }


    @Override
    public int getItemCount() {
        // Counts only the data rows held in mData.
        return mData.size();
    }


    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        // Every item must be an InfoBean, or the cast throws ClassCastException.
        bindItem(holder, (InfoBean) o);

    }

    protected void bindItem(BaseViewHolder holder, final InfoBean item) {
        // A new holder is built on each bind, so the view lookups are repeated.
        LiveMatchViewHolder vh = new LiveMatchViewHolder(holder.getConvertView());
        // Team image paths go through ApiConfig.apiUrl, with ic_head_normal as the placeholder.
        MyApplication.getInstance().loadImage(R.drawable.ic_head_normal, vh.homeAvatar, ApiConfig.apiUrl(item.team1_image));
        MyApplication.getInstance().loadImage(R.drawable.ic_head_normal, vh.awayAvatar, ApiConfig.apiUrl(item.team2_image));
        vh.homeNameView.setText(item.team1_shortname);
        vh.awayNameView.setText(item.team2_shortname);
        vh.raceNameView.setText(item.race_name);
        // A null status throws NullPointerException in this string switch. Any status other than
        // "0", "1" or "2" leaves the score and status text and colours as they were.
        switch (item.status) {
            case "0":
                vh.scoreView.setText("VS");
                // start_time must be a decimal integer string or parseLong throws; it is
                // multiplied by 1000 and turned back into a string, so "1600" is passed on as
                // "1600000".
                vh.statusView.setText(c_2.a("" + Long.parseLong(item.start_time) * 1000));
                vh.scoreView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.zbhd_status0));
                vh.statusView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.zbhd_status0));
                break;
            case "1":
                vh.scoreView.setText(item.team1_score + " - " + item.team2_score);
                // consume_time is shown as it comes, followed by an apostrophe.
                vh.statusView.setText("比赛中 " + item.consume_time + "'");
                vh.scoreView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.zbhd_status1));
                vh.statusView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.zbhd_status1));
                break;
            case "2":
                vh.scoreView.setText(item.team1_score + " - " + item.team2_score);
                vh.statusView.setText("已结束");
                vh.scoreView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.zbhd_status2));
                vh.statusView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.zbhd_status2));
                break;
        }
    }

    public class LiveMatchViewHolder {
        public CircleImageView homeAvatar, awayAvatar;

        public TextView homeNameView, awayNameView, raceNameView, scoreView, statusView;

        public LiveMatchViewHolder(View view) {
            homeAvatar = (CircleImageView) view.findViewById(R.id.team1_avator);
            awayAvatar = (CircleImageView) view.findViewById(R.id.team2_avator);
            homeNameView = (TextView) view.findViewById(R.id.team1_name_tv);
            awayNameView = (TextView) view.findViewById(R.id.team2_name_tv);
            raceNameView = (TextView) view.findViewById(R.id.race_name_tv);
            scoreView = (TextView) view.findViewById(R.id.race_score_tv);
            statusView = (TextView) view.findViewById(R.id.race_type_tv);
        }
    }
}
