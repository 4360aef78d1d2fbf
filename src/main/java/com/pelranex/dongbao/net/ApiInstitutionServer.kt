/*
 * Sends institution-related POST requests through ApiServer. Each method first registers a Gson
 * TypeToken on the caller's callback, so the callback knows the reply type before the request is
 * sent. It then takes an endpoint from ApiConfig, builds or amends a string parameter map, and
 * passes url, map and callback to dongBaoPost. The list, detail and team fetchers add "uid" from
 * UserPreferences at call time. The apply, approve, refuse, delete, upload and admin methods send
 * the caller's map exactly as given. Maps passed in by callers are changed in place, so keys added
 * here stay in them after the call.
 */
package com.pelranex.dongbao.net

import com.google.gson.reflect.TypeToken
import com.pelranex.dongbao.bean.AdBean
import com.pelranex.dongbao.bean.InfoBean
import com.pelranex.dongbao.bean.responseBean.ResponseInstitutionMember
import com.pelranex.dongbao.bean.responseBean.TyjgEventResponse
import com.pelranex.dongbao.bean.responseBean.TyjgInstructionResponse
import com.pelranex.dongbao.bean.responseBean.TyjgLeaderResponse
import com.pelranex.dongbao.bean.responseBean.TyjgListResponse
import com.pelranex.dongbao.bean.responseBean.TyjgMainResponse
import com.pelranex.dongbao.bean.responseBean.TyjgMemberGroupResponse
import com.pelranex.dongbao.bean.responseBean.TyjgMemberLeaderResponse
import com.pelranex.dongbao.bean.responseBean.TyjgMemberPersonResponse
import com.pelranex.dongbao.bean.responseBean.TyjgMemberRefereeResponse
import com.pelranex.dongbao.bean.responseBean.TyjgRefereeResponse
import com.pelranex.dongbao.common.ApiConfig
import com.pelranex.dongbao.common.UserPreferences

/**
 * A singleton with no state of its own beyond the two references below, so every method can be
 * called from anywhere without setup.
 */
object ApiInstitutionServer {
    /**
     * The UserPreferences instance is captured once, but sp.id is read inside each method, so a
     * changed user id is picked up by the next request.
     */
    val sp: UserPreferences = UserPreferences.instance
    /**
     * ApiServer is looked up lazily on first use, and every request in this object goes through
     * it.
     */
    val a: ApiServer by lazy { ApiServer }


    /**
     * Paging is sent as a decimal string (p = 2 gives "p" = "2") and replaces any "p" already in
     * the caller's map. Reusing the same map for the next page keeps the other filter keys.
     */
    fun getInstitutionList(hashMap: HashMap<String, String>, p: Int, callback: NormalCallback<NormalResponseModel<TyjgListResponse>>) {
        // The anonymous TypeToken subclass keeps the full generic type at runtime, so the reply
        // can be parsed as NormalResponseModel<TyjgListResponse>. It must be set before the post
        // is issued.
        callback.initCallback(object : TypeToken<NormalResponseModel<TyjgListResponse>?>() {})
        // This is the same endpoint as getInstitutionData(id); only the parameters and the
        // expected response type differ.
        val url = ApiConfig.getInstitutionListAltUrl
        hashMap["p"] = p.toString()
        // "uid" always comes from sp.id at call time and replaces any "uid" the caller put in the
        // map.
        hashMap["uid"] = sp.id
        a.dongBaoPost(url,hashMap,callback)
    }

