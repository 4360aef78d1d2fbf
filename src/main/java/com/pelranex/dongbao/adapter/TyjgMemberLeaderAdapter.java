/*
 * Binds TyjgMemberLeaderBean items to tyjg_member_person_item cells, the same layout the person
 * and referee adapters use, showing the leader's avatar, real name and leader level. convert casts
 * each item, and bindLeader writes the values through a LeaderViewHolder.
 */
package com.pelranex.dongbao.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.bean.TyjgMemberLeaderBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.widget.CircleImageView;

/**
 *
 * 成员领队适配器
 */

public class TyjgMemberLeaderAdapter extends BaseQuickAdapter {

    public TyjgMemberLeaderAdapter() {
        super(R.layout.tyjg_member_person_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        TyjgMemberLeaderBean leaderBean = (TyjgMemberLeaderBean) o;
        bindLeader(baseViewHolder, leaderBean);
    }

    protected void bindLeader(BaseViewHolder baseViewHolder, final TyjgMemberLeaderBean leaderBean) {
        LeaderViewHolder holder = new LeaderViewHolder(baseViewHolder.getConvertView());
        // The avatar path from getleader_avator is appended to ApiConfig.apiBaseUrl, with
        // ic_head_normal passed as the default drawable.
        MyApplication.getInstance().loadImage(R.drawable.ic_head_normal, holder.avatar, ApiConfig.apiBaseUrl + leaderBean.getleader_avator());
        holder.nickname.setText(leaderBean.getReal_name());
        // The view held as area shows the leader level, not an area.
        holder.area.setText(leaderBean.getleader_level());
    }

    /**
     * Looks up the avatar, nickname and area views by their ids in the shared layout; the layout's
     * other views are left untouched.
     */
    private class LeaderViewHolder extends BaseViewHolder {

        public CircleImageView avatar;
        public TextView nickname;
        public TextView area;
        public LeaderViewHolder(View view) {
            super(view);
            avatar = (CircleImageView) view.findViewById(R.id.member_avator);
            nickname = (TextView) view.findViewById(R.id.member_nickname);
            area = (TextView) view.findViewById(R.id.member_area);
        }
    }
}
