/*
 * Shows leader rows in the tyjg_leader_manage_item layout, in one of three modes fixed at
 * construction by leaderType. convert sends each bean to bindItem, which first runs the base
 * class's convert and then calls the binder for mode 0, 1 or 2. Each binder fills the same avatar,
 * name and level fields and differs only in which action views it shows. Mode 0 shows the pass and
 * refuse views, mode 1 shows the delete icon and mode 2 shows no actions; whatever action views
 * are shown are handed to bindClick together with the holder.
 */
package com.pelranex.dongbao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.bean.TyjgLeaderBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.widget.CircleImageView;

public class TyjgLeaderAdapter extends BaseBeanAdapter<TyjgLeaderBean, BaseViewHolder> {
    /**
     * Set once in the constructor, so every row of one adapter uses the same mode.
     */
    private int leaderType;

    @Override
    protected void convert(BaseViewHolder helper, TyjgLeaderBean item) {
        bindItem(helper, item);
    }

    public TyjgLeaderAdapter(int leaderType) {
        super(R.layout.tyjg_leader_manage_item);
        this.leaderType = leaderType;
    }

    protected void bindItem(BaseViewHolder holder, TyjgLeaderBean bean) {
        // Runs the base class's own convert before this class changes any views.
        super.convert(holder, bean);

        switch (leaderType) {
            case 0:
                bindPendingItem(holder, bean);
                break;
            case 1:
                bindDeletableItem(holder, bean);
                break;
            case 2:
                bindPlainItem(holder, bean);
                break;
            // Any other leaderType leaves the row as the base convert left it.
            default:
                break;
        }
    }

    private void bindPendingItem(BaseViewHolder holder, TyjgLeaderBean bean) {
        TyjgLeaderViewHolder viewHolder = new TyjgLeaderViewHolder(holder.itemView);
        MyApplication.getInstance().loadImage(R.drawable.t1, viewHolder.iconImage, ApiConfig.apiBaseUrl+bean.getLeader_avator());
        viewHolder.nameText.setText(bean.getReal_name());
        viewHolder.areaText.setText(bean.getLeader_level());

        // Every binder sets all five optional views explicitly, so a row's look does not depend on
        // the layout's default visibility or on what a recycled row showed before.
        viewHolder.ydzdLxText.setVisibility(View.GONE);
        viewHolder.memberNumText.setVisibility(View.GONE);
        viewHolder.passText.setVisibility(View.VISIBLE);
        viewHolder.refuseText.setVisibility(View.VISIBLE);
        viewHolder.deleteImage.setVisibility(View.GONE);

        // Pass and refuse both go to bindClick with the same holder.
        bindClick(viewHolder.passText, holder);
        bindClick(viewHolder.refuseText, holder);
    }

    private void bindDeletableItem(BaseViewHolder holder, TyjgLeaderBean bean) {
        TyjgLeaderViewHolder viewHolder = new TyjgLeaderViewHolder(holder.itemView);
        MyApplication.getInstance().loadImage(R.drawable.t1, viewHolder.iconImage, ApiConfig.apiBaseUrl+bean.getLeader_avator());
        viewHolder.nameText.setText(bean.getReal_name());
        viewHolder.areaText.setText(bean.getLeader_level());

        viewHolder.ydzdLxText.setVisibility(View.GONE);
        viewHolder.memberNumText.setVisibility(View.GONE);
        viewHolder.passText.setVisibility(View.GONE);
        viewHolder.refuseText.setVisibility(View.GONE);
        viewHolder.deleteImage.setVisibility(View.VISIBLE);

        // In this mode only the delete icon is handed to bindClick.
        bindClick(viewHolder.deleteImage, holder);
    }

    /**
     * Mode 2 hands no views to bindClick, so its rows have no action views.
     */
    private void bindPlainItem(BaseViewHolder holder, TyjgLeaderBean bean) {
        TyjgLeaderViewHolder viewHolder = new TyjgLeaderViewHolder(holder.itemView);
        MyApplication.getInstance().loadImage(R.drawable.t1, viewHolder.iconImage, ApiConfig.apiBaseUrl+bean.getLeader_avator());
        viewHolder.nameText.setText(bean.getReal_name());
        viewHolder.areaText.setText(bean.getLeader_level());

        viewHolder.ydzdLxText.setVisibility(View.GONE);
        viewHolder.memberNumText.setVisibility(View.GONE);
        viewHolder.passText.setVisibility(View.GONE);
        viewHolder.refuseText.setVisibility(View.GONE);
        viewHolder.deleteImage.setVisibility(View.GONE);
    }

    private class TyjgLeaderViewHolder extends BaseViewHolder {
        private CircleImageView iconImage;
        private TextView nameText;
        private TextView areaText;
        private TextView ydzdLxText;
        private TextView memberNumText;
        private TextView passText;
        private TextView refuseText;
        private ImageView deleteImage;

        public TyjgLeaderViewHolder(View itemView) {
            super(itemView);
            iconImage = (CircleImageView) itemView.findViewById(R.id.iv_icon);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            areaText = (TextView) itemView.findViewById(R.id.tv_area);
            ydzdLxText = (TextView) itemView.findViewById(R.id.ydzd_item_lx);
            memberNumText = (TextView) itemView.findViewById(R.id.tv_member_num);
            passText = (TextView) itemView.findViewById(R.id.tv_passe);
            refuseText = (TextView) itemView.findViewById(R.id.tv_refuse);
            deleteImage = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }
}
