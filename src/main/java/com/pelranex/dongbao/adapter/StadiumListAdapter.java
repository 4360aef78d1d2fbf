/*
 * Lists venues with an image, name, like count, distance in kilometres and an optional ranking
 * badge. convert passes each bean to bindStadium, which wraps the row view in a StadiumViewHolder,
 * picks the badge from cate_id and fills in the other views.
 */
package com.pelranex.dongbao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.bean.NewStadiumListBean;
import com.pelranex.dongbao.common.ApiConfig;

public class StadiumListAdapter extends BaseQuickAdapter<NewStadiumListBean, BaseViewHolder> {
    public StadiumListAdapter() {
        super(R.layout.stadium_list_item);
    }

    protected void bindStadium(BaseViewHolder holder, NewStadiumListBean bean) {
        StadiumViewHolder viewHolder = new StadiumViewHolder(holder.itemView);

        // The badge is hidden at the start of each bind, so a recycled row shows no badge unless
        // cate_id matches a case below.
        viewHolder.topBadge.setVisibility(View.INVISIBLE);
         if (bean.getCate_id() != null) {
             // cate_id values 1 to 8 map to the drawables top_1 to top_8, so "3" shows top_3. Any
             // other number, or a null cate_id, keeps the badge hidden. A cate_id that is not a
             // number makes parseInt throw NumberFormatException.
             switch (Integer.parseInt(bean.getCate_id())) {
                 case 1:
                     viewHolder.topBadge.setImageResource(R.drawable.top_1);
                     viewHolder.topBadge.setVisibility(View.VISIBLE);
                     break;

                 case 2:
                     viewHolder.topBadge.setImageResource(R.drawable.top_2);
                     viewHolder.topBadge.setVisibility(View.VISIBLE);
                     break;

                 case 3:
                     viewHolder.topBadge.setImageResource(R.drawable.top_3);
                     viewHolder.topBadge.setVisibility(View.VISIBLE);
                     break;

                 case 4:
                     viewHolder.topBadge.setImageResource(R.drawable.top_4);
                     viewHolder.topBadge.setVisibility(View.VISIBLE);
                     break;

                 case 5:
                     viewHolder.topBadge.setImageResource(R.drawable.top_5);
                     viewHolder.topBadge.setVisibility(View.VISIBLE);
                     break;

                 case 6:
                     viewHolder.topBadge.setImageResource(R.drawable.top_6);
                     viewHolder.topBadge.setVisibility(View.VISIBLE);
                     break;

                 case 7:
                     viewHolder.topBadge.setImageResource(R.drawable.top_7);
                     viewHolder.topBadge.setVisibility(View.VISIBLE);
                     break;

                 case 8:
                     viewHolder.topBadge.setImageResource(R.drawable.top_8);
                     viewHolder.topBadge.setVisibility(View.VISIBLE);
                     break;

                 default:
                     viewHolder.topBadge.setVisibility(View.INVISIBLE);
                     break;
             }
         } else viewHolder.topBadge.setVisibility(View.INVISIBLE);


        MyApplication.getInstance().loadImage(viewHolder.adImage, ApiConfig.apiBaseUrl  +  bean.getImage());
        viewHolder.nameText.setText(bean.getName());
        viewHolder.likeCountText.setText(bean.getLike_num());
        // The distance is shown as given with 公里 (kilometres) appended, so "2.5" becomes "2.5公里".
        viewHolder.locationText.setText(bean.getDistance() + "公里");

    }

    @Override
    protected void convert(BaseViewHolder helper, NewStadiumListBean item) {
        bindStadium(helper, item);
    }

    private class StadiumViewHolder extends BaseViewHolder {
        private  ImageView adImage;
        private TextView nameText;
        private ImageView topBadge;
        private TextView locationText;
        private TextView likeCountText;


        /**
         * topBadge is found by R.id.ydcd_top, likeCountText by R.id.zan and locationText by
         * R.id.loc.
         */
        public StadiumViewHolder(View view) {
            super(view);
            adImage = (ImageView) view.findViewById(R.id.ad);
            topBadge = (ImageView) view.findViewById(R.id.ydcd_top);
            nameText = (TextView) view.findViewById(R.id.name);
            locationText = (TextView) view.findViewById(R.id.loc);
            likeCountText = (TextView) view.findViewById(R.id.zan);
        }

    }
}
