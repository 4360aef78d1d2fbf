/*
 * Holds one page of PostBean entries under bbsList, with first_get_time and next_page counters.
 */
package com.pelranex.dongbao.bean.responseBean

import com.pelranex.dongbao.bean.PostBean

class BBSListResponse {
    var bbsList: RaceListEntity? = null

    class RaceListEntity {
        var first_get_time = 0
        var next_page = 0
        var list: List<PostBean>? = null
    }
}
