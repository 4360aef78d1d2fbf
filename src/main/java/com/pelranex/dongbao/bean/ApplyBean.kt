package com.pelranex.dongbao.bean

/**
 * Fields are plain strings defaulting to empty, so a missing key in the payload leaves "" rather
 * than null.
 */
class ApplyBean {
    /**
     * apply_id : 95
     * mid : 4462
     * telphone :
     * member_realname : 啊
     * member_avator :
     * member_area : 安徽 合肥
     * realname : 啊
     * avator :
     * area : 安徽 合肥
     * team_cate_name : 足球
     * member_num : 8/8
     * team_id : 690
     * team_name : 测试
     * team_shortname : 测试
     * team_cate_id : 6
     * team_image :
     * team_area :
     * name : 足球
     * shortname : 足球
     * cate_id : 6
     * image :
     * is_update : 0
     */

    var status: Int = 0
    var apply_id: String = ""
    var mid: String = ""
    var telphone: String = ""
    var member_realname: String = ""
    var member_avator: String = ""
    var member_area: String = ""
    var realname: String = ""
    var avator: String = ""
    var area: String = ""
    var team_cate_name: String = ""
    /**
     * Holds a pair like "8/8" as one string; split it before doing arithmetic.
     */
    var member_num: String = ""
    var team_id: String = ""
    var team_name: String = ""
    var team_shortname: String = ""
    var team_cate_id: String = ""
    var team_image: String = ""
    var team_area: String = ""
    var name: String = ""
    var shortname: String = ""
    var cate_id: String = ""
    var image: String = ""
    /**
     * Kept as a string, unlike status; compare against "0" or "1" as text, not as a number.
     */
    var is_update: String = ""
}
