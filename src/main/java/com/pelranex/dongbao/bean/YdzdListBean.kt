/*
 * Holds one team record as flat, mutable properties, each with a default, so an instance can be
 * created with no arguments and filled in field by field. It implements ListItem so it can be
 * given to the list code, and Serializable so it can be passed or stored in serialized form.
 */
package com.pelranex.dongbao.bean

import com.pelranex.dongbao.list.ListItem

import java.io.Serializable

/**
 * 队伍
 */
class YdzdListBean: ListItem,Serializable  {
    var cate_id: String = ""
    var cate_name: String = ""
    var content: String = ""
    var ctime: String = ""
    var id: String = ""
    var image = ""
    var image2: String = ""
    /**
     * Typed Any? with a null default, so this field takes a value of any type, or none.
     */
    var init_time: Any? = null
    var is_admin = 0
    var is_chat_group: String = ""
    var is_my = 0
    var leader_id: String = ""
    var level = "0"
    var level_num = 0
    var like_num: String = ""
    var member_num: String = ""
    var mid: String = ""
    var name: String = ""
    var race_num: String = ""
    var score: String = ""
    var shortname: String = ""
    var status: String = ""
    var team_area: String = ""
    var team_city: String = ""
    var team_province: String = ""
    var team_type: Any? = null
    var team_type_id: String = ""
    var telphone: String = ""
    var win_num: String = ""
    var notify: String = ""
    var address: String = ""
    var new_message_num: Int = 0
    var utime: String = ""
    var apply_status = 0
    var number: String = ""
    var position: String = ""
    var team_id: String = ""
    var type: String = ""
}
