/*
 * Wraps the config, home, account, profile, identity and image-upload endpoints. Each call gets
 * its URL from ApiConfig, or from the caller for the two upLoadImg overloads, and puts form fields
 * into a fresh HashMap. It registers a TypeToken for the expected NormalResponseModel payload on
 * the callback, then posts through ApiServer.dongBaoPost. Several methods read stored state
 * instead of taking it as a parameter: the user id comes from UserPreferences or apiServer.sp, and
 * city and province from UserPreferences, so these values need to be saved before the calls.
 * Results come back only through the callback, because no method returns a value.
 */
package com.pelranex.dongbao.net

import com.google.gson.reflect.TypeToken
import com.pelranex.dongbao.bean.UserAuthBean
import com.pelranex.dongbao.bean.UserBean
import com.pelranex.dongbao.bean.ConfigBean
import com.pelranex.dongbao.bean.HomeBean
import com.pelranex.dongbao.bean.responseBean.PicUrlBean
import com.pelranex.dongbao.common.ApiConfig
import com.pelranex.dongbao.common.UserPreferences
import com.guuguo.android.lib.utils.DateUtil
import java.util.HashMap

//这个主要包含 Config/Home
object ApiHomeServer {
    /**
     * Lazily bound to ApiServer on first use, and every request below goes through it.
     */
    val apiServer by lazy { ApiServer }

    // 获取首页　数据
    fun getHomeData(callback: NormalCallback<*>) {
        val getIndexUrl = ApiConfig.indexUrl

        // No fields are sent for the home request; getConfigData does the same.
        val map = HashMap<String, String>()


        callback.initCallback(object : TypeToken<NormalResponseModel<HomeBean>>() {})

        apiServer.dongBaoPost(getIndexUrl, map, callback)
    }

    // 获取服务器配置
    fun getConfigData(callback: NormalCallback<*>) {
        val getConfigUrl = ApiConfig.sysConfigUrl

        val map = HashMap<String, String>()

        callback.initCallback(object : TypeToken<NormalResponseModel<ConfigBean>>() {})
        apiServer.dongBaoPost(getConfigUrl, map, callback)
    }

    fun login(account: String, password: String, callback: NormalCallback<*>) {
        val loginUrl = ApiConfig.loginIndexUrl

        val map = HashMap<String, String>()
        // Password and account are sent as plain form fields, and the reply is parsed as a
        // UserBean.
        map["password"] = password
        map["account"] = account

        callback.initCallback(object : TypeToken<NormalResponseModel<UserBean>>() {})

        apiServer.dongBaoPost(loginUrl, map, callback)
    }

    fun register(
        user: UserBean,
        code: String,
        password: String,
        user_type: Int,
        callback: NormalCallback<*>
    ) {
        val registerUrl = ApiConfig.registerNewIndexUrl
        val map = HashMap<String, String>()

        // The account is taken from user.username. City and province come from UserPreferences,
        // not from the bean, so they carry whatever was last stored there.
        map["sex"] = user.sex
        map["nickname"] = user.nickname
        map["account"] = user.username
        map["password"] = password
        map["code"] = code  //验证码
        map["city"] = UserPreferences.city  //城市
        map["province"] = UserPreferences.province     //省份
        // Sent as its decimal text, for example 2 becomes "2".
        map["user_type"] = user_type.toString()

        callback.initCallback(object : TypeToken<NormalResponseModel<UserBean>>() {})
        apiServer.dongBaoPost(registerUrl, map, callback)
    }

    fun getUser(callback: NormalCallback<*>) {
        val getMemberDataUrl = ApiConfig.getUserInfoUrl

        val map = HashMap<String, String>()
        // The id comes from the stored session via sp, so this must run after a login has
        // saved it.
        val userId = apiServer.sp.id
        map["id"] = userId

        callback.initCallback(object : TypeToken<NormalResponseModel<UserBean>>() {})
        apiServer.dongBaoPost(getMemberDataUrl, map, callback)
    }

    fun getMemberDataIndex(callback: NormalCallback<*>) {
        val getMemberDataIndexUrl = ApiConfig.getMemberDataIndexByIdUrl

        // Sends no id, unlike getUserDataIndex, which names the target user under "fid".
        val map = HashMap<String, String>()

        callback.initCallback(object : TypeToken<NormalResponseModel<UserBean>>() {})
        apiServer.dongBaoPost(getMemberDataIndexUrl, map, callback)
    }

