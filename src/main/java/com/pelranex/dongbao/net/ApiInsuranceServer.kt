/*
 * Posts the caller's parameters to the insurance order list URL, after tagging the callback with a
 * NormalResponseModel<MyInsuranceResponse> TypeToken so the reply has that type.
 */
package com.pelranex.dongbao.net

import com.google.gson.reflect.TypeToken
import com.pelranex.dongbao.bean.responseBean.MyInsuranceResponse
import com.pelranex.dongbao.common.ApiConfig

object ApiInsuranceServer {
    val a: ApiServer by lazy { ApiServer }
    fun getInsuranceOrderList(hashMap: HashMap<String, String>, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<MyInsuranceResponse>>() {})
        val url = ApiConfig.getInsuranceOrderListUrl
        a.dongBaoPost(url, hashMap, callback)
    }
}
