/*
 * Splits MRaceBean entries into a separate top list and a main list.
 */
package com.pelranex.dongbao.bean.responseBean

import com.pelranex.dongbao.bean.MRaceBean

class RaceSpecialResponse {
    var top: List<MRaceBean>? = null
    var list: List<MRaceBean>? = null
}