    fun getUserDataIndex(id: String, callback: NormalCallback<*>) {
        val getUserDataIndexUrl = ApiConfig.getUserDataIndexByIdUrl

        val map = HashMap<String, String>()
        map["fid"] = id

        callback.initCallback(object : TypeToken<NormalResponseModel<UserBean>>() {})
        apiServer.dongBaoPost(getUserDataIndexUrl, map, callback)
    }

    fun getUserDetail(callback: NormalCallback<*>) {
        val getUserDetailUrl = ApiConfig.getUserDataUrl

        val map = HashMap<String, String>()


        callback.initCallback(object : TypeToken<NormalResponseModel<UserBean>>() {})
        apiServer.dongBaoPost(getUserDetailUrl, map, callback)
    }

    fun updateUserDetail(
        user: UserBean,
        callback: NormalCallback<*>
    ) {
        val updateUserDetailUrl = ApiConfig.updateUserDataUrl

        val map = HashMap<String, String>()

        // Each UserBean field is copied under the server's key name. The reply payload is typed as
        // Any, so no specific model is parsed from it.
        map["avator"] = user.avator
        map["avator_bg"] = user.avator_bg
        map["sex"] = user.sex
        map["realname"] = user.username  //用户名
        map["nickname"] = user.nickname

        map["shengao"] = user.shengao //身高
        map["tizong"] = user.tizong

        map["birthday"] = user.birthday
        map["area"] = user.area
        map["xinqu"] = user.xinqu

        callback.initCallback(object : TypeToken<NormalResponseModel<Any>>() {})
        apiServer.dongBaoPost(updateUserDetailUrl, map, callback)
    }

    fun getPhoneCode(phone: String, callback: NormalCallback<*>) {
        val getPhoneCodeUrl = ApiConfig.sendPhoneCodeUrl

        val map = HashMap<String, String>()
        // Only the phone number is sent, and the reply payload is typed as Any.
        map["phone"] = phone

        callback.initCallback(object : TypeToken<NormalResponseModel<Any>>() {})
        apiServer.dongBaoPost(getPhoneCodeUrl, map, callback)
    }

    fun upLoadImg(url: String, file: ByteArray, callback: NormalCallback<*>) {
        val headImgUrl = url

        // The raw bytes go to the caller-supplied URL with an empty field map, and the reply is
        // parsed as a PicUrlBean.
        val map = HashMap<String, String>()


        callback.initCallback(object : TypeToken<NormalResponseModel<PicUrlBean>>() {})
        apiServer.dongBaoPost(headImgUrl, file, map, callback)
    }

    fun applyIdentity(
        userAuthBean: UserAuthBean,
        callback: NormalCallback<*>
    ) {
        val applyIdentityUrl = ApiConfig.applyIdentityUrl

        val map = HashMap<String, String>()
        // The request is keyed to the logged-in user's stored id, not to any id inside
        // userAuthBean.
        map["id"] = UserPreferences.id
        map["realname"] = userAuthBean.real_name
        // The birthday must parse with ApiConfig.dateFormat. DateUtil then turns it into a
        // timestamp, which is sent as decimal text.
        map["birthday"] = DateUtil.toTimestamp(DateUtil.parse(ApiConfig.dateFormat, userAuthBean.birthday)).toString()
        map["sex"] = userAuthBean.sex
        map["phone"] = userAuthBean.contact_phone
        map["idcard"] = userAuthBean.idcard
        map["card_pic_1"] = userAuthBean.card_pic_1
        map["card_pic_2"] = userAuthBean.card_pic_2

        callback.initCallback(object : TypeToken<NormalResponseModel<Any>>() {})
        apiServer.dongBaoPost(applyIdentityUrl, map, callback)
    }

    fun getUserIdentity(callback: NormalCallback<*>) {
        val getUserIdentityUrl = ApiConfig.getUserIdentityUrl

        val map = HashMap<String, String>()
        // Reads back the identity record that applyIdentity submits, keyed by the same
        // UserPreferences id.
        map["id"] = UserPreferences.id

        callback.initCallback(object : TypeToken<NormalResponseModel<UserAuthBean>>() {})
        apiServer.dongBaoPost(getUserIdentityUrl, map, callback)
    }

    /**
     * This overload takes the image as a String rather than bytes, and unlike the ByteArray
     * version it also sends the stored user id.
     */
    fun upLoadImg(url: String, imageUrl: String, callback: NormalCallback<*>) {
        val headImgUrl = url

        val map = HashMap<String, String>()
        map["id"] = UserPreferences.id

        callback.initCallback(object : TypeToken<NormalResponseModel<PicUrlBean>>() {})
        apiServer.dongBaoPost(headImgUrl, imageUrl, map, callback)
    }
}
