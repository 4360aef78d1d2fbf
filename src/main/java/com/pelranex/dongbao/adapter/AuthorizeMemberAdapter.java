/*
 * Binds member rows for an authorization list: each TyjgMemberPersonBean shows its avatar, real
 * name, address and position text, plus a creator flag drawn with one of two backgrounds. Clicks
 * on the row's number view and flag view are not handled here. They are forwarded to the adapter's
 * item-child click listener with a data index, so the screen that owns the adapter decides what
 * they do.
 */
package com.pelranex.dongbao.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.bean.TyjgMemberPersonBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.widget.CircleImageView;

public class AuthorizeMemberAdapter extends BaseQuickAdapter {
    public AuthorizeMemberAdapter() {
        super(R.layout.activity_ydjg_member_authorize_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // The list must hold only TyjgMemberPersonBean items; anything else fails this cast with
        // ClassCastException.
        bindItem(holder, (TyjgMemberPersonBean) item);
    }

    protected void bindItem(final BaseViewHolder holder, TyjgMemberPersonBean item) {
        // A fresh holder is built on every bind, so the view lookups run again each time instead
        // of being cached.
        AuthorizeViewHolder vh = new AuthorizeViewHolder(holder.itemView);
        MyApplication.getInstance().loadImage(R.drawable.ic_head_normal, vh.avatar, ApiConfig.apiBaseUrl + item.getAvator());
        vh.nickView.setText(item.getRealname());
        vh.addressView.setText(item.getAddress());
        vh.ageView.setText(item.getPosition());
        // Only an is_creator of exactly 1 gets the red background; 0 or any other value falls to
        // the grey one.
        if (1==item.getIs_creator()){
            vh.creatorCheck.setBackgroundResource(R.drawable.red_qi);
        }else{
            vh.creatorCheck.setBackgroundResource(R.drawable.gry_qi);
        }
        vh.numberView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The layout position counts header rows, so they are subtracted to get the data
                // index: with one header, a row at layout position 3 reports index 2. An
                // item-child listener must be registered before this fires, since the returned
                // listener is called directly.
                getOnItemChildClickListener()
                        .onItemChildClick(AuthorizeMemberAdapter.this, view, holder.getLayoutPosition() - getHeaderLayoutCount());
            }
        });
        vh.creatorCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getOnItemChildClickListener()
                        .onItemChildClick(AuthorizeMemberAdapter.this, view, holder.getLayoutPosition() - getHeaderLayoutCount());
            }
        });
    }


    private class AuthorizeViewHolder extends BaseViewHolder {
        private CircleImageView avatar;
        private TextView nickView;
        private TextView addressView;
        private TextView ageView;
        private CheckBox creatorCheck;
        private TextView numberView;


        public AuthorizeViewHolder(View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.authorize_head);
            nickView = (TextView) itemView.findViewById(R.id.authorize_nick);
            addressView = (TextView) itemView.findViewById(R.id.authorize_address);
            ageView = (TextView) itemView.findViewById(R.id.authorize_age);
            creatorCheck = (CheckBox) itemView.findViewById(R.id.sq);
            numberView = (TextView) itemView.findViewById(R.id.number);
        }
    }
}
