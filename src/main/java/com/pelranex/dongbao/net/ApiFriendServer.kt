/*
 * Wraps the friend-related endpoints as one-call helpers. Each method takes its URL from ApiConfig
 * and fills a HashMap of form fields. It then registers on the callback a Gson TypeToken naming
 * the NormalResponseModel payload type, and only after that hands the URL, fields and callback to
 * ApiServer.dongBaoPost. The callback parameter is star-projected, so the TypeToken set here is
 * the only place these methods say which payload the response carries.
 */
package com.pelranex.dongbao.net

import com.google.gson.reflect.TypeToken
import com.pelranex.dongbao.bean.responseBean.FriendResponse
import com.pelranex.dongbao.bean.responseBean.UserResponse
import com.pelranex.dongbao.bean.UserBean
import com.pelranex.dongbao.common.ApiConfig
import java.util.HashMap

//包含　好友　
object ApiFriendServer {
    /**
     * Resolved on first use and shared by every method in this object.
     */
    val apiServer by lazy { ApiServer }

    // 获取　我的好友列表
    fun getMyFriendList(callback: NormalCallback<*>) {
        val myFriendListUrl = ApiConfig.getMyFriendListUrl

        val map = HashMap<String, String>()

        // The type is set before the post, so the callback already holds it when dongBaoPost runs;
        // this request sends no fields.
        callback.initCallback(object : TypeToken<NormalResponseModel<FriendResponse>>() {})
        apiServer.dongBaoPost(myFriendListUrl, map, callback)
    }

    fun getUserDataIndexData(callback: NormalCallback<*>) {
        val getUserDataIndexUrl = ApiConfig.getUserDataIndexUrl

        val map = HashMap<String, String>()

        callback.initCallback(object : TypeToken<NormalResponseModel<UserBean>>() {})
        apiServer.dongBaoPost(getUserDataIndexUrl, map, callback)
    }

    fun applyFriend(id: String, callback: NormalCallback<*>) {
        val applyFriendUrl = ApiConfig.applyFriendUrl

        val map = HashMap<String, String>()
        // The friend being applied to goes under "fid", while delFriend sends its id under "id".
        map["fid"] = id

        callback.initCallback(object : TypeToken<NormalResponseModel<Any>>() {})
        apiServer.dongBaoPost(applyFriendUrl, map, callback)
    }

    fun delFriend(id: String, callback: NormalCallback<*>) {
        val delFriendUrl = ApiConfig.delFriendUrl

        val map = HashMap<String, String>()
        map["id"] = id

        callback.initCallback(object : TypeToken<NormalResponseModel<Any>>() {})
        apiServer.dongBaoPost(delFriendUrl, map, callback)
    }

    /**
     * The caller builds the whole field map, and it is passed on as given with nothing added;
     * refuseCareUrl below works the same way.
     */
    fun getUserByPhoneUrl(hashMap: HashMap<String, String>, callback: NormalCallback<*>) {
        val getUserByPhoneUrl = ApiConfig.getUserByPhoneUrl
        callback.initCallback(object : TypeToken<NormalResponseModel<UserResponse>>() {})
        apiServer.dongBaoPost(getUserByPhoneUrl, hashMap as HashMap<String, String>, callback)
    }

    fun refuseCareUrl(hashMap: HashMap<String, String>, callback: NormalCallback<*>) {
        val refuseCareUrl = ApiConfig.refuseCareUrl
        callback.initCallback(object : TypeToken<NormalResponseModel<UserResponse>>() {})
        apiServer.dongBaoPost(refuseCareUrl, hashMap as HashMap<String, String>, callback)
    }
}
