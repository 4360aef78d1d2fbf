/*
 * Binds TyjgMemberPersonBean items to tyjg_member_person_item cells, showing the avatar, real name
 * and position. It also switches the cell's frame and name-strip backgrounds according to the
 * bean's is_ban value. convert casts each item, and bindPerson fills a PersonViewHolder built on
 * the row's convert view.
 */
package com.pelranex.dongbao.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.bean.TyjgMemberPersonBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.widget.CircleImageView;

/**
 *
 * 成员个人适配器
 */

public class TyjgMemberPersonAdapter extends BaseQuickAdapter {

    public TyjgMemberPersonAdapter() {
        super(R.layout.tyjg_member_person_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        TyjgMemberPersonBean personBean = (TyjgMemberPersonBean) o;
        bindPerson(baseViewHolder, personBean);
    }

    protected void bindPerson(BaseViewHolder baseViewHolder, final TyjgMemberPersonBean personBean) {
        PersonViewHolder holder = new PersonViewHolder(baseViewHolder.getConvertView());
        MyApplication.getInstance().loadImage(R.drawable.ic_head_normal, holder.avatar, ApiConfig.apiBaseUrl + personBean.getAvator());
        holder.nickname.setText(personBean.getRealname());
        // The view held as area shows the position text.
        holder.area.setText(personBean.getPosition());

        // An is_ban of 1 selects the js backgrounds for both the frame and the name layout, and
        // any other value selects the plain ones. Both branches set both views, so a recycled cell
        // never keeps the other state.
        if (1 == personBean.getIs_ban()) {
            holder.frame.setBackgroundResource(R.drawable.grid_member_js_bg);
            holder.nameLayout.setBackgroundResource(R.drawable.grid_member_name_js_bg);        }
        else {
            holder.frame.setBackgroundResource(R.drawable.grid_member_bg);
            holder.nameLayout.setBackgroundResource(R.drawable.grid_member_name_bg);
        }
    }

    private class PersonViewHolder extends BaseViewHolder {

        public CircleImageView avatar;
        public FrameLayout frame;
        public LinearLayout nameLayout;
        public TextView nickname;
        public TextView area;
        /**
         * Besides the text and avatar views, this holder looks up frameLayout and name_layout;
         * among the three adapters sharing this layout, only this one restyles them.
         */
        public PersonViewHolder(View view) {
            super(view);
            avatar = (CircleImageView) view.findViewById(R.id.member_avator);
            nickname = (TextView) view.findViewById(R.id.member_nickname);
            area = (TextView) view.findViewById(R.id.member_area);
            frame = (FrameLayout) view.findViewById(R.id.frameLayout);
            nameLayout = (LinearLayout) view.findViewById(R.id.name_layout);

        }
    }
}
