/*
 * Builds and sends the app's race-related HTTP requests: each method fills a string-to-string
 * parameter map and posts it through the shared ApiServer with a caller-supplied NormalCallback.
 * Every method first calls initCallback on that callback with a Gson TypeToken naming the response
 * type, then posts, so the callback is configured before the request goes out. Some methods take
 * their values as arguments, some read the stored address, category or user id from
 * UserPreferences, and some post a caller-built map unchanged. The object holds no request state
 * of its own, so calls do not depend on each other's order.
 */
package com.pelranex.dongbao.net

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.guuguo.android.lib.utils.DateUtil
import com.pelranex.dongbao.bean.ChooseSmallCaseBean
import com.pelranex.dongbao.bean.MCaseSportBean
import com.pelranex.dongbao.bean.MRaceBean
import com.pelranex.dongbao.bean.MemberBean
import com.pelranex.dongbao.bean.NewRaceEntryBean
import com.pelranex.dongbao.bean.responseBean.CateListResponse
import com.pelranex.dongbao.bean.responseBean.CateRaceBean
import com.pelranex.dongbao.bean.responseBean.IntegralResponse
import com.pelranex.dongbao.bean.responseBean.NewsListResponse
import com.pelranex.dongbao.bean.responseBean.PicUrlBean
import com.pelranex.dongbao.bean.responseBean.RaceListResponse
import com.pelranex.dongbao.bean.responseBean.RaceParticularContentResponse
import com.pelranex.dongbao.bean.responseBean.RaceTeamApplyResponse
import com.pelranex.dongbao.bean.responseBean.ZbhdListResponse
import com.pelranex.dongbao.common.CommonString
import com.pelranex.dongbao.common.UserPreferences

/********************************************
 * 描述:赛制有关api
 */
object ApiRaceServer {

    /**
     * Every request in this object is sent through this single ApiServer reference; the lazy
     * delegate only resolves it on first use.
     */
    val a: ApiServer by lazy { ApiServer }

    /**
     * 上传比赛图片
     */
    fun upLoadAddRacePic(file: ByteArray, callback: NormalCallback<*>) {
        // The anonymous TypeToken subclass is how Gson keeps the generic argument PicUrlBean at
        // runtime, which a plain class literal would lose.
        callback.initCallback(object : TypeToken<NormalResponseModel<PicUrlBean>>() {})
        val url = CommonString.uploadAddRacePicUrl
        val mParam = HashMap<String, String>()
        // Uses the dongBaoPost overload that also takes the raw image bytes; the parameter map is
        // sent empty.
        a.dongBaoPost(url, file, mParam, callback)
    }



    /**
     * 赛制资料库
     */
    fun getRaceParticularList(callback: NormalCallback<*>) {
        // The response is read as a list of MCaseSportBean; no parameters are added, so the same
        // list is requested on every call.
        callback.initCallback(object : TypeToken<NormalResponseModel<ArrayList<MCaseSportBean>>>() {})
        val httpUrl = CommonString.getRaceParticularListUrl
        val mParam = HashMap<String, String>()
        a.dongBaoPost(httpUrl, mParam, callback)
    }

