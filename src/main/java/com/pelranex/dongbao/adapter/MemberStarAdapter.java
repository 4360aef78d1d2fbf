/*
 * Binds MemberBean items to grid_star cells, showing each member's avatar, nickname and worth
 * value. The avatar is loaded from ApiConfig.apiBaseUrl plus the avatar path. convert casts the
 * item, and bindStar looks up the views and writes the values.
 */
package com.pelranex.dongbao.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.bean.MemberBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.widget.CircleImageView;

public class MemberStarAdapter extends BaseQuickAdapter {

    public MemberStarAdapter() {
        super(R.layout.grid_star);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        MemberBean star = (MemberBean) o;
        bindStar(baseViewHolder,star);
    }

    protected void bindStar(BaseViewHolder baseViewHolder, final MemberBean star) {
        StarViewHolder holder = new StarViewHolder(baseViewHolder.getConvertView());
        // This two-argument call passes no default drawable, only the view and the URL; a null
        // avatar path becomes the text "null" inside the URL.
        MyApplication.getInstance().loadImage(holder.avatar,ApiConfig.apiBaseUrl + star.getAvator());
        holder.nickname.setText(star.getNickname());
        holder.worth.setText(star.getWorth());
    }

    private class StarViewHolder extends BaseViewHolder {

        private CircleImageView avatar;
        private TextView nickname;
        private TextView worth;
        public StarViewHolder(View view) {
            super(view);
            worth = (TextView) view.findViewById(R.id.star_worth);
            nickname = (TextView) view.findViewById(R.id.star_nickname);
            avatar = (CircleImageView) view.findViewById(R.id.star_avator);
        }
    }
}
