/*
 * Requests the venue list by giving the callback its expected response type and then posting a
 * form map to the venue-list endpoint through the shared ApiServer.
 */
package com.pelranex.dongbao.net

import com.google.gson.reflect.TypeToken
import com.pelranex.dongbao.bean.StadiumBean
import com.pelranex.dongbao.common.ApiConfig
import com.pelranex.dongbao.common.UserPreferences

/**
 * 场地相关
 */
object ApiAreaServer {
    val server: ApiServer by lazy { ApiServer }

    //TODO 场地列表
    fun getVenueListUrl(
        sp: UserPreferences, keyword: String,
        sort: String, first_get_time: String, page: Int,
        callback: NormalCallback<StadiumBean>
    ) {
        // The anonymous TypeToken subclass keeps the full generic type so Gson can read it at
        // runtime.
        callback.initCallback(object :
            TypeToken<NormalResponseModel<StadiumBean>>() {
        })
        val httpurl = ApiConfig.getVenueListUrl
        val map = HashMap<String, String>()
        server.dongBaoPost(httpurl, map, callback)
    }
}
