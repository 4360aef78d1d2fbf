/*
 * Carries one race entry within a category as plain fields; the class is open and Serializable,
 * and every text field starts as an empty string.
 */
package com.pelranex.dongbao.bean.responseBean

import java.io.Serializable

open class CateRaceBean:Serializable {
    var id: String = ""
    var race_id: String = ""
    var cate_id: String = ""
    var ctime: String = ""
    var relation_race_id: String = ""
    var cate_name_id: String = ""
    var race_name: String = ""
    var race_per_num: String = ""
    var race_shortname: String = ""
    var cate_name: String = ""
    var name: String = ""
    var min_num: String = ""
    var max_num: String = ""
    /**
     * The only numeric field here; it is 0 until set.
     */
    var is_apply = 0
}
