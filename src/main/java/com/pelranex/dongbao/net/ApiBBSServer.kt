/*
 * Builds the feed requests for post lists and for deleting a post. Each method first hands its
 * callback a TypeToken for the expected response model. It then fills a string map of form fields
 * and posts it to its endpoint through the shared ApiServer. The three list calls send
 * first_get_time and page p for paging.
 */
package com.pelranex.dongbao.net

import com.google.gson.reflect.TypeToken
import com.pelranex.dongbao.bean.responseBean.BBSListResponse
import com.pelranex.dongbao.common.ApiConfig

object ApiBBSServer {
    /**
     * Resolved on first use; it only refers to the ApiServer object.
     */
    val server: ApiServer by lazy { ApiServer }
    /**
     * 我的动态
     */
    fun getMyBbsList(firstGetTime: Long, page: Int, callback: NormalCallback<BBSListResponse?>) {
        // The anonymous TypeToken subclass keeps NormalResponseModel<BBSListResponse?> as a
        // generic type, which a plain class literal cannot carry.
        callback.initCallback(object : TypeToken<NormalResponseModel<BBSListResponse?>?>() {})
        val httpurl = ApiConfig.getMyBbsListUrl
        val map = HashMap<String, String>()
        // Numbers are sent as decimal strings, so page 2 sends p="2".
        map["first_get_time"] = firstGetTime.toString()
        map["p"] = page.toString()

        server.dongBaoPost(httpurl, map, callback)
    }

    /**
     * 广场动态
     */
    fun getBbsList(firstGetTime: Long, page: Int, callback: NormalCallback<BBSListResponse?>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<BBSListResponse?>?>() {})
        val httpurl = ApiConfig.getBbsListUrl
        val map = HashMap<String, String>()
        map["first_get_time"] = firstGetTime.toString()
        map["p"] = page.toString()

        server.dongBaoPost(httpurl, map, callback)
    }

    /**
     * 我的关注动态
     */
    fun getMyCareBbsListUrl(
        firstGetTime: Long,
        page: Int,
        callback: NormalCallback<BBSListResponse?>
    ) {
        callback.initCallback(object : TypeToken<NormalResponseModel<BBSListResponse?>?>() {})
        val httpurl = ApiConfig.getMyCareBbsListUrl
        val map = HashMap<String, String>()
        map["first_get_time"] = firstGetTime.toString()
        map["p"] = page.toString()
        // Unlike the other two list calls, this one also sends a token field with the fixed value
        // "0".
        map["token"] = "0"

        server.dongBaoPost(httpurl, map, callback)
    }

    /**
     * 删除动态
     */
    fun deleteBbsPost(id: String, callback: NormalCallback<Any?>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<Any?>?>() {})
        val httpurl = ApiConfig.delBbsUrl
        val map = HashMap<String, String>()
        // The post id is sent under the bbs_id key.
        map["bbs_id"] = id

        server.dongBaoPost(httpurl, map, callback)
    }
}
