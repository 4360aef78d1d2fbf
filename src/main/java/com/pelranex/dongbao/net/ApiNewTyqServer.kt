/*
 * Wraps each circle endpoint in one function that takes the same two steps: tag the caller's
 * NormalCallback with a Gson TypeToken naming the expected NormalResponseModel payload, then post
 * the caller's string map to a URL from ApiConfig through ApiInstitutionServer.a. The picture
 * upload also posts a list of byte arrays. The functions return nothing, so results reach the
 * caller only through the callback. Calls with no fixed payload use a star-projected model.
 */
package com.pelranex.dongbao.net

import com.google.gson.reflect.TypeToken
import com.pelranex.dongbao.bean.AdBean
import com.pelranex.dongbao.bean.responseBean.NewTyqQzAhqResponse
import com.pelranex.dongbao.bean.responseBean.NewTyqQzDetailResponse
import com.pelranex.dongbao.bean.responseBean.NewTyqNoteDetailPlResponse
import com.pelranex.dongbao.bean.responseBean.NewTyqQzSsqResponse
import com.pelranex.dongbao.bean.responseBean.NewTyqQzZdqResponse
import com.pelranex.dongbao.bean.responseBean.NoteListResponse
import com.pelranex.dongbao.bean.responseBean.TyqListResponse
import com.pelranex.dongbao.common.ApiConfig
import com.pelranex.dongbao.common.UserPreferences

/**
 * @description 同业圈相关接口
 */
object ApiNewTyqServer {

    val a: ApiServer by lazy { ApiServer }

    val sp: UserPreferences = UserPreferences.instance

    /**
     * 同业圈列表(热门)
     */
    fun getTyqHot(hashMap: HashMap<String, String>, callback: NormalCallback<*>) {
        // The anonymous subclass keeps the full generic type NormalResponseModel<TyqListResponse>
        // at runtime, which erasure would otherwise drop. It is set before posting so the callback
        // already has the type when the request goes out.
        callback.initCallback(object : TypeToken<NormalResponseModel<TyqListResponse>>() {})
        val url = ApiConfig.circleIndexUrl
        // The map is sent as given and nothing is added here, so callers must supply every request
        // field.
        ApiInstitutionServer.a.dongBaoPost(url, hashMap, callback)
    }

    //我的同业圈列表
    fun getTyqMy(hashMap: HashMap<String, String>, callback: NormalCallback<*>) {
        // Same response type as getTyqHot and only the URL differs, so both replies have the same
        // shape.
        callback.initCallback(object : TypeToken<NormalResponseModel<TyqListResponse>>() {})
        val url = ApiConfig.circleMyIndexUrl
        ApiInstitutionServer.a.dongBaoPost(url, hashMap, callback)
    }

    /**
     * 获取圈子列表数据(省市圈)
     */
    fun getSSCircleList(hashMap: HashMap<String, String>, callback: NormalCallback<*>) {
        // getSSCircleList, getZDCircleList and getAHCircleList all post to getCircleListUrl and
        // differ only in the captured response type. The caller must pick the function whose type
        // matches the list its parameters ask for.
        callback.initCallback(object : TypeToken<NormalResponseModel<NewTyqQzSsqResponse>>() {})
        val url = ApiConfig.getCircleListUrl
        ApiInstitutionServer.a.dongBaoPost(url, hashMap, callback)
    }

    /**
     * 获取圈子列表数据(ZD圈)
     */
    fun getZDCircleList(hashMap: HashMap<String, String>, callback: NormalCallback<*>) {
        // Shares its URL with the other circle list calls, and the reply is typed as
        // NewTyqQzZdqResponse.
        callback.initCallback(object : TypeToken<NormalResponseModel<NewTyqQzZdqResponse>>() {})
        val url = ApiConfig.getCircleListUrl
        ApiInstitutionServer.a.dongBaoPost(url, hashMap, callback)
    }

