/*
 * Binds each CateBean to list_cate, shows its cate_name and highlights the row whose cate_name_id
 * equals selectedCateId. Only rows bound after selectedCateId changes show the new highlight.
 */
package com.pelranex.dongbao.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranex.dongbao.R
import com.pelranex.dongbao.bean.CateBean

class CateAdapter : BaseQuickAdapter<CateBean, BaseViewHolder>(R.layout.list_cate) {

    /**
     * With the empty default, no row is highlighted unless some cate_name_id is also empty.
     */
    var selectedCateId: String = ""

    override fun convert(helper: BaseViewHolder, item: CateBean) {
        helper.setText(R.id.name, item.cate_name)

        // Both branches set text colour and background, so a recycled row never keeps the other
        // state's look.
        if (item.cate_name_id.equals(selectedCateId)) {
            helper.setTextColor(R.id.name, Color.WHITE).setBackgroundRes(R.id.name, R.color.home_red)
        } else {
            helper.setTextColor(R.id.name, Color.BLACK).setBackgroundRes(R.id.name, R.color.tab_gey)
        }
    }
}
