/*
 * Holds one news item as mutable properties, most of them Strings that start empty rather than
 * null; it is open to subclassing and can be shown as a list entry through ListItem.
 */
package com.pelranex.dongbao.bean

import com.pelranex.dongbao.list.ListItem

open class NewsBean : ListItem {
    var id: String = ""

    var type: String = ""

    var title: String = ""

    var cate_id: String = ""

    var image: String = ""

    var digest: String = ""

    var recommend: String = ""

    var comment_num: String = ""

    var ctime: String = ""

    var utime: String = ""

    var content: String = ""

    var is_hot: String = ""

    var publisher: String = ""

    /**
     * subtitle, avator, nickname and tag are typed Any? and start null, so readers must null-check
     * and cast them before use.
     */
    var subtitle: Any? = null

    var link: String? = null

    var jump_type: Int = 1

    var jump_code: String = ""

    var avator: Any? = null

    var nickname: Any? = null

    var tag: Any? = null

    var user_id: String? = null

    var sort: String? = null

    var status: String? = null

    var is_like: String? = null

    var race_id: String? = null
    var institution_id: String? = null
}
