/*
 * Supplies only a layout. The race bean is declared lazily but never read, so the host cast never
 * runs here.
 */
package com.pelranex.dongbao.app.fragment

import com.pelranex.dongbao.R
import com.pelranex.dongbao.app.MyBaseFragment
import com.pelranex.dongbao.app.activity.RaceParticularInfoActivity
import com.pelranex.dongbao.bean.MRaceBean

class RaceParticularMedalFragment :MyBaseFragment(){
    private val lRaceBean:MRaceBean by lazy { (mActivity as RaceParticularInfoActivity).getmRaceBean() }

    override fun getLayoutId(): Int {
        return R.layout.fragment_casesport_introduce
    }

}
