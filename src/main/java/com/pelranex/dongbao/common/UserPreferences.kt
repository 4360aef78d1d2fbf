package com.pelranex.dongbao.common

import android.annotation.SuppressLint
import com.guuguo.android.pref.Preference
import com.pelranex.dongbao.app.MyApplication

/**
 * The object keeps the application context, not an activity, so holding it statically does not
 * leak a screen.
 */
@SuppressLint("StaticFieldLeak")
object UserPreferences {
    val mContext: MyApplication by lazy {
        MyApplication.getInstance()
    }

    /**
     * Each store's second argument is its default; reads return it until a value is written.
     */
    private val tokenStore = Preference(mContext, "token")//用户login_token
    private val pushStatusStore = Preference(mContext, false)//推送状态
    private val idStore = Preference(mContext, "")//用户id
    private val headStore = Preference(mContext, "")//头像
    private val headBgStore = Preference(mContext, "")//背景图
    private val latStore = Preference(mContext, "")//纬度
    private val lngStore = Preference(mContext, "")//经度
    private val mobileStore = Preference(mContext, "")//手机号
    private val cateIdStore = Preference(mContext, "0")//选择的分类
    private val addressStore = Preference(mContext, "全国")//地址
    private val cityStore = Preference(mContext, "温州")//城市
    private val provinceStore = Preference(mContext, "浙江")//省份
    private val shoudAuthenticateStore = Preference(mContext, false)//是否需要验证

    var token by tokenStore
    var pushStatus by pushStatusStore
    var id by idStore
    var head by headStore
    var headBg by headBgStore
    var lat by latStore
    var lng by lngStore
    var mobile by mobileStore
    var cate_id by cateIdStore
    var address by addressStore
    var city by cityStore
    var province by provinceStore
    var shoudAuthenticate by shoudAuthenticateStore

    /**
     * The object and its values under the other names callers read them by; each reads the value
     * above, not a store of its own.
     */
    @JvmField
    val instance = this
    val uid get() = id
    val userId get() = id
    fun getCateId() = cate_id

    /**
     * An empty id means no user is stored, since the id default is "".
     */
    fun isIdEmpty(): Boolean = id == ""

    /**
     * Only token, push status, id and address go back to defaults; every other stored value
     * outlives reset.
     */
    fun reset() {
        token = "token"
        pushStatus = false
        id = ""
        address = "全国"
    }
}
