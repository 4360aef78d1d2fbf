/*
 * Holds one page of TcyzListBean entries with first_get_time and next_page counters.
 */
package com.pelranex.dongbao.bean.responseBean

import com.pelranex.dongbao.bean.TcyzListBean

class TcyzListResponse {
    var first_get_time = 0
    var next_page = 0
    var list: List<TcyzListBean>? = null
}
