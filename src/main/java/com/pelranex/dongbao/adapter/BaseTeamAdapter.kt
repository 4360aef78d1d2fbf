/*
 * Specialises BaseBeanAdapter to MTeamBean rows with BaseViewHolder, as TeamRankAdapter uses it.
 */
package com.pelranex.dongbao.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.pelranex.dongbao.bean.MTeamBean

abstract class BaseTeamAdapter(layoutResId: Int, data: List<MTeamBean>?) : BaseBeanAdapter<MTeamBean, BaseViewHolder>(layoutResId, data)
