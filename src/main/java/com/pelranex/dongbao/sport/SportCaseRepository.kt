/*
 * Wraps the LiteOrm lookup of a sport category by id so callers never receive null.
 */
package com.pelranex.dongbao.sport

import com.pelranex.dongbao.bean.MCaseSportBean
import com.pelranex.dongbao.util.DbManager

/**
 * 运动项目数据仓库：统一封装运动项目与数据库交互的业务方法
 */
object SportCaseRepository {

    /**
     * 根据 id 查询对应的运动项目数据
     * 查询结果为空时，返回默认占位对象（名称"其他"）
     */
    fun findCaseSport(id: String): MCaseSportBean {
        val bean: MCaseSportBean? = DbManager.INSTANCE.liteOrm
            .queryById(id, MCaseSportBean::class.java)
        // When no row matches, a new default bean named 其他 is returned; it is not saved.
        return bean ?: MCaseSportBean()
    }
}
