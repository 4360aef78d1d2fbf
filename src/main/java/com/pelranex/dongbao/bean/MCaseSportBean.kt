package com.pelranex.dongbao.bean

import com.litesuits.orm.db.annotation.PrimaryKey
import com.litesuits.orm.db.annotation.Table
import com.litesuits.orm.db.enums.AssignType
import java.io.Serializable

/**
 * Each row is keyed by id, which must be set before saving because AssignType.BY_MYSELF assigns no
 * key.
 */
@Table("caseSporBean")
class MCaseSportBean : Serializable{
    /*
     * name : 足球
     * ctime :
     * image :
     * id : 1
     * image_2 :
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    var id: String = ""
    var name: String = "其他"
    var ctime: String = ""
    var image: String = ""
    var image_2: String = ""

    override fun equals(other: Any?): Boolean {
        // Beans with the same id are equal, and hashCode follows id to match.
        return other is MCaseSportBean && id == other.id
    }

    override fun hashCode(): Int = id.hashCode()
}
