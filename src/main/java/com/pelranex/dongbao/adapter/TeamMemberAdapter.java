/*
 * Lists the members of a team application, one row each with avatar, nickname, number and area,
 * and passes a tapped member to an optional TeamMemberClickListener.
 */
package com.pelranex.dongbao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.bean.RaceTeamApplyDetailMemberBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.widget.CircleImageView;

public class TeamMemberAdapter extends BaseQuickAdapter<RaceTeamApplyDetailMemberBean, BaseViewHolder> {
    private Context context;
    private TeamMemberClickListener listener;

    public TeamMemberAdapter(Context context) {
        super(R.layout.new_tyq_member_item);
        this.context = context;
    }

    public void setListener(TeamMemberClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, final RaceTeamApplyDetailMemberBean bean) {
        final TeamMemberHolder memberHolder = new TeamMemberHolder(holder.getConvertView());
        MyApplication.getInstance().loadImage(R.drawable.ic_head_normal, memberHolder.avatar, ApiConfig.apiBaseUrl + bean.getMember_avator());
        memberHolder.nameText.setText(bean.getMember_nickname());
        // Appending "" makes the value a String, so setText shows it as text; an int would
        // otherwise pick the overload that treats the number as a resource id.
        memberHolder.numberText.setText(bean.getNumber() + "");
        memberHolder.areaText.setText(bean.getMember_area());
        // The click handler is replaced on every bind, so it carries the bean now shown in this
        // row.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until setListener has been called.
                if (listener != null) {
                    listener.onMemberItemClick(bean);
                }
            }
        });
    }

    /**
     * Receives the bean of the tapped row.
     */
    public interface TeamMemberClickListener {
        void onMemberItemClick(RaceTeamApplyDetailMemberBean member);
    }

    /**
     * Built anew over the recycled view in each convert call to look up the four views by id.
     */
    private class TeamMemberHolder extends BaseViewHolder {
        public CircleImageView avatar;
        public TextView nameText;
        public TextView numberText;
        public TextView areaText;

        public TeamMemberHolder(View itemView) {
            super(itemView);
            this.avatar = (CircleImageView) itemView.findViewById(R.id.avator);
            this.nameText = (TextView) itemView.findViewById(R.id.name);
            this.numberText = (TextView) itemView.findViewById(R.id.number);
            this.areaText = (TextView) itemView.findViewById(R.id.area);
        }
    }
}
