/*
 * Holds both teams' cast member lists plus an untyped change_cast_apply list.
 */
package com.pelranex.dongbao.bean.responseBean

import com.pelranex.dongbao.bean.TeamCastMemberBean

class MatchCastResponse {
    var change_cast_apply: List<*>? = null

    var team1_cast: List<TeamCastMemberBean>? = null
    var team2_cast: List<TeamCastMemberBean>? = null

}
