/*
 * Binds TyjgMemberRefereeBean items to tyjg_member_person_item cells, showing the referee's
 * avatar, real name and referee level. convert casts each item, and bindReferee writes the values
 * through a RefereeViewHolder.
 */
package com.pelranex.dongbao.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.bean.TyjgMemberRefereeBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.widget.CircleImageView;

/**
 *
 * 成员裁判适配器
 */

public class TyjgMemberRefereeAdapter extends BaseQuickAdapter {


    public TyjgMemberRefereeAdapter() {
        super(R.layout.tyjg_member_person_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        TyjgMemberRefereeBean refereeBean = (TyjgMemberRefereeBean) o;
        bindReferee(baseViewHolder, refereeBean);
    }

    protected void bindReferee(BaseViewHolder baseViewHolder, final TyjgMemberRefereeBean refereeBean) {
        RefereeViewHolder holder = new RefereeViewHolder(baseViewHolder.getConvertView());
        // The avatar URL is ApiConfig.apiBaseUrl followed by the referee avatar path, with
        // ic_head_normal passed as the default drawable.
        MyApplication.getInstance().loadImage(R.drawable.ic_head_normal, holder.avatar, ApiConfig.apiBaseUrl + refereeBean.getReferee_avator());
        holder.nickname.setText(refereeBean.getReal_name());
        // The referee level is written into the view held as area.
        holder.area.setText(refereeBean.getReferee_level());
    }

    private class RefereeViewHolder extends BaseViewHolder {

        public CircleImageView avatar;
        public TextView nickname;
        public TextView area;
        /**
         * Only the avatar, nickname and area ids are looked up; the frame and name-layout
         * backgrounds keep what the layout defines.
         */
        public RefereeViewHolder(View view) {
            super(view);
            avatar = (CircleImageView) view.findViewById(R.id.member_avator);
            nickname = (TextView) view.findViewById(R.id.member_nickname);
            area = (TextView) view.findViewById(R.id.member_area);
        }
    }



}
