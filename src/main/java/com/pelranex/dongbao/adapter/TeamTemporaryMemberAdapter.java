/*
 * Binds TeamTemporaryMemberBean items to yzc_list_item rows. convert casts each item, and
 * bindTemporaryMember fills the avatar, nickname, address and number through a
 * TemporaryMemberViewHolder built on the row's itemView.
 */
package com.pelranex.dongbao.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.bean.TeamTemporaryMemberBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.widget.CircleImageView;

/**
 * 队伍临时成员适配器
 */

public class TeamTemporaryMemberAdapter extends BaseQuickAdapter {

    public TeamTemporaryMemberAdapter() {
        super(R.layout.yzc_list_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        TeamTemporaryMemberBean temporaryMemberBean = (TeamTemporaryMemberBean) o;
        bindTemporaryMember(baseViewHolder, temporaryMemberBean);
    }

    protected void bindTemporaryMember(BaseViewHolder baseViewHolder, final TeamTemporaryMemberBean temporaryMemberBean) {
        TemporaryMemberViewHolder holder = new TemporaryMemberViewHolder(baseViewHolder.itemView);
        // The avatar URL is ApiConfig.apiBaseUrl plus the bean's avatar path, loaded with
        // ic_head_normal passed as the default drawable.
        MyApplication.getInstance().loadImage(R.drawable.ic_head_normal, holder.avatar, ApiConfig.apiBaseUrl +
                temporaryMemberBean.getAvator());
        holder.name.setText(temporaryMemberBean.getNickname());
        holder.address.setText(temporaryMemberBean.getAddress());
        holder.number.setText(temporaryMemberBean.getNumber());
        // The number view gets the red_zq background on every bind; it does not vary by member.
        holder.number.setBackgroundResource(R.drawable.red_zq);
    }

    /**
     * Holds direct references to the row's four views, looked up by id in the constructor; each
     * bind makes a new holder on the same itemView.
     */
    private class TemporaryMemberViewHolder extends BaseViewHolder {

        private CircleImageView avatar;
        private TextView name;
        private TextView address;
        private TextView number;

        public TemporaryMemberViewHolder(View view) {
            super(view);
            avatar = (CircleImageView) view.findViewById(R.id.avator);
            name = (TextView) view.findViewById(R.id.name);
            address = (TextView) view.findViewById(R.id.address);
            number = (TextView) view.findViewById(R.id.number);
        }
    }
}
