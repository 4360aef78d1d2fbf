/*
 * Binds TyjgRefereeBean items to tyjg_referee_manage_item rows in one of three modes, chosen once
 * by the constructor's viewType. convert casts each item and calls bindReferee, which first runs
 * BaseBeanAdapter's convert on the same holder and bean and then dispatches on viewType. Each
 * mode's bind method fills the avatar, name and level and sets which action views are visible.
 * Mode 0 shows the pass and refuse buttons, mode 1 shows a delete icon and mode 2 shows no
 * actions; the visible actions are registered through bindClick.
 */
package com.pelranex.dongbao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.bean.TyjgRefereeBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.widget.CircleImageView;

public class TyjgRefereeManageAdapter extends BaseBeanAdapter {
    /**
     * Fixed per adapter instance, so every row of one list uses the same mode.
     */
    private int viewType;

    public TyjgRefereeManageAdapter(int viewType) {
        super(R.layout.tyjg_referee_manage_item);
        this.viewType = viewType;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        TyjgRefereeBean refereeBean = (TyjgRefereeBean) o;
        bindReferee(baseViewHolder, refereeBean);
    }

    protected void bindReferee(BaseViewHolder baseViewHolder, final TyjgRefereeBean refereeBean){
        // The parent's convert runs before the mode-specific binding, so the views set below are
        // written after whatever it does.
        super.convert(baseViewHolder, refereeBean);
        // A viewType outside 0 to 2 matches the default case, which leaves the row as the parent's
        // convert left it.
        switch (viewType){
            case 0://待审核
                bindPendingReferee(baseViewHolder, refereeBean);
                break;
            case 1://可删除
                bindDeletableReferee(baseViewHolder, refereeBean);
                break;
            case 2://仅展示
                bindPlainReferee(baseViewHolder, refereeBean);
                break;
            default:
                break;
        }
    }

    private void bindPendingReferee(BaseViewHolder baseViewHolder, final TyjgRefereeBean refereeBean) {
        RefereeManageViewHolder holder = new RefereeManageViewHolder( baseViewHolder.itemView);
        MyApplication.getInstance().loadImage(R.drawable.t1, holder.avatar, ApiConfig.apiBaseUrl + refereeBean.getReferee_avator());
        holder.name.setText(refereeBean.getReal_name());
        holder.area.setText(refereeBean.getReferee_level());

        // All five optional views get an explicit visibility here, as in the other two modes, and
        // lx and memberNum are hidden in every mode.
        holder.lx.setVisibility(View.GONE);
        holder.memberNum.setVisibility(View.GONE);
        holder.passButton.setVisibility(View.VISIBLE);
        holder.refuseButton.setVisibility(View.VISIBLE);
        holder.deleteIcon.setVisibility(View.GONE);

        // Only the views shown in the current mode go to bindClick: both buttons here, the delete
        // icon in mode 1, and nothing in mode 2.
        bindClick(holder.passButton,baseViewHolder);
        bindClick(holder.refuseButton,baseViewHolder);
    }

    private void bindDeletableReferee(BaseViewHolder baseViewHolder, final TyjgRefereeBean refereeBean) {
        RefereeManageViewHolder holder = new RefereeManageViewHolder( baseViewHolder.itemView);
        MyApplication.getInstance().loadImage(R.drawable.t1, holder.avatar, ApiConfig.apiBaseUrl + refereeBean.getReferee_avator());
        holder.name.setText(refereeBean.getReal_name());
        holder.area.setText(refereeBean.getReferee_level());

        holder.lx.setVisibility(View.GONE);
        holder.memberNum.setVisibility(View.GONE);
        holder.passButton.setVisibility(View.GONE);
        holder.refuseButton.setVisibility(View.GONE);
        holder.deleteIcon.setVisibility(View.VISIBLE);

        bindClick(holder.deleteIcon,baseViewHolder);
    }

    private void bindPlainReferee(BaseViewHolder baseViewHolder, final TyjgRefereeBean refereeBean) {
        RefereeManageViewHolder holder = new RefereeManageViewHolder( baseViewHolder.itemView);
        // Same avatar, name and level binding as the other two modes, with t1 as the default
        // drawable and ApiConfig.apiBaseUrl prefixed to the avatar path.
        MyApplication.getInstance().loadImage(R.drawable.t1, holder.avatar, ApiConfig.apiBaseUrl + refereeBean.getReferee_avator());
        holder.name.setText(refereeBean.getReal_name());
        holder.area.setText(refereeBean.getReferee_level());

        holder.lx.setVisibility(View.GONE);
        holder.memberNum.setVisibility(View.GONE);
        holder.passButton.setVisibility(View.GONE);
        holder.refuseButton.setVisibility(View.GONE);
        holder.deleteIcon.setVisibility(View.GONE);
    }

    /**
     * Built fresh on each bind over the row's itemView, looking up all eight views by id in
     * tyjg_referee_manage_item.
     */
    private class RefereeManageViewHolder extends BaseViewHolder{

        private CircleImageView avatar;
        private TextView name;
        private TextView area;
        private TextView lx;
        private TextView memberNum;
        private TextView passButton;
        private TextView refuseButton;
        private ImageView deleteIcon;

        public RefereeManageViewHolder(View view) {
            super(view);
            avatar = (CircleImageView) view.findViewById(R.id.iv_icon);
            name = (TextView) view.findViewById(R.id.tv_name);
            area = (TextView) view.findViewById(R.id.tv_area);
            lx = (TextView) view.findViewById(R.id.ydzd_item_lx);
            memberNum = (TextView) view.findViewById(R.id.tv_member_num);
            passButton = (TextView) view.findViewById(R.id.tv_passe);
            refuseButton = (TextView) view.findViewById(R.id.tv_refuse);
            deleteIcon = (ImageView) view.findViewById(R.id.iv_delete);
        }
    }
}
