/*
 * Shows MCaseSportBean items in item_name rows, writing each bean's name into tv_name.
 */
package com.pelranex.dongbao.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranex.dongbao.R
import com.pelranex.dongbao.bean.MCaseSportBean

/**
 * Starts with no items; data is supplied later through the base adapter.
 */
class CaseSportAdapter() : BaseQuickAdapter<MCaseSportBean, BaseViewHolder>(R.layout.item_name, null) {

    public override fun convert(holder: BaseViewHolder, item: MCaseSportBean) {
        bindName(holder, item)
    }

    protected fun bindName(helper: BaseViewHolder, item: MCaseSportBean) {
        helper.setText(R.id.tv_name, item.name)
    }
}