    /**
     * 获取圈子列表数据(爱好圈)
     */
    fun getAHCircleList(hashMap: HashMap<String, String>, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<NewTyqQzAhqResponse>>() {})
        val url = ApiConfig.getCircleListUrl
        ApiInstitutionServer.a.dongBaoPost(url, hashMap, callback)
    }

    /**
     * 获取圈子资讯详情页数据
     */
    fun getCircleNoteData(hashMap: HashMap<String, String>, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<NewTyqNoteDetailPlResponse>>() {})
        val url = ApiConfig.getCircleNoteDataUrl
        ApiInstitutionServer.a.dongBaoPost(url, hashMap, callback)
    }

    /**
     * 圈子评论接口
     */
    fun commentCircleNote(hashMap: HashMap<String, String>, callback: NormalCallback<*>) {
        // With the star projection no concrete payload class is captured, so the callback is given
        // no particular data type for this reply.
        callback.initCallback(object : TypeToken<NormalResponseModel<*>>() {})
        val url = ApiConfig.commentCircleNoteUrl
        ApiInstitutionServer.a.dongBaoPost(url, hashMap, callback)
    }

    /**
     * 获取圈子数据接口
     */
    fun getCircleData(hashMap: HashMap<String, String>, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<NewTyqQzDetailResponse>>() {})
        val url = ApiConfig.getCircleDataUrl
        ApiInstitutionServer.a.dongBaoPost(url, hashMap, callback)
    }

    /**
     * 关注/取关圈子接口
     */
    fun careCircle(hashMap: HashMap<String, String>, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<*>>() {})
        val url = ApiConfig.careCircleUrl
        ApiInstitutionServer.a.dongBaoPost(url, hashMap, callback)
    }

    /**
     * 点赞圈子资讯接口
     */
    fun addCircleNoteSupport(hashMap: HashMap<String, String>, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<*>>() {})
        val url = ApiConfig.addCircleNoteSupportUrl
        ApiInstitutionServer.a.dongBaoPost(url, hashMap, callback)
    }

    /**
     * 发布圈子资讯接口
     */
    fun addCircleNote(hashMap: HashMap<String, String>, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<*>>() {})
        val url = ApiConfig.addCircleNoteUrl
        ApiInstitutionServer.a.dongBaoPost(url, hashMap, callback)
    }

    /**
     * 图片上传接口
     */
    fun upLoadAddCirclePic(
        file: ArrayList<ByteArray>,
        hashMap: HashMap<String, String>,
        callback: NormalCallback<*>,
    ) {
        // The upload reply is typed with AdBean rather than a circle response class.
        callback.initCallback(object : TypeToken<NormalResponseModel<AdBean>>() {})
        val url = ApiConfig.uploadAddCirclePicUrl
        // Uses the dongBaoPost overload that also takes the byte array list, passed ahead of the
        // map.
        ApiInstitutionServer.a.dongBaoPost(url, file, hashMap, callback)
    }

    /**
     * 我的资讯首页
     */
    fun myNoteIndex(hashMap: HashMap<String, String>, callback: NormalCallback<*>) {
        // The reply is typed as NoteListResponse.
        callback.initCallback(object : TypeToken<NormalResponseModel<NoteListResponse>>() {})
        val url = ApiConfig.circleMyNoteIndexUrl
        ApiInstitutionServer.a.dongBaoPost(url, hashMap, callback)
    }

    /**
     * 删除我的资讯
     */
    fun delMyCircleNote(hashMap: HashMap<String, String>, callback: NormalCallback<*>) {
        // Like commenting, liking, following and publishing, deletion captures only the
        // star-projected model, with no payload class.
        callback.initCallback(object : TypeToken<NormalResponseModel<*>>() {})
        val url = ApiConfig.delMyCircleNoteUrl
        ApiInstitutionServer.a.dongBaoPost(url, hashMap, callback)
    }

    /**
     * 删除我的评论
     */
    fun delMyCircleComment(hashMap: HashMap<String, String>, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<*>>() {})
        val url = ApiConfig.delMyCircleCommentUrl
        // Posted to delMyCircleCommentUrl along the same shared path as every other call in this
        // object.
        ApiInstitutionServer.a.dongBaoPost(url, hashMap, callback)
    }

}