    /**
     * Builds a fresh map, so no caller data is touched. This overload takes a String id, while the
     * one below takes a map and expects a different reply type.
     */
    fun getInstitutionData(id: String, callback: NormalCallback<NormalResponseModel<ResponseInstitutionMember>>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<ResponseInstitutionMember>?>() {})
        val url = ApiConfig.getInstitutionListAltUrl
        val map = HashMap<String, String>()
        map["institution_id"] = id
        map["uid"] = sp.id
        a.dongBaoPost(url,map,callback)
    }


    /**
     * page is sent without checks, so 0 or a negative value goes to the server unchanged.
     */
    fun getInstitutionMainData( id: String, page: Int, callback: NormalCallback<NormalResponseModel<TyjgMainResponse>>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<TyjgMainResponse>?>() {})
        // The three institution-page requests below share getInstitutionDataUrl and differ in
        // "model" ("index", "intro", "events"); only the news ("index") is paged. Each model value
        // must match the response type given to initCallback, or parsing will not fit the reply.
        val url = ApiConfig.getInstitutionDataUrl
        val map = HashMap<String, String>()
        map["institution_id"] = id
        map["model"] = "index"
        map["uid"] = sp.id
        map["p"] = page.toString()
        a.dongBaoPost(url,map,callback)
    }

    /**
     * Same request shape as getInstitutionMainData but without "p", so the introduction comes back
     * in one reply.
     */
    fun getInstitutionInstructionData( id: String, callback: NormalCallback<NormalResponseModel<TyjgInstructionResponse>>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<TyjgInstructionResponse>?>() {})
        val url = ApiConfig.getInstitutionDataUrl
        val map = HashMap<String, String>()
        map["institution_id"] = id
        map["model"] = "intro"
        map["uid"] = sp.id
        a.dongBaoPost(url,map,callback)
    }

    /**
     * No paging parameter is sent; the events reply is taken whole.
     */
    fun getInstitutionEventData(id: String, callback: NormalCallback<NormalResponseModel<TyjgEventResponse>>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<TyjgEventResponse>?>() {})
        val url = ApiConfig.getInstitutionDataUrl
        val map = HashMap<String, String>()
        map["institution_id"] = id
        map["model"] = "events"
        map["uid"] = sp.id
        a.dongBaoPost(url,map,callback)
    }


    /**
     * No "model" is set here, so the caller's map decides which section the shared endpoint
     * returns. The reply is still parsed as TyjgMemberPersonResponse.
     */
    fun getInstitutionData(hashMap: HashMap<String, String>, callback: NormalCallback<NormalResponseModel<TyjgMemberPersonResponse>>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<TyjgMemberPersonResponse>?>() {})
        val url = ApiConfig.getInstitutionDataUrl
        hashMap["uid"] = sp.id
        a.dongBaoPost(url,hashMap,callback)
    }

    /**
     * 裁判列表
     * @param hashMap
     * @param callback
     */
    fun getInstitutionRefereeList(hashMap: HashMap<String, String>, callback: NormalCallback<NormalResponseModel<TyjgMemberRefereeResponse>>) {
        // The caller's filter keys are kept; only "uid" is added or overwritten.
        callback.initCallback(object : TypeToken<NormalResponseModel<TyjgMemberRefereeResponse>?>() {})
        val url = ApiConfig.getInstitutionRefereeListUrl
        hashMap["uid"] = sp.id
        a.dongBaoPost(url,hashMap,callback)
    }

    /**
     * 领队列表
     * @param hashMap
     * @param callback
     */
    fun getInstitutionLeaderList(hashMap: HashMap<String, String>, callback: NormalCallback<NormalResponseModel<TyjgMemberLeaderResponse>>) {
        // Works like the referee list but uses the leader endpoint and TyjgMemberLeaderResponse.
        callback.initCallback(object : TypeToken<NormalResponseModel<TyjgMemberLeaderResponse>?>() {})
        val url = ApiConfig.getInstitutionLeaderListUrl
        hashMap["uid"] = sp.id
        a.dongBaoPost(url,hashMap,callback)
    }


    /**
     * Sends only institution_id and uid, with no paging, so the team list comes in one request.
     */
    fun getInstitutionTeam(id: String, callback: NormalCallback<NormalResponseModel<TyjgMemberGroupResponse>>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<TyjgMemberGroupResponse>?>() {})
        val url = ApiConfig.getInstitutionTeamUrl
        val map = HashMap<String, String>()
        map["institution_id"] = id
        map["uid"] = sp.id
        a.dongBaoPost(url,map,callback)
    }

    /**
     * 申请领队列表
     * @param hashMap
     * @param callback
     */
    fun getInstitutionApplyLeaderList(hashMap: HashMap<String, String>, callback: NormalCallback<NormalResponseModel<TyjgLeaderResponse>>) {
        // Unlike the referee and leader lists above, no "uid" is added, so the caller must put
        // every needed key into the map.
        callback.initCallback(object : TypeToken<NormalResponseModel<TyjgLeaderResponse>?>() {})
        val url = ApiConfig.getInstitutionApplyLeaderListUrl
        a.dongBaoPost(url,hashMap,callback)
    }
    /**
     * 申请裁判列表
     * @param hashMap
     * @param callback
     */
    fun getInstitutionApplyRefereeList(hashMap: HashMap<String, String>, callback: NormalCallback<NormalResponseModel<TyjgRefereeResponse>>) {
        // Also sends the map unchanged, with no "uid".
        callback.initCallback(object : TypeToken<NormalResponseModel<TyjgRefereeResponse>?>() {})
        val url = ApiConfig.getInstitutionApplyRefereeListUrl
        a.dongBaoPost(url,hashMap,callback)
    }

    /**
     * 同意加入裁判
     * @param hashMap
     * @param callback
     */
    fun agreeInstitutionApplyReferee(hashMap: HashMap<String, String>, callback: NormalCallback<NormalResponseModel<*>>) {
        // The star-projected token gives no concrete payload type for the reply's data. The
        // callback gets the envelope without a typed body.
        callback.initCallback(object : TypeToken<NormalResponseModel<*>?>() {})
        val url = ApiConfig.agreeInstitutionApplyRefereeUrl
        a.dongBaoPost(url,hashMap,callback)
    }
    // 拒绝加入裁判
    /**
     * 拒绝加入裁判
     * @param hashMap
     * @param callback
     */
    fun refuseInstitutionApplyReferee(hashMap: HashMap<String, String>, callback: NormalCallback<NormalResponseModel<*>>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<*>?>() {})
        // Mirrors the agree call; only the endpoint differs.
        val url = ApiConfig.refuseInstitutionApplyRefereeUrl
        a.dongBaoPost(url,hashMap,callback)
    }

    // 删除申请加入裁判
    /**
     * 删除申请加入裁判
     * @param hashMap
     * @param callback
     */
    fun delInstitutionApplyRefereeData(hashMap: HashMap<String, String>, callback: NormalCallback<NormalResponseModel<*>>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<*>?>() {})
        // Mirrors the agree and refuse calls on the delete endpoint.
        val url = ApiConfig.delInstitutionApplyRefereeDataUrl
        a.dongBaoPost(url,hashMap,callback)
    }

    /**
     * 同意加入领队
     * @param hashMap
     * @param callback
     */
    fun agreeInstitutionApplyLeader(hashMap: HashMap<String, String>, callback: NormalCallback<NormalResponseModel<*>>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<*>?>() {})
        // Same pattern as the referee approval, on the leader endpoint.
        val url = ApiConfig.agreeInstitutionApplyLeaderUrl
        a.dongBaoPost(url,hashMap,callback)
    }
    // 拒绝加入领队
    /**
     * 拒绝加入领队
     * @param hashMap
     * @param callback
     */
    fun refuseInstitutionApplyLeader(hashMap: HashMap<String, String>, callback: NormalCallback<NormalResponseModel<*>>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<*>?>() {})
        // Leader counterpart of the referee refusal.
        val url = ApiConfig.refuseInstitutionApplyLeaderUrl
        a.dongBaoPost(url,hashMap,callback)
    }

    // 删除申请加入领队
    /**
     * 删除申请加入领队
     * @param hashMap
     * @param callback
     */
    fun delInstitutionApplyLeaderData(hashMap: HashMap<String, String>, callback: NormalCallback<NormalResponseModel<*>>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<*>?>() {})
        // Leader counterpart of the referee delete; the map is sent untouched.
        val url = ApiConfig.delInstitutionApplyLeaderDataUrl
        a.dongBaoPost(url,hashMap,callback)
    }

    /*
    * 上传图片
    */
    fun upLoadAddRacePicUrl(file: ArrayList<ByteArray>, hashMap: HashMap<String, String>, callback: NormalCallback<NormalResponseModel<AdBean>>) {
        // The upload reply is parsed as AdBean.
        callback.initCallback(object : TypeToken<NormalResponseModel<AdBean>?>() {})
        val url = ApiConfig.uploadAddRacePicUrl
        // Uses the dongBaoPost overload that takes the image byte arrays together with the form
        // map. The method returns Unit, so the return just passes on that call's Unit result.
        return a.dongBaoPost(url, file, hashMap, callback)
    }

    //增加机构
    fun addInstitutionUrl(
        hashMap: HashMap<String, String>,callback: NormalCallback<NormalResponseModel<*>>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<*>?>() {})
        // Creating an institution adds no "uid"; the caller's map carries all the fields.
        val urlPath: String = ApiConfig.addInstitutionUrl
        a.dongBaoPost(urlPath,hashMap,callback)
    }

    //	修改机构
    fun updateInstitutionUrl(
        hashMap: HashMap<String, String>,callback: NormalCallback<NormalResponseModel<*>>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<*>?>() {})
        // Updating follows the same rule: the map is sent exactly as built by the caller.
        val urlPath: String = ApiConfig.updateInstitutionUrl
        a.dongBaoPost(urlPath,hashMap,callback)
    }


    //	 机构基础数据
    fun getInstitutionDataAllUrl(
        hashMap: HashMap<String, String>,callback: NormalCallback<NormalResponseModel<InfoBean>>) {
        // The base data reply is parsed as InfoBean.
        callback.initCallback(object : TypeToken<NormalResponseModel<InfoBean>?>() {})
        val urlPath: String = ApiConfig.getInstitutionDataAllUrl
        a.dongBaoPost(urlPath,hashMap,callback)
    }


    //机构会员列表
    fun getInstitutionMember(
        hashMap: HashMap<String, String>,callback: NormalCallback<TyjgMemberPersonResponse>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<TyjgMemberPersonResponse>?>() {})
        // The member list endpoint gets the caller's map with no "uid" added.
        val urlPath: String = ApiConfig.getInstitutionMemberListUrl
        a.dongBaoPost(urlPath,hashMap,callback)
    }

    //删除机构会员
    fun delInstitutionMember(
        hashMap: HashMap<String, String>,callback: NormalCallback<out NormalResponseModel<*>>) {
        // The out projection accepts a callback for NormalResponseModel of any payload type, while
        // the token registered here is the star-projected envelope.
        callback.initCallback(object : TypeToken<NormalResponseModel<*>?>() {})
        val urlPath: String = ApiConfig.delInstitutionMemberUrl
        a.dongBaoPost(urlPath,hashMap,callback)
    }

    //增加机构管理员
    fun addInstitutionAdmin(
        hashMap: HashMap<String, String>,callback: NormalCallback<out NormalResponseModel<*>>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<*>?>() {})
        // Adding an admin sends the caller's map without changes.
        val urlPath: String = ApiConfig.addInstitutionAdminUrl
        a.dongBaoPost(urlPath,hashMap,callback)

    }


    //	 机构管理员删除
    fun delInstitutionAdmin(
        hashMap: HashMap<String, String>,callback: NormalCallback<out NormalResponseModel<*>>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<*>?>() {})
        // Deleting an admin likewise sends the map unchanged.
        val urlPath: String = ApiConfig.delInstitutionAdminUrl
        a.dongBaoPost(urlPath,hashMap,callback)

    }

    //	 机构转让管理员
    fun changeInstitutionAdmin(
        hashMap: HashMap<String, String>,callback: NormalCallback<out NormalResponseModel<*>>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<*>?>() {})
        // Transferring the admin role uses the same unchanged-map pattern.
        val urlPath: String = ApiConfig.changeInstitutionAdminUrl
        a.dongBaoPost(urlPath,hashMap,callback)

    }

    //	 机构屏蔽用户
    fun banInstitutionMember(
        hashMap: HashMap<String, String>,callback: NormalCallback<out NormalResponseModel<*>>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<*>?>() {})
        // Blocking a member posts the caller's map as given, with the untyped envelope token set
        // above.
        val urlPath: String = ApiConfig.banInstitutionMemberUrl
        a.dongBaoPost(urlPath,hashMap,callback)

    }

}
