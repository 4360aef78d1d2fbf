/*
 * Holds one page of InfoBean entries; list starts as an empty ArrayList, not null.
 */
package com.pelranex.dongbao.bean.responseBean

import com.pelranex.dongbao.bean.InfoBean

import java.util.ArrayList

class ZbhdListResponse {

    var first_get_time = 0
    var next_page = 0
    var list: List<InfoBean>?=ArrayList()
}
