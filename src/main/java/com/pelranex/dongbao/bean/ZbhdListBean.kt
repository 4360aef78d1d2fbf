/*
 * Holds one match record as flat, mutable properties with defaults, so an instance needs no
 * constructor arguments and is filled in after it is created. It implements ListItem for the list
 * code and Serializable for serialized passing or storage. The two sides of the match are kept as
 * parallel team1_ and team2_ groups, each with the same eight property suffixes.
 */
package com.pelranex.dongbao.bean

import com.pelranex.dongbao.list.ListItem

import java.io.Serializable

/**
 * 赛事赛制
 */
class ZbhdListBean: ListItem ,Serializable {
    var address: String = ""
    var cate_id: String = ""
    /**
     * consume_time and consume_times are Ints that default to 0, unlike most fields here, which
     * are Strings that default to empty.
     */
    var consume_time: Int = 0
    var consume_times: Int = 0
    var ctime: String = ""
    var entry_type: String = ""
    var formal_end_time: String = ""
    var formal_start_time: String = ""
    var group_id: String = ""
    var id: String = ""
    /**
     * is_like and is_referee are Ints that default to 0, while is_stop below is a String.
     */
    var is_like: Int = 0
    var is_referee: Int = 0
    var is_stop: String = ""
    var knockout: String = ""
    var penalty: String = ""
    var race_id: String = ""
    var referee: String = ""
    var race_address: String = ""
    var race_cate_id: String = ""
    var race_name: String = ""
    var round: String = ""
    var start_time: String = ""
    var status: String = ""
    var stop_team_id: String = ""
    var stop_team_type: String = ""
    var stop_time: String = ""
    var team1_address: String = ""
    var team1_cast: String = ""
    var team1_control_time: String = ""
    var team1_id: String = ""
    var team1_image: String = ""
    var team1_score: String = ""
    var team1_shortname: String = ""
    var team1_support: String = ""
    var team2_address: String = ""
    var team2_cast: String = ""
    var team2_control_time: String = ""
    var team2_id: String = ""
    var team2_image: String = ""
    var team2_score: String = ""
    var team2_shortname: String = ""
    var team2_support: String = ""
    var time_slot: String = ""
    var win_team_id: String = ""
}
