/*
 * Holds one race record as plain mutable properties that can be shown as a list item and written
 * whole through Java serialization. Most fields are strings that default to empty. The Int flags
 * is_apply and is_admin are turned into Booleans by two derived getters.
 */
package com.pelranex.dongbao.bean

import com.pelranex.dongbao.list.ListItem
import java.io.Serializable

class MRaceBean : ListItem, Serializable {

    var is_apply: Int = 0
    var is_apply_team_id: Int = 0
    var is_admin: Int = 0
    var is_top: Int = 0
    var can_apply: String = ""
    var is_special: String = ""
    var is_recommend: String = ""
    var check_num: Int = 0
    var apply_id: Int = 0
    var status: Int = 0
    var is_awards: Int = 0
    var id: String = ""
    var cate_id: String = ""
    var cate_id_str: String = ""
    var user_id: String = ""
    var institution_id: String = ""
    var mid: String = ""
    var name: String = ""
    var shortname: String = ""
    var time_up: String = ""
    var time_down: String = ""
    var image_banner: String = ""
    var qq: Any? = null
    var all_num: String = ""
    var per_num: String = ""
    var up_num: String = ""
    var up2_num: String = ""
    /**
     * These fields start as "0" rather than empty, so an unset value reads as zero.
     */
    var bond: String = "0"
    var fee: String = "0"
    var contact: String = ""
    var telphone: String = ""
    var address: String = ""
    var btype: String = ""
    var apply_num: Int = 0
    var zubanfang: String = ""
    var cengbanfang: String = ""
    var race_type: String = ""
    var hot: String = ""
    var ctime: String = ""
    var admin_mobile: String = ""
    var entry_type: String = ""
    var baoming_start: String = "0"
    var baoming_end: String = "0"
    var race_start: String = "0"
    var race_end: String = "0"
    var is_particular: String = "0"
    var particular_cate_id: String = ""
    var relation_race_id: String = "0"
    var cate_name_id: String = ""
    var cate_name: String = ""
    var image: Any? = null
    var content: Any? = null
    var form_id: Any? = null
    var circle_id: Int = 0
    var utime: Any? = null
    /**
     * Entries are MemberBean objects, which are also Serializable.
     */
    var check_team: List<MemberBean>? = null
    var notify: NotifyBean? = null
    var atlas: List<*>? = null
    var video: List<*>? = null
    var race_num: Int = 0

    /**
     * True only when is_apply is exactly 1. A value of 0, 2 or any other number gives false.
     */
    val isApply: Boolean
        get() = is_apply == 1

    /**
     * Same rule as isApply, for is_admin: only 1 counts as an admin.
     */
    val isAdmin: Boolean
        get() = is_admin == 1

}
