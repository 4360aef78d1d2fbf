/*
 * Binds TyjgMainBean news entries into tyjg_news_item rows: an image, title, content, formatted
 * time, comment count and a like count with its icon. The picture URL is built from
 * ApiConfig.adminImageBaseUrl plus the bean's image path. The Context from the constructor is used
 * to fetch the pressed or normal like drawable, chosen by the bean's is_like flag.
 */
package com.pelranex.dongbao.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.guuguo.android.lib.b.c_2;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.bean.TyjgMainBean;
import com.pelranex.dongbao.common.ApiConfig;

public class TyjgNewsAdapter extends BaseQuickAdapter<TyjgMainBean, BaseViewHolder> {

    /**
     * Kept only to load the like drawables in bindItem.
     */
    private Context context;

    public TyjgNewsAdapter(Context context) {
        super(R.layout.tyjg_news_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TyjgMainBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, final TyjgMainBean bean) {
        final TyjgNewsViewHolder viewHolder = new TyjgNewsViewHolder(holder.getConvertView());
        MyApplication.getInstance().loadImage(viewHolder.newsImage,
                ApiConfig.adminImageBaseUrl + bean.getImage());

        viewHolder.nameText.setText(bean.getTitle());
        viewHolder.contentText.setText(bean.getContent());
        // ctime must be numeric, or Long.parseLong throws NumberFormatException before the text is
        // set.
        viewHolder.timeText.setText(c_2.b(ApiConfig.dateFormat, Long.parseLong(bean.getCtime())));
        viewHolder.commentText.setText(bean.getComment_num());
        viewHolder.zanText.setText(bean.getRecommend());
        // Any non-empty value other than "0" counts as liked, so "1" picks the pressed icon while
        // null, "" or "0" pick the normal one.
        if (!TextUtils.isEmpty(bean.getIs_like()) && !"0".equals(bean.getIs_like())) {
            Drawable  drawable = context.getResources().getDrawable(R.drawable.dianzan_pressed);
            // setCompoundDrawables uses the drawable's current bounds, so they are set first or
            // the icon would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.zanText.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable  drawable = context.getResources().getDrawable(R.drawable.dianzan_normal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.zanText.setCompoundDrawables(drawable, null, null, null);
        }
    }

    private class TyjgNewsViewHolder extends BaseViewHolder {
        public ImageView newsImage;
        public TextView nameText;
        public TextView contentText;
        public TextView timeText;
        public TextView zanText;
        public TextView commentText;

        public TyjgNewsViewHolder(View itemView) {
            super(itemView);
            newsImage = (ImageView) itemView.findViewById(R.id.news_img);
            nameText = (TextView) itemView.findViewById(R.id.news_name);
            contentText = (TextView) itemView.findViewById(R.id.news_content);
            timeText = (TextView) itemView.findViewById(R.id.news_time);
            zanText = (TextView) itemView.findViewById(R.id.news_zan);
            commentText = (TextView) itemView.findViewById(R.id.news_pl);
        }
    }
}
