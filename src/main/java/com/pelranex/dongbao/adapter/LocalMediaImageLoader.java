/*
 * Shows each LocalMedia cell of a nine-image grid by passing the item's compressed-file path to
 * the application's shared image loader.
 */
package com.pelranex.dongbao.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.pelranex.dongbao.app.MyApplication;
import com.yalantis.ucrop.entity.LocalMedia;

public class LocalMediaImageLoader extends NineGridImageViewAdapter<LocalMedia> {

    @Override
    protected void onDisplayImage(Context context, ImageView imageView, LocalMedia Local) {
        MyApplication.getInstance().loadImage(imageView, Local.getCompressPath());
    }

}
