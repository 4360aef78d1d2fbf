/*
 * Feeds a banner carousel with full-size images and opens the matching race or web page when an
 * image is tapped. The images come either from a list of image URLs or from race ads. The count
 * comes from whichever list was given, and the image list wins when both are. Looping, switched on
 * through setLoopEnabled, makes the count effectively endless, and every position is folded back
 * onto the data before any list lookup.
 */
package com.pelranex.dongbao.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.app.activity.RaceInfoActivity;
import com.pelranex.dongbao.app.activity.UrlWebActivity;
import com.pelranex.dongbao.bean.RaceBean;
import com.pelranex.dongbao.common.ActivityNavigator;

import java.io.Serializable;
import java.util.List;

public class BannerAdapter extends BaseAdapter {
    private Context context;
    private List<RaceBean> races;
    private List<String> imageNames;

    private int count;
    private boolean loop;

    public BannerAdapter(Context context, List<RaceBean> races, List<String> imageNames) {
        this.context = context;
        this.races = races;
        this.imageNames=imageNames;
        // When both lists are passed, count ends as the image list size while clicks still index
        // races by the same position, so the two lists must line up entry by entry.
        if(races!=null){
            count = races.size();
        }
        if(imageNames!=null){
            count = imageNames.size();
        }

        loop = false;
    }

    @Override
    public int getCount() {
        // With looping on and data present, the count is effectively endless and positions wrap
        // onto the real data via toRealPosition.
        return loop && count > 0 ? Integer.MAX_VALUE : count;
    }

    // Maps the adapter position onto the data when looping is enabled
    private int toRealPosition(int position) {
        // Looping only counts past the data when count is above 0; e.g. count 3 maps position 7
        // to 1.
        return loop ? position % count : position;
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw position, not a data entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BannerViewHolder holder;
        if (convertView == null) {
            holder = new BannerViewHolder();
            convertView =holder.imageView= new ImageView(context);

            holder.imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The holder is kept under a resource-id key, as the keyed setTag overload requires.
            convertView.setTag(R.string.app_name, holder);
        } else {
            holder = (BannerViewHolder) convertView.getTag(R.string.app_name);
        }
        if(imageNames!=null){
            // Image-list entries are used as complete URLs, whereas race ads get imageBaseUrl
            // prepended to their ad link.
            MyApplication.getInstance().loadImage(holder.imageView,  imageNames.get(toRealPosition(position)));
        }else{
            MyApplication.getInstance().loadImage(holder.imageView, com.pelranex.dongbao.common.ApiConfig.imageBaseUrl + races.get(toRealPosition(position)).getAd_link());
        }
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing when the adapter was built from images only.
                if (races != null) {
                    // A race id of "0" marks a plain web link
                    if (races.get(toRealPosition(position)).getRace_id().equals("0")){
                        // The context is cast to Activity here, so the adapter must be created
                        // with an Activity whenever web-link races can appear.
                        ActivityNavigator.startUrlWeb(races.get(toRealPosition(position)).getUrl_link(),UrlWebActivity.TYPE_NEWS,(Activity)context);
                    }else{
                        Intent intent = new Intent();
                        intent.setClass(context, RaceInfoActivity.class);
                        Bundle bundle = new Bundle();
                        // RaceBean must be Serializable for this cast; RaceInfoActivity is started
                        // with it under the ARG_RACE_BEAN key.
                        bundle.putSerializable("ARG_RACE_BEAN", (Serializable) races.get(toRealPosition(position)));
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }

                }
            }
        });
        return convertView;
    }

    /**
     * No notifyDataSetChanged is issued here, so set this before the adapter is attached or notify
     * afterwards, or the list keeps the old count. Returns this so it can be chained onto the
     * constructor.
     */
    public BannerAdapter setLoopEnabled(boolean enabled) {
        this.loop = enabled;
        return this;
    }

    private static class BannerViewHolder {
        ImageView imageView;
    }
}
