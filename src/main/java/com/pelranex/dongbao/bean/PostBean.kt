/*
 * Holds one post as mutable properties, usable as a list entry through ListItem and
 * Java-serializable.
 */
package com.pelranex.dongbao.bean

import com.pelranex.dongbao.list.ListItem
import java.io.Serializable

class PostBean : ListItem, Serializable {
    var id: String = ""

    var uid: String = ""

    var address: String = ""

    var nickname: String = ""

    var avator: String = ""

    var work_postion: String = ""

    var is_vip_beizu: String = ""

    var identity_status: String = ""

    var is_identity: String = ""

    var content: String = ""

    var photo: String = ""

    var like_num: String = ""

    var comment_num: String = ""

    var status: String = ""

    var area: String = ""

    /**
     * ctime is a Long starting at 0, while the text fields above start as empty strings.
     */
    var ctime: Long = 0

    var cate_id: Int = 0

    /**
     * comment_list is the only nullable property in this class.
     */
    var comment_list: String? = null

    var is_admin: Int = 0

    var is_like: Int = 0
}
