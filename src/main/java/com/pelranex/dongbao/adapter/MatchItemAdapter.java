/*
 * Binds match rows with both team logos and short names, the venue address, and a score line and
 * status line whose text and colour depend on the match status, and makes each row tappable. A tap
 * opens SshdCpActivity when the item's is_referee is 1 and SshdItemActivity otherwise. Both
 * receive the InfoBean under the "info" extra, started from the context given to the constructor.
 */
package com.pelranex.dongbao.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.guuguo.android.lib.b.c_2;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.app.activity.SshdCpActivity;
import com.pelranex.dongbao.app.activity.SshdItemActivity;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.widget.CircleImageView;

public class MatchItemAdapter extends BaseQuickAdapter {
    private Context context;

    public MatchItemAdapter(Context context) {
        super(R.layout.zbhd_list_item);
        // Used only to start activities from row taps. The intents set no new-task flag, so this
        // should be an Activity.
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }


    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        // Items must be InfoBean instances; otherwise the cast throws ClassCastException.
        bindItem(holder, (InfoBean) o);
    }

    protected void bindItem(BaseViewHolder holder, final InfoBean item) {
        MatchViewHolder vh = new MatchViewHolder(holder.getConvertView());
        MyApplication.getInstance().loadImage(R.drawable.ic_head_normal, vh.homeAvatar, ApiConfig.apiUrl(item.team1_image));
        MyApplication.getInstance().loadImage(R.drawable.ic_head_normal, vh.awayAvatar, ApiConfig.apiUrl(item.team2_image));
        vh.homeNameView.setText(item.team1_shortname);
        vh.awayNameView.setText(item.team2_shortname);
        vh.addressView.setText(item.address);
        // Status is matched as a string, so null throws NullPointerException. Values other than
        // "0", "1" or "2" leave the score and status views as a recycled row last set them.
        switch (item.status) {
            case "0":
                vh.scoreView.setText("VS");
                // start_time must parse as a long; it is scaled by 1000 and passed on as a string,
                // so "1600" becomes "1600000".
                vh.statusView.setText(c_2.a("" + Long.parseLong(item.start_time) * 1000));
                vh.scoreView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.zbhd_status0));
                vh.statusView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.zbhd_status0));
                break;
            case "1":
                vh.scoreView.setText(item.team1_score + " - " + item.team2_score);
                // Elapsed time is consume_time, a colon, then consume_times modulo 60: with
                // consume_times at 135, the second part reads 15.
                vh.statusView.setText("比赛中 " + item.consume_time + ":" + (item.consume_times % 60) + "'");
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
        // The listener is reattached on every bind, so it captures the item currently shown in the
        // row.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an is_referee of exactly 1 picks SshdCpActivity; 0 or any other value goes
                // to SshdItemActivity.
                if (1 == item.is_referee) {

                    Intent intent = new Intent(context, SshdCpActivity.class);

                    Bundle bundle = new Bundle();
                    // putSerializable requires InfoBean to be Serializable; both branches store it
                    // under the same "info" key.
                    bundle.putSerializable("info", item);
                    intent.putExtras(bundle);

                    context.startActivity(intent);


                } else {

                    Intent intent = new Intent(context, SshdItemActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("info", item);
                    intent.putExtras(bundle);

                    context.startActivity(intent);


                }
            }
        });
    }

    public class MatchViewHolder {
        public CircleImageView homeAvatar, awayAvatar;

        public TextView homeNameView, awayNameView, addressView, scoreView, statusView;

        public MatchViewHolder(View view) {
            homeAvatar = (CircleImageView) view.findViewById(R.id.team1_avator);
            awayAvatar = (CircleImageView) view.findViewById(R.id.team2_avator);
            homeNameView = (TextView) view.findViewById(R.id.team1_name_tv);
            awayNameView = (TextView) view.findViewById(R.id.team2_name_tv);
            addressView = (TextView) view.findViewById(R.id.race_name_tv);
            scoreView = (TextView) view.findViewById(R.id.race_score_tv);
            statusView = (TextView) view.findViewById(R.id.race_type_tv);
        }
    }

}
