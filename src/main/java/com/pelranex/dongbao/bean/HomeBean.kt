/*
 * Groups the home screen data into four nullable sections: current city, hot news, ads and paged
 * news. Each section wraps its items in a nested entity, and only the paged news section carries a
 * last_id cursor beside its list.
 */
package com.pelranex.dongbao.bean

/**
 * 首页数据总体Bean模型
 */
class HomeBean {
    /**
     * 当前地区信息实体
     */
    var city: CityEntity? = null

    /**
     * 热点新闻数据列表
     */
    var hot_new_list: HotNewListEntity? = null

    /**
     * 广告栏列表
     */
    var ad_list: AdListEntity? = null

    /**
     * 普通新闻分页数据列表
     */
    var new_list: NewListEntity? = null

    /**
     * 当前地区信息实体类
     */
    class CityEntity {
        /**
         * 城市ID
         */
        var id: Int = 0
        /**
         * Defaults to 0, like id, when no value is set.
         */
        var pid: Int = 0
        /**
         * 城市名称
         */
        var name: String? = null
    }

    /**
     * 热门新闻列表实体类
     */
    class HotNewListEntity {
        /**
         * 热门新闻数据列表
         */
        var list: List<NewsBean>? = null
    }

    /**
     * 广告列表实体类
     */
    class AdListEntity {
        /**
         * 广告数据列表
         */
        var list: List<MAdBean>? = null
    }

    /**
     * 普通新闻列表实体类（含分页游标）
     */
    class NewListEntity {
        /**
         * 分页游标
         */
        var last_id: String? = null
        /**
         * 新闻数据列表
         */
        var list: List<NewsBean>? = null
    }
}