    /**
     * 赛制数据详情
     */
    fun getRaceParticularData(race_id: String, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<CateListResponse>>() {})
        val httpUrl = CommonString.getRaceParticularDataUrl
        val mParam = HashMap<String, String>()
        mParam["race_id"] = race_id
        a.dongBaoPost(httpUrl, mParam, callback)
    }

    /**
     * 赛制数据详情新闻
     */
    fun getRaceNewsList(race_id: String, page: Int, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<NewsListResponse>>() {})
        val httpUrl = CommonString.getRaceNewsListUrl
        val mParam = HashMap<String, String>()
        mParam["race_id"] = race_id
        // The page number goes under the key "p", the same key every paged method in this object
        // uses.
        mParam["p"] = page.toString()
        a.dongBaoPost(httpUrl, mParam, callback)
    }

    /**
     * 赛制资料库--资料
     */
    fun getRaceContent(id: String, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<RaceParticularContentResponse>>() {})
        val httpUrl = CommonString.getRaceContentUrl
        val mParam = HashMap<String, String>()
        mParam["id"] = id
        a.dongBaoPost(httpUrl, mParam, callback)
    }

    /**
     * 组织赛制列表
     */
    fun getParticularCateList(cate_name_id: String, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<ArrayList<CateRaceBean>>>() {})
        val httpUrl = CommonString.getParticularCateListUrl
        val mParam = HashMap<String, String>()
        mParam["cate_name_id"] = cate_name_id
        a.dongBaoPost(httpUrl, mParam, callback)
    }

    /**
     * 赛制列表
     */
    fun getParticularCateListNormal(race_id: String, cate_name_id: String, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<ArrayList<CateRaceBean>>>() {})
        val httpUrl = CommonString.getParticularCateListNormalUrl
        val mParam = HashMap<String, String>()
        mParam["cate_name_id"] = cate_name_id
        mParam["race_id"] = race_id
        a.dongBaoPost(httpUrl, mParam, callback)
    }

    /**
     * 积分赛列表
     */
    fun getRaceIntegralUrl(race_id: String, relation_race_id: String, callback: NormalCallback<*>) {
        // The response is read as Any, so the caller gets the data without a typed bean.
        callback.initCallback(object : TypeToken<NormalResponseModel<Any>>() {})
        val httpUrl = CommonString.getRaceIntegralUrl
        val mParam = HashMap<String, String>()
        // The race id is sent under the key "id" here, not "race_id" as in getRaceKnockoutListUrl.
        mParam["id"] = race_id
        mParam["relation_race_id"] = relation_race_id
        a.dongBaoPost(httpUrl, mParam, callback)
    }

    /**
     * 小组赛列表
     */
    fun getRaceParticularGroupList(race_id: String, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<ArrayList<MRaceBean>>>() {})
        val httpUrl = CommonString.getRaceParticularGroupListUrl
        val mParam = HashMap<String, String>()
        mParam["id"] = race_id
        // The same race_id value is sent twice, under "id" and under "race_id31".
        mParam["race_id31"] = race_id
        a.dongBaoPost(httpUrl, mParam, callback)
    }

    /**
     * 淘汰赛列表
     */
    fun getRaceKnockoutListUrl(race_id: String, relation_race_id: String, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<IntegralResponse>>() {})
        val httpUrl = CommonString.getRaceKnockoutListUrl
        val mParam = HashMap<String, String>()
        mParam["race_id"] = race_id
        mParam["relation_race_id"] = relation_race_id
        a.dongBaoPost(httpUrl, mParam, callback)
    }

    /**
     * 赛制资料库比赛列表
     *
     * @param time        筛选时间
     */
    fun getRaceParticularRaceList(cate_name_id: String, race_id: String, first_get_time: Long, status: Int, page: Int, time: String, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<RaceListResponse>>() {})
        val httpUrl = CommonString.getRaceParticularRaceListUrl
        val mParam = HashMap<String, String>()
        mParam["first_get_time"] = first_get_time.toString()
        mParam["status"] = status.toString()
        mParam["p"] = page.toString()
        mParam["cate_name_id"] = cate_name_id
        mParam["race_id"] = race_id
        // TextUtils.isEmpty is true for null or "", so with no filter date the "time" key is left
        // out entirely rather than sent empty.
        if (!TextUtils.isEmpty(time)) {
            // Converts the date string to epoch seconds by integer division, so sub-second parts
            // are dropped: 1500000001999 ms becomes 1500000001.
            mParam["time"] = (DateUtil.stringToMillis(time) / 1000).toString()
        }
        // The address comes from the stored user preferences, not from an argument, so it follows
        // whatever address was last saved.
        mParam["address"] = UserPreferences.instance.address
        a.dongBaoPost(httpUrl, mParam, callback)
    }

    /**
     * 直播间专栏列表
     */
    fun getRaceSpecialList(first_get_time: Long, page: Int, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<RaceListResponse>>() {})
        val httpUrl = CommonString.getSpecialListUrl
        val mParam = HashMap<String, String>()
        mParam["first_get_time"] = first_get_time.toString()
        mParam["p"] = page.toString()
        // Both category and address are read from UserPreferences, so this list is scoped by the
        // saved settings and the caller passes only paging values.
        mParam["cate_id"] = UserPreferences.instance.cate_id
        mParam["address"] = UserPreferences.instance.address
        a.dongBaoPost(httpUrl, mParam, callback)
    }

    /**
     * @param keyword        关键字
     * @param cate_Id        分类ID
     * @param time           日期，以秒发送，为空时不传
     */
    fun getRaceList(keyword: String, first_get_time: Long, status: Int, page: Int, cate_Id: String, time: String, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<RaceListResponse>>() {})
        val mParam = HashMap<String, String>()
        val httpUrl = CommonString.getRaceListUrl
        mParam["keyword"] = keyword
        mParam["first_get_time"] = first_get_time.toString()
        mParam["status"] = status.toString()
        mParam["p"] = page.toString()
        mParam["cate_id"] = cate_Id
        // Same rule as in getRaceParticularRaceList: an empty date sends no "time" key, otherwise
        // the date is sent in whole seconds.
        if (!TextUtils.isEmpty(time)) {
            mParam["time"] = (DateUtil.stringToMillis(time) / 1000).toString()
        }
        mParam["address"] = UserPreferences.instance.address
        a.dongBaoPost(httpUrl, mParam, callback)
    }

    /**
     * 获取我的比赛数据列表
     */
    fun getMyRaceList(first_get_time: Long, page: Int, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<RaceListResponse>>() {})
        val mParam = HashMap<String, String>()
        // Only the paging values are sent.
        val httpUrl = CommonString.getMyRaceListUrl
        mParam["first_get_time"] = first_get_time.toString()
        mParam["p"] = page.toString()
        a.dongBaoPost(httpUrl, mParam, callback)
    }

    /**
     * 更新比赛信息(增加比赛)
     */
    fun updateRaceInfo(isAdd: Boolean, isCateList: Boolean, bean: MRaceBean, callback: NormalCallback<*>) {
        // Picks one of four endpoints from isAdd, isCateList and bean.cate_id_str, fills the
        // branch-specific keys, then adds the same race fields for all four branches before
        // posting.
        val mParam = HashMap<String, String>()
        // Declared without a value; each branch assigns it exactly once, which Kotlin checks
        // before the post at the end can use it.
        val apiUrl: String
        if (isAdd) {
            // Adding reads the response as Any, while the update branch below reads it as an
            // MRaceBean.
            callback.initCallback(object : TypeToken<NormalResponseModel<Any>>() {})
            if (isCateList) {
                // With isCateList true, an empty or null cate_id_str chooses AddRaceUrl with the
                // single cate_id; otherwise AddRace is used with cate_id_str and cate_id is not
                // sent.
                if (bean.cate_id_str.isNullOrEmpty()) {
                    apiUrl = CommonString.AddRaceUrl
                    mParam["cate_id"] = bean.cate_id
                } else {
                    apiUrl = CommonString.AddRace
                    mParam["cate_id_str"] = bean.cate_id_str
                }
            } else {
                // With isCateList false the cate_id is always sent, and institution_id is added
                // only when it is non-empty.
                apiUrl = CommonString.AddRace1Url
                mParam["cate_id"] = bean.cate_id
                if (!TextUtils.isEmpty(bean.institution_id)) {
                    mParam["institution_id"] = bean.institution_id
                }
            }
        } else {
            callback.initCallback(object : TypeToken<NormalResponseModel<MRaceBean>>() {})
            apiUrl = CommonString.UPDATE_RACE_DETAIL_DATA
            // Updating identifies the race by "rid" and sends no category keys.
            mParam["rid"] = bean.id
        }

        // Everything from here runs for all four branches, so an update resends the full set of
        // race fields.
        mParam["image_banner"] = bean.image_banner
        mParam["name"] = bean.name
        mParam["shortname"] = bean.shortname
        mParam["address"] = bean.address
        mParam["zubanfang"] = bean.zubanfang
        mParam["cengbanfang"] = bean.cengbanfang
        mParam["contact"] = bean.contact
        mParam["telphone"] = bean.telphone
        // The contact telephone is sent twice, as "telphone" and as "admin_mobile".
        mParam["admin_mobile"] = bean.telphone
        mParam["entry_type"] = bean.entry_type

        // The quota all_num is only sent when entry_type is exactly the string "1"; any other
        // value omits the key.
        if (bean.entry_type == "1") {//报名名额
            mParam["all_num"] = bean.all_num
        }
        // per_num is converted with toString, while the other fields are assigned directly as
        // strings.
        mParam["per_num"] = bean.per_num.toString()//报名限制战队数(人数)
        mParam["baoming_start"] = bean.baoming_start
        mParam["baoming_end"] = bean.baoming_end
        mParam["race_start"] = bean.race_start
        mParam["fee"] = bean.fee
        mParam["bond"] = bean.bond
        a.dongBaoPost(apiUrl, mParam, callback)
    }

    /**
     * 获取比赛数据
     */
    fun getRaceData(raceId: String, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<MRaceBean>>() {})
        val httpUrl = CommonString.getRaceOtherUrl
        val mParam = HashMap<String, String>()
        // The race id goes under "id" here; getRaceDetailData below posts to a different URL and
        // sends it as "rid".
        mParam["id"] = raceId
        a.dongBaoPost(httpUrl, mParam, callback)
    }

    fun getRaceDetailData(raceId: String, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<MRaceBean>>() {})
        val httpUrl = CommonString.getRaceDataOtherUrl
        val mParam = HashMap<String, String>()
        mParam["rid"] = raceId
        a.dongBaoPost(httpUrl, mParam, callback)
    }

    /**
     * 获取赛制资料赛制申请战队首页列表
     */
    fun getRaceApplyTeamListUrl(raceId: String, callback: NormalCallback<*>) {
        // This method and the next two all read a RaceTeamApplyResponse and send only race_id;
        // only the URL differs between them.
        callback.initCallback(object : TypeToken<NormalResponseModel<RaceTeamApplyResponse>>() {})
        val httpUrl = CommonString.getRaceApplyTeamListUrl
        val mParam = HashMap<String, String>()
        mParam["race_id"] = raceId
        a.dongBaoPost(httpUrl, mParam, callback)
    }

    /**
     * 获取赛制单个列表
     */
    fun GetRaceApplyMemberListUrl(race_id: String, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<RaceTeamApplyResponse>>() {})
        val httpUrl = CommonString.getRaceApplyMemberListUrl
        val mParam = HashMap<String, String>()
        mParam["race_id"] = race_id
        a.dongBaoPost(httpUrl, mParam, callback)
    }

    /**
     * 获取赛制资料报名列表
     */
    fun getParticularRaceApplyTeamList(race_id: String, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<RaceTeamApplyResponse>>() {})
        val httpUrl = CommonString.getParticularRaceApplyTeamListUrl
        val mParam = HashMap<String, String>()
        mParam["race_id"] = race_id
        a.dongBaoPost(httpUrl, mParam, callback)
    }

    /**
     * 赞成赛制申请战队
     */
    fun agreeRaceApplyTeam(raceId: String, team_id: String, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<Any>>() {})
        val httpUrl = CommonString.agreeParticularRaceApplyTeamUrl
        val mParam = HashMap<String, String>()
        // Acts on a team within a race, identified by race_id plus team_id; AgreeRaceApplyTeamUrl
        // instead acts on one application by apply_id.
        mParam["race_id"] = raceId
        mParam["team_id"] = team_id
        a.dongBaoPost(httpUrl, mParam, callback)
    }

    /**
     * 赞成赛制单个战队申请
     */
    fun AgreeRaceApplyTeamUrl(apply_id: String, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<Any>>() {})
        val httpUrl = CommonString.agreeRaceApplyTeamUrl
        val mParam = HashMap<String, String>()
        mParam["apply_id"] = apply_id
        a.dongBaoPost(httpUrl, mParam, callback)
    }

    /**
     * 拒绝赛制申请战队
     */
    fun refuseParticularRaceApplyTeam(raceId: String, team_id: String, refuse_content: String, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<Any>>() {})
        val httpUrl = CommonString.refuseParticularRaceApplyTeamUrl
        val mParam = HashMap<String, String>()
        mParam["race_id"] = raceId
        mParam["team_id"] = team_id
        // The refusal text is sent as given, with no emptiness check.
        mParam["refuse_content"] = refuse_content
        a.dongBaoPost(httpUrl, mParam, callback)
    }

    /**
     * 拒绝赛制申请单个战队
     */
    fun RefuseRaceApplyTeamUrl(apply_id: String, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<Any>>() {})
        val httpUrl = CommonString.refuseRaceApplyTeamUrl
        val mParam = HashMap<String, String>()
        // Refuses a single application by apply_id, with no reason text, unlike
        // refuseParticularRaceApplyTeam.
        mParam["apply_id"] = apply_id
        a.dongBaoPost(httpUrl, mParam, callback)
    }

    /**
     * 加入比赛/加入战队
     */
    fun addRaceApplyTeamUrl(params: HashMap<String, String>, callback: NormalCallback<*>) {
        // The caller builds the whole map; nothing is added here, and the response is read as Any.
        callback.initCallback(object : TypeToken<NormalResponseModel<Any>>() {})
        val httpUrl = CommonString.addRaceApplyTeamUrl
        a.dongBaoPost(httpUrl, params, callback)
    }

    /**
     * 加入赛事--返回最新的报名列表
     */
    fun newAddRaceApplyTeamUrl(params: HashMap<String, String>, callback: NormalCallback<*>) {
        // Posts to the same URL as addRaceApplyTeamUrl with the caller's map; the only difference
        // is that the response is read as a NewRaceEntryBean.
        callback.initCallback(object : TypeToken<NormalResponseModel<NewRaceEntryBean>>() {})
        val httpUrl = CommonString.addRaceApplyTeamUrl
        a.dongBaoPost(httpUrl, params, callback)
    }

    /**
     * 获取赛事直播赛事列表
     */
    fun getScheduleList(keyword: String, cate_id: String, time: String, status: String, page: Int, first_get_time: Long, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<ZbhdListResponse>>() {})
        val httpUrl = CommonString.getRaceInteractScheduleListUrl
        val mParam = HashMap<String, String>()
        // A user with no stored id is sent as uid "0", so the request always carries a uid.
        if (TextUtils.isEmpty(UserPreferences.instance.id)) {
            mParam["uid"] = "0"
        } else {
            mParam["uid"] = UserPreferences.instance.id
        }
        mParam["keyword"] = keyword
        mParam["cate_id"] = cate_id
        // Here status is passed as a String and sent unchanged, whereas the race list methods take
        // an Int.
        mParam["status"] = status
        if (!TextUtils.isEmpty(time)) {
            // An empty date leaves "time" out; otherwise it is sent as epoch seconds, truncated by
            // integer division.
            mParam["time"] = (DateUtil.stringToMillis(time) / 1000).toString()
        }
        mParam["p"] = page.toString()
        mParam["first_get_time"] = first_get_time.toString()
        a.dongBaoPost(httpUrl, mParam, callback)
    }

    /**
     * 添加赛事
     */
    fun addScheduleUrl(params: HashMap<String, String>, callback: NormalCallback<*>) {
        // The star projection leaves the response payload type unspecified, so callers cannot rely
        // on a typed body.
        callback.initCallback(object : TypeToken<NormalResponseModel<*>>() {})
        val httpUrl = CommonString.addScheduleUrl
        a.dongBaoPost(httpUrl, params, callback)
    }

    fun updateScheduleUrl(params: HashMap<String, String>, callback: NormalCallback<*>) {
        // Same pattern as addScheduleUrl: the caller's map is posted as is and the payload type is
        // left open.
        callback.initCallback(object : TypeToken<NormalResponseModel<*>>() {})
        val httpUrl = CommonString.updateScheduleUrl
        a.dongBaoPost(httpUrl, params, callback)
    }

    fun getParticularMyTeamUserListUrl(params: HashMap<String, String>, callback: NormalCallback<*>) {
        // The response is read as a single MemberBean; every parameter must come from the caller's
        // map.
        callback.initCallback(object : TypeToken<NormalResponseModel<MemberBean>>() {})
        val httpUrl = CommonString.getParticularTeamUserListUrl
        a.dongBaoPost(httpUrl, params, callback)
    }

    fun updateRaceApplyTeamUrl(params: HashMap<String, String>, callback: NormalCallback<*>) {
        // Posts the caller's map unchanged, and the payload type is left open by the star
        // projection.
        callback.initCallback(object : TypeToken<NormalResponseModel<*>>() {})
        val httpUrl = CommonString.updateRaceApplyTeamUrl
        a.dongBaoPost(httpUrl, params, callback)
    }

    /**
     * Posts to the same URL as getParticularCateList(String, ...); the same list, read as
     * ChooseSmallCaseBean.
     */
    fun getParticularCateList(params: HashMap<String, String>, callback: NormalCallback<*>) {
        // Nothing is added to params here, so any key the endpoint needs, such as the cate_name_id
        // the String overload sends, must already be in the caller's map.
        callback.initCallback(object : TypeToken<NormalResponseModel<ArrayList<ChooseSmallCaseBean>>>() {})
        val httpUrl = CommonString.getParticularCateListUrl
        a.dongBaoPost(httpUrl, params, callback)
    }

}
