/*
 * Holds one notice as String properties that start empty rather than null, and can be
 * Java-serialized.
 */
package com.pelranex.dongbao.bean

import java.io.Serializable

class NotifyBean : Serializable {
    var id: String = ""

    var race_id: String = ""

    var title: String = ""

    var content: String = ""

    var mid: String = ""

    var ctime: String = ""

    var is_delete: String = ""
}
