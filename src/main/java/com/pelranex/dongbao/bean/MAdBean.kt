/*
 * Holds one ad entry as an open, Serializable class, so it can be subclassed and written with Java
 * serialization. Every field has a non-null default except tag, nickname and avator. Only
 * jump_type and is_admin are Int, and jump_type defaults to 1 rather than 0; ids, counts and flags
 * such as is_hot stay String.
 */
package com.pelranex.dongbao.bean

import java.io.Serializable

/**
 * 广告信息实体类
 */
open class MAdBean : Serializable {
    /**
     * 广告ID
     */
    var id: String = ""
    /**
     * 广告名称
     */
    var ad_name: String = ""
    /**
     * 广告链接地址
     */
    var ad_link: String = ""
    /**
     * 跳转类型
     */
    var jump_type: Int = 1
    /**
     * 赛事ID
     */
    var race_id: String = ""
    /**
     * 分类ID
     */
    var cate_id: String = ""
    /**
     * 入口类型
     */
    var entry_type: String = ""
    /**
     * 广告图片URL
     */
    var image_banner: String = ""
    /**
     * 广告类型
     */
    var type: String = ""
    /**
     * 广告标题
     */
    var title: String = ""
    /**
     * 内容摘要
     */
    var digest: String = ""
    /**
     * 推荐指数
     */
    var recommend: String = ""
    /**
     * 评论数量
     */
    var comment_num: String = ""
    /**
     * 创建时间
     */
    var ctime: String = ""
    /**
     * 更新时间
     */
    var utime: String = ""
    /**
     * 广告详细内容
     */
    var content: String = ""
    /**
     * 外链地址
     */
    var url_link: String = ""
    /**
     * 是否热门
     */
    var is_hot: String = ""
    /**
     * 排序权重
     */
    var sort: String = ""
    /**
     * 用户ID
     */
    var user_id: String = ""
    /**
     * 状态
     */
    var status: String = ""
    /**
     * 是否点赞
     */
    var is_like: String = ""
    /**
     * 图片地址
     */
    var image: String = ""
    /**
     * 发布者
     */
    var publisher: String = ""
    /**
     * 跳转代码
     */
    var jump_code: String = ""
    /**
     * Typed Any?, so callers must check or cast before use, and any object stored here must itself
     * be Serializable for serializing a MAdBean to succeed.
     */
    var tag: Any? = null
    var nickname: Any? = null
    var avator: Any? = null
    var is_admin: Int = 0
}
