/*
 * Holds one list row as mutable properties, mostly strings that start empty, and implements
 * ListItem; Serializable lets it go through Java serialization.
 */
package com.pelranex.dongbao.bean

import com.pelranex.dongbao.list.ListItem
import java.io.Serializable

class TcyzListBean : ListItem, Serializable {
    var id: String = ""
    var mid: String = ""
    var team_id: String = ""
    var name: String = ""
    var check_num: String = ""
    var all_num: String = ""
    var comment_num: String = ""
    var start_time: String = ""
    var address: String = ""
    var content: String = ""
    var cate_id: String = ""
    var type: String = ""
    var pay_status: String = ""
    var status: String = ""
    var ctime: String = ""
    var cate_name: String = ""
    var member_name: String = ""
    var member_realname: String = ""
    var member_avator: String = ""
    var team_name: String = ""
    var team_image: String = ""
    var check_time: Int = 0
    var is_admin: Int = 0
    /**
     * Only the exact value 1 counts as admin; the default 0 or any other number gives false.
     */
    fun isAdmin(): Boolean= is_admin == 1
}
