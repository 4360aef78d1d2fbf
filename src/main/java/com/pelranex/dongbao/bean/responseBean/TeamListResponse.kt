/*
 * Holds one page of MTeamBean entries with paging counters and an optional apply_num text.
 */
package com.pelranex.dongbao.bean.responseBean

import com.pelranex.dongbao.bean.MTeamBean

class TeamListResponse {
    var apply_num:String?=null//申请人数

    var first_get_time = 0
    var next_page = 0
    var list: List<MTeamBean>? = null
}
