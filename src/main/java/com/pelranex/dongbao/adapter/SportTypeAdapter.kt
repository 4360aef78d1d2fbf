/*
 * Lists MCaseSportBean sport types as tiles with a name and an icon, and keeps the chosen ones in
 * selectedItems. toggleSelection changes that list in single-choice or multi-choice mode. Bound
 * rows then get the home_red colour when they are in it. Taps are forwarded to getClickListener
 * with the position in the data rather than in the adapter.
 */
package com.pelranex.dongbao.adapter

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.flyco.roundview.RoundTextView
import com.pelranex.dongbao.R
import com.pelranex.dongbao.app.MyApplication
import com.pelranex.dongbao.bean.MCaseSportBean

class SportTypeAdapter : BaseBeanAdapter<MCaseSportBean, BaseViewHolder>(R.layout.sporttype_item, null) {

    /**
     * Membership is tested with contains, so it follows MCaseSportBean equality.
     */
    var selectedItems: ArrayList<MCaseSportBean> = ArrayList()


    override fun convert(helper: BaseViewHolder, item: MCaseSportBean) {
        bind(helper, item)
    }

    /**
     * Single mode replaces the whole selection with bean, even if bean was already chosen. Multi
     * mode adds bean if it is absent and removes it if present. Neither mode rebinds rows, so
     * colours change only on the next bind.
     */
    fun toggleSelection(single: Boolean, bean: MCaseSportBean) {
        if (single) {
            selectedItems.clear()
            selectedItems.add(bean)
        } else {
            if (selectedItems.contains(bean)) {
                selectedItems.remove(bean)
            } else {
                selectedItems.add(bean)
            }
        }
    }

    protected fun bind(baseViewHolder: BaseViewHolder, data: MCaseSportBean) {
        // Header, loading, footer and empty rows get no click listener and no binding.
        if (isContentType(baseViewHolder.itemViewType)) {
            baseViewHolder.convertView.setOnClickListener(View.OnClickListener { v ->
                val position = baseViewHolder.layoutPosition - headerLayoutCount
                if (getClickListener() != null) {
                    getClickListener()!!.onItemClick(this@SportTypeAdapter, v, position)
                }
            })

            val convertView = baseViewHolder.convertView
            val vh = SportTypeViewHolder(convertView)

            // Example: id 5 builds the name "cate5".
            val icon = "cate" + data.id

            // Every row first gets radio_select, so a recycled tile does not keep home_red. Only
            // selected items then also get home_red.
            vh.nameView.delegate.a(ContextCompat.getColor(MyApplication.getInstance(), R.color.radio_select))

            if (selectedItems.contains(data)) {
                vh.nameView.delegate.a(ContextCompat.getColor(MyApplication.getInstance(), R.color.home_red))
            }

            vh.nameView.text = data.name

            vh.iconView.setImageDrawable(com.guuguo.android.lib.b.i.a(MyApplication.getInstance(), icon))
        }
    }

    private fun isContentType(viewType: Int): Boolean {
        when (viewType) {
            // header, loading, footer and empty view types of BaseQuickAdapter
            273,
            546,
            819,
            1365 -> return false
            else -> return true
        }
    }

    inner class SportTypeViewHolder(item: View) {
        val nameView: RoundTextView
        val iconView: ImageView

        init {
            nameView = item.findViewById(R.id.name) as RoundTextView
            iconView = item.findViewById(R.id.image) as ImageView
        }
    }
}
