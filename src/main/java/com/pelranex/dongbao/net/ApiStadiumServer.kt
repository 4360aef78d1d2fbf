/*
 * Fetches the venue list by registering the response type on the callback and posting the caller's
 * map to the venue list URL.
 */
package com.pelranex.dongbao.net

import com.google.gson.reflect.TypeToken
import com.pelranex.dongbao.bean.responseBean.NewStadiumListResponse
import com.pelranex.dongbao.bean.responseBean.TcyzListResponse
import com.pelranex.dongbao.common.ApiConfig

object ApiStadiumServer {

    val a: ApiServer by lazy {
        ApiServer
    }

    fun getStadiumList(hashMap: HashMap<String, String>, callback: NormalCallback<TcyzListResponse>) {
        val type = object : TypeToken<NormalResponseModel<NewStadiumListResponse>>() {}
        // Must precede the post so gsonExchange has the type when the reply arrives.
        callback.initCallback(type)
        ApiBattleServer.server.dongBaoPost(ApiConfig.getVenueListUrl, hashMap, callback)
    }

}
