/*
 * Feeds TyqNoteListBean image entries to a NineGridImageView. Each cell loads ApiConfig.apiBaseUrl
 * plus the entry's image_url, and a tapped cell opens ImagePagerActivity with every entry's URL
 * and the tapped index.
 */
package com.pelranex.dongbao.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.app.activity.ImagePagerActivity;
import com.pelranex.dongbao.bean.TyqNoteListBean;
import com.pelranex.dongbao.common.ApiConfig;

import java.util.List;

public class NineGridImageAdapter extends NineGridImageViewAdapter<TyqNoteListBean.ImageListBean> {

    /**
     * Used only by startImagePager; the overridden callbacks receive their own context parameter
     * instead.
     */
    private Context context;


    public NineGridImageAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected void onDisplayImage(Context context, ImageView imageView, TyqNoteListBean.ImageListBean imageListBean) {
        MyApplication.getInstance().loadImage(R.drawable.default_institution,imageView,ApiConfig.apiBaseUrl+imageListBean.getImage_url());
    }

    @Override
    protected void onItemImageClick(Context context, ImageView imageView, int index, List<TyqNoteListBean.ImageListBean> list) {
        super.onItemImageClick(context, imageView, index, list);
        // The array keeps list order, so index selects the tapped image. For example, tapping the
        // third of five images sends five URLs and index 2. Each URL is taken as stored on its
        // bean.
        String[] imageUrls = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            imageUrls[i] = list.get(i).getImage_url();

        }


        startImagePager(index, imageUrls);
    }


    protected void startImagePager(int position, String[] imageUrls) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", imageUrls);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }
}
