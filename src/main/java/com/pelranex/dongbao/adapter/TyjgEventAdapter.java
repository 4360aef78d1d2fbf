/*
 * Binds TyjgEventBean items into tyjg_event_item rows with a banner image, a status badge, the
 * event name, its sport type name and its address. bindItem loads the banner from
 * ApiConfig.apiBaseUrl plus the bean's path, gets the badge from getStatusIcon and turns cate_id
 * into a name through SportType.getNameByCode.
 */
package com.pelranex.dongbao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.guuguo.android.lib.view.RatioImageView;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.bean.TyjgEventBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.enums.SportType;

public class TyjgEventAdapter extends BaseQuickAdapter<TyjgEventBean, BaseViewHolder> {

    public TyjgEventAdapter() {
        super(R.layout.tyjg_event_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, TyjgEventBean item) {
        bindItem(holder, item);
    }

    protected void bindItem(BaseViewHolder holder, TyjgEventBean bean) {
        // A fresh holder over the convert view is built on each bind and holds view lookups for
        // this call only.
        TyjgEventViewHolder viewHolder = new TyjgEventViewHolder(holder.getConvertView());

        MyApplication.getInstance().loadImage(viewHolder.adImage, ApiConfig.apiBaseUrl+bean.getImage_banner());
        viewHolder.tagImage.setImageResource(getStatusIcon(bean.getStatus()));
        viewHolder.nameText.setText(bean.getName());
        viewHolder.eventTypeText.setText(SportType.getNameByCode(bean.getCate_id()));
        viewHolder.addressText.setText(bean.getAddress());
    }

    private int getStatusIcon(String status) {
        // Only "0", "1" and "2" pick a drawable; any other code returns 0, which is passed to
        // setImageResource unchanged.
        int statusIconId = 0;
        // A null status throws NullPointerException here, because a Java switch on a String
        // dereferences it.
        switch (status) {

            case "0":
                statusIconId = R.drawable.tyjg_event_bmz;
                break;
            case "1":
                statusIconId = R.drawable.tyjg_event_racing;
                break;
            case "2":
                statusIconId = R.drawable.tyjg_event_finish;
                break;

        }
        return statusIconId;
    }

    private class TyjgEventViewHolder  extends BaseViewHolder {
        public RatioImageView adImage;
        public ImageView tagImage;
        public TextView eventTypeText;
        public TextView nameText;
        public TextView addressText;

        public TyjgEventViewHolder(View itemView) {
            super(itemView);
            adImage = (RatioImageView) itemView.findViewById(R.id.ad);
            tagImage = (ImageView) itemView.findViewById(R.id.tag);
            eventTypeText = (TextView) itemView.findViewById(R.id.event_type);
            nameText = (TextView) itemView.findViewById(R.id.name);
            addressText = (TextView) itemView.findViewById(R.id.address);
        }
    }
}
