/*
 * Fills one news row per NewsBean and binds nothing for a null entry. The picture is loaded
 * through MyApplication from the admin image base joined to the item's path, and the text fields
 * are set in one chained call.
 */
package com.pelranex.dongbao.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranex.dongbao.R
import com.pelranex.dongbao.app.MyApplication
import com.pelranex.dongbao.bean.NewsBean
import com.pelranex.dongbao.common.ApiConfig
import com.pelranex.dongbao.util.DateFormatUtil

/**
 * Rows of a news list (tyjg_news_item): picture, title, digest, date, comment and like counts.
 */
class NewsListAdapter : BaseQuickAdapter<NewsBean?, BaseViewHolder>(R.layout.tyjg_news_item) {
    override fun convert(helper: BaseViewHolder, item: NewsBean?) {
        if (item == null) return
        MyApplication.getInstance().loadImage(helper.getView<ImageView>(R.id.news_img), ApiConfig.adminImageBaseUrl + item.image)
        helper.setText(R.id.news_name, item.title)
                .setText(R.id.news_content, item.digest)
                .setText(R.id.news_time, if (item.ctime.isEmpty()) "" else DateFormatUtil.formatTimestamp(item.ctime.toLong(), "yyyy-MM-dd"))
                .setText(R.id.news_pl, item.comment_num)
                .setText(R.id.news_zan, item.recommend)
    }
}
