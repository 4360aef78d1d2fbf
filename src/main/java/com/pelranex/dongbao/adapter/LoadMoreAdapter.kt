/*
 * Binds MRaceBean races to item_race_list rows. Each bind looks up the row's views through a new
 * RaceViewHolder, fills in the short name, sport type label, address, cover image and status
 * badge, and finally stores the bean as the row view's tag.
 */
package com.pelranex.dongbao.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.guuguo.android.lib.view.RatioImageView
import com.pelranex.dongbao.R
import com.pelranex.dongbao.app.MyApplication
import com.pelranex.dongbao.bean.MRaceBean
import com.pelranex.dongbao.common.ApiConfig
import com.pelranex.dongbao.enums.SportType

class LoadMoreAdapter : BaseQuickAdapter<MRaceBean, BaseViewHolder>(R.layout.item_race_list, null) {

    public override fun convert(holder: BaseViewHolder, item: MRaceBean) {
        bindRace(holder, item)
    }

    protected fun bindRace(helper: BaseViewHolder, item: MRaceBean) {
        val raceViewHolder = RaceViewHolder(helper.convertView)
        raceViewHolder.nameView.text = item.shortname
        // cate_id is a category code that SportType maps to the label shown.
        raceViewHolder.typeView.text = SportType.getNameByCode(item.cate_id)
        raceViewHolder.addressView.text = item.address

        // The image URL is built from image_banner by ApiConfig.apiUrl and passed, with the ad
        // drawable and the cover view, to the application-wide loader.
        MyApplication.getInstance().loadImage(R.drawable.ad,
                raceViewHolder.coverView, ApiConfig.apiUrl(item.image_banner))

        // status badge; other status values leave the image unchanged
        when (item.status) {
            1 -> raceViewHolder.tagView.setImageResource(R.drawable.bmz)
            2 -> raceViewHolder.tagView.setImageResource(R.drawable.bsz)
            3 -> raceViewHolder.tagView.setImageResource(R.drawable.yjs)
        }

        // The row view keeps the bean so code holding only that view can read back which race it
        // shows.
        raceViewHolder.rootView.tag = item
    }

    /**
     * The casts fail if the row layout lacks these ids or uses other view types.
     */
    class RaceViewHolder(val rootView: View) {
        val coverView: RatioImageView
        val tagView: ImageView

        val nameView: TextView
        val typeView: TextView
        val addressView: TextView

        init {
            coverView = rootView.findViewById<View>(R.id.ad) as RatioImageView
            tagView = rootView.findViewById<View>(R.id.tag) as ImageView
            nameView = rootView.findViewById<View>(R.id.name) as TextView
            addressView = rootView.findViewById<View>(R.id.address) as TextView
            typeView = rootView.findViewById<View>(R.id.race_type) as TextView
        }
    }
}
