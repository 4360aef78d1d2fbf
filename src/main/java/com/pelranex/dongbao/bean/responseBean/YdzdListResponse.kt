/*
 * Holds one page of YdzdListBean entries with first_get_time and next_page counters.
 */
package com.pelranex.dongbao.bean.responseBean

import com.pelranex.dongbao.bean.YdzdListBean

class YdzdListResponse {
    var first_get_time = 0
    var next_page = 0
    var list: List<YdzdListBean>? = null
}
