/*
 * Holds one user's profile as mutable properties with no behavior of its own. Serializable lets
 * the whole object go through Java serialization, nested team and value lists included, so
 * MTeamBean and ValueBean must also be serializable whenever those lists hold elements.
 */
package com.pelranex.dongbao.bean

import java.io.Serializable

class UserBean : Serializable {

    var age: Int = 0
    var bbs_num: Int = 0
    /**
     * Properties typed Any? accept a value of any type or null, so code reading them has to check
     * the runtime type before use.
     */
    var beizu: Any? = null
    var care_num: Int = 0
    var crontab_time: Any? = null
    /**
     * ctime, position and type are private with no accessor in this class, so other Kotlin code
     * can neither read nor set them directly.
     */
    private var ctime: String? = null
    var dev_name: Any? = null
    var dev_os: Any? = null
    var dev_os_version: Any? = null
    var email: Any? = null
    var fans_num: Int = 0
    var is_friend: Int = 0
    var is_identity: Int = 0
    var is_vip: Int = 0
    var is_vip_beizu: Any? = null
    var last_addr: Any? = null
    var last_login_time: Any? = null
    var level_have: Int = 0
    var level_max: Int = 0
    var level_num: Int = 0
    var new_message_num: Int = 0
    var own_version: Any? = null
    var pinying: String? = null
    private var position: String? = null
    var r_token: Any? = null
    var r_token_avator: Any? = null
    private var type: String? = null
    var user_sign: Any? = null
    var work: Any? = null
    var worth: Any? = null
    /**
     * Both lists default to null rather than empty, so callers must null-check before iterating.
     */
    var team_list: List<MTeamBean>? = null
    var value: List<ValueBean>? = null
    /**
     * String properties from here on start as empty strings, so an unset value reads as empty
     * rather than null.
     */
    var id: String = ""
    var token: String = ""
    var realname: String = ""
    var nickname: String = ""
    var username: String = ""
    var avator: String = ""
    var avator_bg: String = ""

    var sex: String = ""

    var mobile: String = ""

    var address: String = ""

    var area: String = ""

    var birthday: String = ""

    var shengao: String = ""

    var tizong: String = ""

    var xinqu: String = ""

    var status: String = ""

    var linkid: String = ""

    var uuid: String = ""

    var password: String = ""

    var province: String = ""

    var city: String = ""

    var sex_id: String = ""

    var price: String = ""

    var idcard: String = ""

    var fensu1: String = ""

    var fensu2: String = ""

    var fensu3: String = ""

    var fensu4: String = ""

    var fensu5: String = ""

    var capacity: String = ""

    var reg_time: String = ""

    var reg_ip: String = ""

    var last_login_ip: String = ""

    var dev_screenw: String = ""

    var dev_screenh: String = ""

    var last_lat: String = ""

    var last_lng: String = ""

    var push_token: String = ""

    var act_status: String = ""

    var guess_goal: String = ""

    var wecha_id: String = ""

    var user_type: String = ""

    var temporary_mobile: String = ""
    var sortLetters: String = ""
    var fid: String = ""
}
