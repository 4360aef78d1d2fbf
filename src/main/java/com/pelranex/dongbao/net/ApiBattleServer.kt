/*
 * Posts battle-list and new-battle requests whose form fields are built by the caller. Each call
 * sets the callback's response TypeToken and then posts the given map to its endpoint through
 * ApiServer.
 */
package com.pelranex.dongbao.net

import com.google.gson.reflect.TypeToken
import com.pelranex.dongbao.bean.responseBean.TcyzListResponse
import com.pelranex.dongbao.common.ApiConfig

object ApiBattleServer {
    val server: ApiServer by lazy { ApiServer }

    fun getBattleList(hashMap: HashMap<String, String>, callback: NormalCallback<TcyzListResponse>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<TcyzListResponse>?>() {})
        val httpUrl = ApiConfig.getBattleListUrl
        server.dongBaoPost(httpUrl, hashMap, callback)
    }

    // 发布约战
    fun addBattle(hashMap: HashMap<String, String>, callback: NormalCallback<*>) {
        // The reply type is NormalResponseModel<Any>, whatever the callback's own type argument.
        callback.initCallback(object : TypeToken<NormalResponseModel<Any>?>() {})
        server.dongBaoPost(ApiConfig.addBattleUrl, hashMap, callback)
    }
}
