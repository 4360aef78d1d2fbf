/*
 * Image banner over MAdBean items. Each page is an ImageView that fills its parent and stretches
 * the image to fit. The image loads through the application's image loader with a placeholder
 * drawable. No title text is set, and d() runs before the normal detach.
 */
package com.pelranex.dongbao.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.banner.widget.Banner.BaseIndicatorBanner;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.bean.MAdBean;
import com.pelranex.dongbao.common.ApiConfig;

public class SimpleImageBanner extends BaseIndicatorBanner<MAdBean, SimpleImageBanner> {

    public SimpleImageBanner(Context context) {
        this(context, null, 0);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View a(int position) {
        ImageView imageView = new ImageView(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        MAdBean image = d.get(position);
        // Unlike the race banner, which passes an image field through ApiConfig.apiUrl, the URL
        // here comes from the ad's ad_link passed through ApiConfig.adminUrl.
        MyApplication.getInstance().loadImage(R.drawable.ad, imageView, ApiConfig.adminUrl(image.getAd_link()));
        return imageView;
    }

    @Override
    public void a(TextView tvTitle, int position) {
    }

    @Override
    protected void onDetachedFromWindow() {
        d();
        super.onDetachedFromWindow();
    }
}
