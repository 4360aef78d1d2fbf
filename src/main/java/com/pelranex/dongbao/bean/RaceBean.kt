/*
 * Holds one race record as mutable properties, usable as a list entry through ListItem and
 * Java-serializable. Most fields are Strings that start empty, Ints such as bond, fee, mid and
 * status start at 0, and the remaining values start null.
 */
package com.pelranex.dongbao.bean

import com.pelranex.dongbao.list.ListItem
import java.io.Serializable

class RaceBean : ListItem, Serializable {
    var id: String = ""

    var name: String = ""

    var ad_name: String = ""

    var ad_link: String = ""

    var url_link: String = ""

    /**
     * institution_id is nullable, unlike id and race_id, so callers must handle null here.
     */
    var institution_id: String? = null

    var race_id: String = ""

    var cate_id: String = ""

    var entry_type: String = ""

    var bond: Int = 0

    var image_banner: String = ""

    var cate_name: String = ""

    var relation_race_id: String = ""

    var time_up: String = ""

    var time_down: String = ""

    var up_num: Int = 0

    var content: String = ""

    var image: String = ""

    var telphone: String = ""

    var address: String = ""

    var contact: String = ""

    var qq: String = ""

    var btype: String = ""

    var form_id: String = ""

    var zubanfang: String = ""

    var cengbanfang: String = ""

    var baoming_start: String = ""

    var baoming_end: String = ""

    var race_start: String = ""

    var race_end: String = ""

    var admin_mobile: String = ""

    var fee: Int = 0

    var hot: String = ""

    var utime: String = ""

    var race_num: String = ""

    var shortname: String = ""

    var url: String = ""

    var title: String = ""

    var ctime: String = ""

    var is_particular: String = ""

    var mid: Int = 0

    /**
     * These Strings are nullable and start null, unlike the empty-string defaults above.
     */
    var is_special: String? = null

    var cate_name_id: String? = null

    var particular_cate_id: String? = null

    var is_recommend: String? = null

    var can_apply: String? = null

    /**
     * check_team, atlas, notify and video are star-projected lists that start null; their elements
     * read back as Any?, and nothing can be added through these references.
     */
    var check_team: List<*>? = null

    var apply_num: Int = 0

    var is_admin: Int = 0

    var atlas: List<*>? = null

    var notify: List<*>? = null

    var video: List<*>? = null

    var up2_num: Int = 0

    var per_num: Int = 0

    var all_num: Int = 0

    var is_awards: Int = 0

    var status: Int = 0

    var user_id: Int = 0
}
