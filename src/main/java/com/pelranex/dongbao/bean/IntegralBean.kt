package com.pelranex.dongbao.bean

/**
 * Scores and ids are strings while round and pid values are ints; parse scores before comparing
 * which team leads.
 */
class IntegralBean {

    /**
     * type : 1
     * round : 1
     * ctime : 03-18 09:35
     * id : 1
     * status : 1
     * schedule_id : 1
     * race_id : 1
     * team1_id : 1
     * team1_score : 1
     * team2_id : 1
     * team2_score : 1
     * pid1 : 1
     * pid2 : 1
     * win_team_id : 1
     * win_team_type : 1
     * team1_shortname : name
     * team1_image : imgurl
     * team2_shortname : name
     * team2_image : imgurl
     */
    var pid1: Int = 0
    var pid2: Int = 0
    var round: Int = 0
    /**
     * Defaults to 0 when absent, separate from win_team_id, which stays a string.
     */
    var win_team_type: Int = 0
    var ctime: String = ""
    var id: String = ""
    var race_id: String = ""
    var schedule_id: String = ""
    var status: String = ""
    var team1_id: String = ""
    var team1_image: String = ""
    /**
     * Empty when missing, so numeric parsing of team1_score or team2_score must handle "".
     */
    var team1_score: String = ""
    var team1_shortname: String = ""
    var team2_id: String = ""
    var team2_image: String = ""
    var team2_score: String = ""
    var team2_shortname: String = ""
    var type: String = ""
    var win_team_id: String = ""
}
