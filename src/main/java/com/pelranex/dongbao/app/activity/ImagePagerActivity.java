/*
 * Shows the intent's image paths in a ViewPager whose pages are plain ImageViews built on demand.
 * initVariable turns a missing extra into an empty array, so getCount, the index clamp and
 * showIndicator never see null. The page listener keeps the indicator in step with swipes.
 */
package com.pelranex.dongbao.app.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.common.ApiConfig;

/**
 * Full-screen images ("image_urls", starting at "image_index"), one per page; a tap closes it.
 */
public class ImagePagerActivity extends MyBaseActivity {

    private String[] urls;
    private TextView indicator;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_pager;
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        urls = getIntent().getStringArrayExtra("image_urls");
        if (urls == null) urls = new String[0];
    }

    @Override
    protected void initView() {
        super.initView();
        indicator = (TextView) findViewById(R.id.image_indicator);
        ViewPager pager = (ViewPager) findViewById(R.id.image_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so a view belongs
                // to a page exactly when it is that object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ImagePagerActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // the callers pass the paths relative to the API base, as the grids show them
                String url = urls[position];
                application.loadImage(image, url.startsWith("http") ? url : ApiConfig.apiBaseUrl + url);
                // The page must be attached to the container here; the pager shows only what
                // instantiateItem adds.
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages the pager drops are detached, so only the pages it keeps stay in the
                // container.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // The requested index is clamped into range: with 3 images, 7 becomes 2 and -1 becomes 0;
        // with none, min gives -1 and max lifts it to 0.
        int index = Math.max(0, Math.min(getIntent().getIntExtra("image_index", 0), urls.length - 1));
        pager.setCurrentItem(index);
        // For index 0, which is already current, setCurrentItem fires no onPageSelected, so the
        // first indicator text is set here.
        showIndicator(index);
    }

    private void showIndicator(int position) {
        // Positions are zero-based, so the third page of 5 shows "3/5"; an empty list shows
        // nothing.
        indicator.setText(urls.length == 0 ? "" : (position + 1) + "/" + urls.length);
    }
}
