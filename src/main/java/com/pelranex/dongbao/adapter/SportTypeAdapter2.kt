/*
 * Binds CateBean sport categories to sporttype_item rows, setting each category's name and an icon
 * looked up by a key derived from the category id. Colour and icon lookups use the application
 * context, not the row's context.
 */
package com.pelranex.dongbao.adapter

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.flyco.roundview.RoundTextView
import com.pelranex.dongbao.R
import com.pelranex.dongbao.app.MyApplication
import com.pelranex.dongbao.bean.CateBean

class SportTypeAdapter2() : BaseQuickAdapter<CateBean, BaseViewHolder>(R.layout.sporttype_item, null) {

    public override fun convert(holder: BaseViewHolder, item: CateBean) {
        bindCate(holder, item)
    }

    protected fun bindCate(baseViewHolder: BaseViewHolder, data: CateBean) {
        val viewHolder = CateViewHolder(baseViewHolder.getConvertView())

        // The icon key is cate followed by the id, so a cate_name_id of 3 gives cate3.
        val name = "cate" + data.cate_name_id
        // The radio_select colour is resolved on every bind and handed to the round text view's
        // delegate.
        viewHolder.nameView.delegate.a(
          ContextCompat.getColor(MyApplication.getInstance(), R.color.radio_select))
        viewHolder.nameView.setText(data.cate_name)
        viewHolder.iconView.setImageDrawable(com.guuguo.android.lib.b.i.a(MyApplication.getInstance(), name))
    }

    inner class CateViewHolder(item: View) {
        val nameView: RoundTextView
        val iconView: ImageView

        init {
            nameView = item.findViewById<View>(R.id.name) as RoundTextView
            iconView = item.findViewById<View>(R.id.image) as ImageView
        }
    }

}
