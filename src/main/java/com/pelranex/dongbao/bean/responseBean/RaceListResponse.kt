/*
 * Holds one page of MRaceBean entries under race_list, with first_get_time and next_page counters.
 */
package com.pelranex.dongbao.bean.responseBean

import com.pelranex.dongbao.bean.MRaceBean

class RaceListResponse {
    var race_list: RaceListEntity? = null

    class RaceListEntity {
        var first_get_time = 0
        var next_page = 0
        var list: List<MRaceBean>? = null
    }
}
