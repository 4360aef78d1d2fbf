/*
 * Adds click forwarding to BaseQuickAdapter rows. convert makes the whole row report onItemClick,
 * and bindClick lets subclasses make a child view report onItemChildClick, both to one settable
 * SimpleClickListener. Positions exclude header rows.
 */
package com.pelranex.dongbao.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.SimpleClickListener

abstract class BaseBeanAdapter<T, V : BaseViewHolder> : BaseQuickAdapter<T, V> {
    /**
     * Read only when a click happens, so a listener set later also serves rows already bound;
     * while null, clicks do nothing.
     */
    private var clickListener: SimpleClickListener? = null

    fun setClickListener(listener: SimpleClickListener?) {
        clickListener = listener
    }

    fun getClickListener(): SimpleClickListener? {
        return clickListener
    }

    constructor(layoutResId: Int, data: List<T>?) : super(layoutResId, data) {
    }

    constructor(layoutResId: Int) : super(layoutResId) {
    }

    /**
     * With 1 header, a row at layout position 3 is data item 2.
     */
    protected fun getDataPosition(baseViewHolder: BaseViewHolder): Int {
        return baseViewHolder.layoutPosition - headerLayoutCount
    }

    protected fun bindClick(view: View, baseViewHolder: BaseViewHolder) {
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (clickListener != null)
                    clickListener!!.onItemChildClick(this@BaseBeanAdapter, view, getDataPosition(baseViewHolder))
            }
        })
    }

    override fun convert(helper: V, item: T) {
        helper.convertView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (clickListener != null)
                    clickListener!!.onItemClick(this@BaseBeanAdapter, v, getDataPosition(helper))
            }
        })
    }
}
