/*
 * Binds TyjgMemberGroupBean items into tyjg_member_group_item rows with an avatar, the group name,
 * its sport type name, its area, the member count and a star rating. bindItem wraps the convert
 * view in a holder, adds fixed labels in front of the type and the area, and feeds the parsed
 * level into the rating bar.
 */
package com.pelranex.dongbao.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.bean.TyjgMemberGroupBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.enums.SportType;
import com.pelranex.dongbao.widget.CircleImageView;

import io.techery.properratingbar.ProperRatingBar;

public class TyjgMemberGroupAdapter extends BaseQuickAdapter<TyjgMemberGroupBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, TyjgMemberGroupBean item) {
        bindItem(helper, item);
    }

    public TyjgMemberGroupAdapter() {
        super(R.layout.tyjg_member_group_item);
    }

    protected void bindItem(BaseViewHolder holder, TyjgMemberGroupBean bean) {
        // A new holder over the convert view is built on each bind and holds lookups for this call
        // only.
        TyjgMemberGroupViewHolder viewHolder = new TyjgMemberGroupViewHolder(holder.getConvertView());

        MyApplication.getInstance().loadImage(viewHolder.avatarImage, ApiConfig.apiBaseUrl + bean.getImage());
        viewHolder.nameText.setText(bean.getName());
        viewHolder.typeText.setText("类型：" + SportType.getNameByCode(bean.getCate_id()));
        viewHolder.addressText.setText("所在地：" + bean.getTeam_area());
        // The total is fixed text, so 12 members always shows as "12/50".
        viewHolder.memberNumText.setText(bean.getMember_num() + "/50");

        // level must be an integer string; null or non-numeric text makes Integer.parseInt throw
        // NumberFormatException, while "3" sets a rating of 3.
        viewHolder.ratingBar.setRating(Integer.parseInt(bean.getLevel()));
    }

    private class TyjgMemberGroupViewHolder extends BaseViewHolder {

        public CircleImageView avatarImage;
        public TextView nameText;
        public TextView typeText;
        public TextView addressText;
        public ProperRatingBar ratingBar;
        public TextView memberNumText;

        public TyjgMemberGroupViewHolder(View itemView) {
            super(itemView);
            avatarImage = (CircleImageView) itemView.findViewById(R.id.civ_avator);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            typeText = (TextView) itemView.findViewById(R.id.type_tv);
            addressText = (TextView) itemView.findViewById(R.id.addr_tv);
            ratingBar = (ProperRatingBar) itemView.findViewById(R.id.prb_score);
            memberNumText = (TextView) itemView.findViewById(R.id.renshu_tv);
        }
    }
}
