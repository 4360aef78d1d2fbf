/*
 * Binds team rows from MTeamBean: logo, name, labelled category and area text, a rating bar set
 * from the level, and a member count. convert first runs the base class's conversion, then wires
 * the optional delete view through bindClick, then fills the views.
 */
package com.pelranex.dongbao.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.bean.MTeamBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.widget.CircleImageView;

import io.techery.properratingbar.ProperRatingBar;

/**
 * List adapter for team rows. Row clicks, and clicks on a row's delete view where the layout has
 * one, go to the listener set with setClickListener.
 */
public class TeamListAdapter3 extends BaseBeanAdapter<MTeamBean, BaseViewHolder> {
    public TeamListAdapter3() {
        super(R.layout.ydzd_list_item);
    }

    /**
     * A custom layout must contain every view that bindItem writes to; otherwise those lookups
     * return null and binding fails.
     */
    public TeamListAdapter3(int layoutResId) {
        super(layoutResId);
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }


    @Override
    protected void convert(BaseViewHolder holder, MTeamBean o) {
        super.convert(holder, o);
        View delete = holder.getConvertView().findViewById(R.id.delete);
        // Layouts without a delete view just skip this binding.
        if (delete != null) bindClick(delete, holder);
        bindItem(holder, o);
    }


    protected void bindItem(BaseViewHolder holder, MTeamBean item) {
        // A new holder is built per bind, so its lookups run each time.
        TeamViewHolder vh = new TeamViewHolder(holder.getConvertView());
        // The logo URL is apiBaseUrl followed by the image path, with the t1 drawable as
        // placeholder.
        MyApplication.getInstance().loadImage(R.drawable.t1, vh.avatar, ApiConfig.apiBaseUrl + item.getImage());
        vh.nameView.setText(item.getName());
        vh.typeView.setText("类型：" + item.getCate_name());
        vh.addrView.setText("地点：" + item.getTeam_area());
        // level must be a decimal integer string or parseInt throws NumberFormatException; for
        // example, "4" sets the rating to 4.
        int level = Integer.parseInt(item.getLevel());
        vh.ratingBar.setRating(level);
        vh.memberNumView.setText(item.getMember_num());

    }


    public class TeamViewHolder {
        public CircleImageView avatar;

        public TextView nameView, typeView, addrView;

        public ProperRatingBar ratingBar;
        public TextView memberNumView, yzAllView;

        public TeamViewHolder(View view) {
            avatar = (CircleImageView) view.findViewById(R.id.civ_avator);
            nameView = (TextView) view.findViewById(R.id.name_tv);
            typeView = (TextView) view.findViewById(R.id.type_tv);
            addrView = (TextView) view.findViewById(R.id.addr_tv);
            ratingBar = (ProperRatingBar) view.findViewById(R.id.prb_score);
            memberNumView = (TextView) view.findViewById(R.id.yz_tv);
            yzAllView = (TextView) view.findViewById(R.id.yz_all_tv);
        }
    }
}
