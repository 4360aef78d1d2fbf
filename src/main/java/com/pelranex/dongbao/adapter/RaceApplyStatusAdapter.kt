/*
 * Shows each CateRaceBean's race_shortname followed by a bracketed status label picked from
 * is_apply. It colours the label home_red and draws it at 20 px with spans.
 */
package com.pelranex.dongbao.adapter

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.support.v4.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranex.dongbao.R
import com.pelranex.dongbao.app.MyApplication
import com.pelranex.dongbao.bean.responseBean.CateRaceBean

class RaceApplyStatusAdapter : BaseQuickAdapter<CateRaceBean, BaseViewHolder>(R.layout.item_smalltype) {
    override fun convert(helper: BaseViewHolder, item: CateRaceBean) {
        // Codes 0 to 4 map to labels. Code 5 and any unknown code give an empty label, so only the
        // name shows.
        val status: String
        if (item.is_apply == 0) {
            status = "[待处理]"
        } else if (item.is_apply == 2) {
            status = "[拒绝]"
        } else if (item.is_apply == 3) {
            status = "[待付款]"
        } else if (item.is_apply == 4) {
            status = "[待审核]"
        } else if (item.is_apply == 5) {
            status = ""
        } else if (item.is_apply == 1) {
            status = "[同意]"
        } else {
            status = ""
        }

        val sb = SpannableStringBuilder(item.race_shortname + status)
        val color = ForegroundColorSpan(ContextCompat.getColor(MyApplication.getInstance(), R.color.home_red))
        val size = AbsoluteSizeSpan(20) // size in pixels
        // Both spans cover only the appended label. Example: a 3-character shortname with the
        // 4-character "[拒绝]" gives the range 3 to 7.
        sb.setSpan(color, item.race_shortname.length, status.length + item.race_shortname.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        sb.setSpan(size, item.race_shortname.length, status.length + item.race_shortname.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        helper.setText(R.id.name, sb)
    }
}
