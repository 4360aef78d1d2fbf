/*
 * Groups ApplyBean entries into pending, agree, refuse and no_pay lists, each with its own count,
 * plus an all_num count.
 */
package com.pelranex.dongbao.bean.responseBean

import com.pelranex.dongbao.bean.ApplyBean

class RaceTeamApplyResponse {
    var pending_num=0
    var agree_num=0
    var refuse_num=0
    var no_pay_num=0
    var all_num=0

    var pending:List<ApplyBean>?=null
    var agree: List<ApplyBean>?=null
    var refuse:List<ApplyBean>?=null
    var no_pay:List<ApplyBean>?=null
}
