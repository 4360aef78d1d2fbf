// Stand-in for the FlycoBanner library (com.flyco.banner), which is not served: a ViewPager banner whose pages the
// subclass builds from the item list (d), with item clicks, a page listener and timed page flipping. The one-letter
// members are the obfuscated names the app uses: a(int) onCreateItemView, a(TextView, int) onTitleSlect,
// d the items (mDatas), a(List) setSource, a(listener) addOnPageChangeListener, b() startScroll, d() pauseScroll.
package com.flyco.banner.widget.Banner.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBanner<E, T extends BaseBanner<E, T>> extends RelativeLayout {
    private static final long FLIP_DELAY_MS = 5000;

    protected List<E> d = new ArrayList<>();
    protected final ViewPager viewPager;
    private final TextView titleView;
    private OnItemClickL onItemClickL;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable flip = new Runnable() {
        @Override
        public void run() {
            if (d.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % d.size());
            }
            handler.postDelayed(this, FLIP_DELAY_MS);
        }
    };

    public BaseBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setVisibility(GONE);
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(titleView, titleParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
    }

    /** onCreateItemView: the page view for the item at position. */
    public abstract View a(int position);

    /** onTitleSlect: sets the title bar text for the page at position. */
    public abstract void a(TextView tvTitle, int position);

    @SuppressWarnings("unchecked")
    public T setSource(List<E> list) {
        // A null list becomes an empty one here, and the adapter is set at once; the library
        // leaves that to startScroll, which throws if no source was set.
        d = list == null ? new ArrayList<E>() : list;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return d.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View page = a(position);
                page.setOnClickListener(v -> {
                    if (onItemClickL != null) onItemClickL.onItemClick(position);
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (!d.isEmpty()) showTitle(0);
        return (T) this;
    }

    /** setSource */
    public T a(List<E> list) {
        return setSource(list);
    }

    public void setOnItemClickL(OnItemClickL onItemClickL) {
        this.onItemClickL = onItemClickL;
    }

    /** Replaces the page listener set before. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (onPageChangeListener != null) viewPager.removeOnPageChangeListener(onPageChangeListener);
        onPageChangeListener = listener;
        viewPager.addOnPageChangeListener(listener);
    }

    /** addOnPageChangeListener, as setOnPageChangeListener. */
    public void a(ViewPager.OnPageChangeListener listener) {
        setOnPageChangeListener(listener);
    }

    /** startScroll: flips to the next page every few seconds. */
    public void b() {
        handler.removeCallbacks(flip);
        handler.postDelayed(flip, FLIP_DELAY_MS);
    }

    /** pauseScroll */
    public void d() {
        handler.removeCallbacks(flip);
    }

    private void showTitle(int position) {
        a(titleView, position);
        titleView.setVisibility(TextUtils.isEmpty(titleView.getText()) ? GONE : VISIBLE);
    }

    public interface OnItemClickL {
        void onItemClick(int position);
    }
}
