/*
 * Each request method wraps one backend call the same way: it gives the callback a Gson TypeToken
 * for the expected NormalResponseModel shape, then posts the caller's string map to a fixed
 * ApiConfig URL through ApiServer.dongBaoPost. The token is always set before the post is issued,
 * so the callback already holds its parse type when the request starts. No per-request state lives
 * here; the params map and the callback stay with the caller. Some endpoints are reached by more
 * than one method with different tokens, so the method chosen decides how the same reply is read.
 */
package com.pelranex.dongbao.net

import com.google.gson.reflect.TypeToken
import com.pelranex.dongbao.bean.HonorBean
import com.pelranex.dongbao.bean.InfoBean
import com.pelranex.dongbao.bean.MAdBean
import com.pelranex.dongbao.bean.MessageBean
import com.pelranex.dongbao.bean.NewTyqMessageNumBean
import com.pelranex.dongbao.bean.RaceBean
import com.pelranex.dongbao.bean.RaceInteracitiveChangeLineUpResponse
import com.pelranex.dongbao.bean.SshdRadioTwoBean
import com.pelranex.dongbao.bean.responseBean.AnchorRaceResponse
import com.pelranex.dongbao.bean.responseBean.SshdDataBean
import com.pelranex.dongbao.bean.responseBean.YdzdItemFourResponse
import com.pelranex.dongbao.bean.responseBean.YdzdItemMemberDataTableResponse
import com.pelranex.dongbao.bean.responseBean.YdzdTeamDataResponse
import com.pelranex.dongbao.common.ApiConfig
import com.pelranex.dongbao.common.UserPreferences

/**
 * A Kotlin object, so one instance per process, created on first access; sp is read from
 * UserPreferences.instance at that moment, while ApiServer is only reached later through the lazy
 * a.
 */
object ApiOtherFragmentServer {

    /**
     * 用户登录信息
     */
    val sp = UserPreferences.instance

    /**
     * Kotlin's default lazy is synchronized, so the ApiServer reference is taken once on first
     * read and the same value is returned afterwards; every request method below posts through it.
     */
    val a by lazy {
        ApiServer
    }
    /**
     * A getter, not a stored field: each read returns a, so this alias can never differ from the
     * server the methods here use.
     */
    val apiServer get() = a

    //获取分组列表
    fun getRaceGroupListUrl(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        // The anonymous subclass is the Gson idiom for keeping a full generic type such as
        // NormalResponseModel<List<InfoBean>> at runtime; a plain class literal would lose the
        // List<InfoBean> argument to erasure. Because callback is NormalCallback<*>, nothing here
        // checks its own type argument against this token.
        callback.initCallback(object :
            TypeToken<NormalResponseModel<List<InfoBean>>>() {})
        // This method adds no keys of its own, so anything the endpoint needs must already be in
        // params; the HashMap<String, String> type keeps keys and values non-null.
        a.dongBaoPost(ApiConfig.getRaceGroupListUrl, params, callback)
    }

    //获取赛程列表
    fun getRaceScheduleListUrl(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object :
            TypeToken<NormalResponseModel<List<InfoBean>>>() {})
        a.dongBaoPost(ApiConfig.getRaceScheduleListUrl, params, callback)
    }
    //获取赛程内容
    fun getRaceContentUrl(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object :
            TypeToken<NormalResponseModel<InfoBean>>() {}
        )
        // Posts to the getRaceContentCopyUrl constant and reads one InfoBean, whereas the group
        // and schedule calls above read a List.
        a.dongBaoPost(ApiConfig.getRaceContentCopyUrl, params, callback)
    }

    fun getTeamFoulListUrl(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object :
            TypeToken<NormalResponseModel<List<InfoBean>>>() {})
        a.dongBaoPost(ApiConfig.getTeamFoulListUrl, params, callback)
    }

    fun getInstitutionContentDataUrl(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object :
            TypeToken<NormalResponseModel<InfoBean>>() {})
        a.dongBaoPost(ApiConfig.getInstitutionContentDataUrl, params, callback)
    }


    fun getRaceIntegralUrl(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object :
            TypeToken<NormalResponseModel<List<InfoBean>>>() {})
        // The integral table comes back as a List<InfoBean>, one element per row as the server
        // sends them.
        a.dongBaoPost(ApiConfig.getRaceIntegralUrl, params, callback)
    }
    fun getRaceKnockoutListUrl(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        // Reads a single InfoBean, not a list, so the knockout data arrives as one object that
        // callers unpack.
        callback.initCallback(object :
            TypeToken<NormalResponseModel<InfoBean>>() {})
        a.dongBaoPost(ApiConfig.getRaceKnockoutListUrl, params, callback)
    }
    fun getMatchCastListToRefereeUrl(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object :
            TypeToken<NormalResponseModel<RaceInteracitiveChangeLineUpResponse>>() {})
        // Parsed into RaceInteracitiveChangeLineUpResponse; the agree and refuse calls right after
        // it use a star token and return no typed payload.
        a.dongBaoPost(ApiConfig.getMatchCastListToRefereeUrl, params, callback)
    }

    fun agreeApplyCastChangeUrl(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object :
            TypeToken<NormalResponseModel<*>>() {})
        // The star projection binds the payload to no bean, so Gson reads whatever data comes back
        // as a generic value; callers get the model but no typed data.
        a.dongBaoPost(ApiConfig.agreeApplyCastChangeUrl, params, callback)
    }

    fun refuseApplyCastChangeUrl(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object :
            TypeToken<NormalResponseModel<*>>() {})
        a.dongBaoPost(ApiConfig.refuseApplyCastChangeUrl, params, callback)
    }

    //控制台

    //获取赛程详情
    fun getScheduleListUrls(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object :
            TypeToken<NormalResponseModel<InfoBean>>() {}
        )
        // Shares getScheduleListVersionUrl with getAnchorRaceListUrls; here the reply is read as
        // InfoBean, there as AnchorRaceResponse, so one server reply is parsed two ways depending
        // on which method the caller picks.
        a.dongBaoPost(ApiConfig.getScheduleListVersionUrl, params, callback)
    }
    //获取主播赛程详情
    fun getAnchorRaceListUrls(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object :
            TypeToken<NormalResponseModel<AnchorRaceResponse>>() {}
        )
        // Any field AnchorRaceResponse needs must exist in the same reply that getScheduleListUrls
        // reads as InfoBean, since both constants are the same ApiConfig field.
        a.dongBaoPost(ApiConfig.getScheduleListVersionUrl, params, callback)
    }
    //删除赛程
    fun delScheduleUrl(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object :
            TypeToken<NormalResponseModel<*>>() {}
        )
        // From delScheduleUrl through allDelRaceKnockoutUrl every call registers a star token, so
        // the ids to act on must travel in params and nothing typed comes back.
        a.dongBaoPost(ApiConfig.delScheduleUrl, params, callback)
    }

    //添加淘汰赛
    fun addKnockoutListUrl(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object :
            TypeToken<NormalResponseModel<*>>() {}
        )
        a.dongBaoPost(ApiConfig.addKnockoutListUrl, params, callback)
    }
    //删除队伍
    fun delRaceKnockoutTeamListUrl(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object :
            TypeToken<NormalResponseModel<*>>() {}
        )
        a.dongBaoPost(ApiConfig.delRaceKnockoutTeamListUrl, params, callback)
    }
    //删除淘汰赛
    fun allDelRaceKnockoutUrl(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object :
            TypeToken<NormalResponseModel<*>>() {}
        )
        a.dongBaoPost(ApiConfig.allDelRaceKnockoutUrl, params, callback)
    }

    //获取分组队伍
    fun getScheduleGroupTeamUrl(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object :
            TypeToken<NormalResponseModel<InfoBean>>() {}
        )
        // The only read in the group block: the reply is parsed as one InfoBean, while the add and
        // delete group calls around it stay untyped.
        a.dongBaoPost(ApiConfig.getScheduleGroupTeamUrl, params, callback)
    }

    //添加分组
    fun addScheduleGroupUrl(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object :
            TypeToken<NormalResponseModel<*>>() {}
        )
        a.dongBaoPost(ApiConfig.addScheduleGroupUrl, params, callback)
    }

    //删除分组队伍
    fun delScheduleGroupTeamUrl(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object :
            TypeToken<NormalResponseModel<*>>() {}
        )
        a.dongBaoPost(ApiConfig.delScheduleGroupTeamUrl, params, callback)
    }

    //删除分组
    fun delScheduleGroupUrl(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object :
            TypeToken<NormalResponseModel<*>>() {}
        )
        a.dongBaoPost(ApiConfig.delScheduleGroupUrl, params, callback)
    }

    //生成赛程
    fun buildRaceScheduleUrl(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object :
            TypeToken<NormalResponseModel<*>>() {}
        )
        // Untyped like the edits above; the built schedule is not returned here and has to be
        // fetched again through one of the schedule reads.
        a.dongBaoPost(ApiConfig.buildRaceScheduleUrl, params, callback)
    }

    //获取射手榜
    fun getShooterListUrl(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object :
            TypeToken<NormalResponseModel<List<InfoBean>>>() {}
        )
        // The shooter ranking is parsed as a List<InfoBean>, in whatever order the server returns
        // it.
        a.dongBaoPost(ApiConfig.getShooterListUrl, params, callback)
    }

    //开始比赛
    fun startMatchUrl(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object :
            TypeToken<NormalResponseModel<*>>() {}
        )
        // startMatchUrl, restMatchUrl, restartMatchUrl and controlMatchUrl read no typed payload,
        // while endMatchUrl, stopMatchUrl and startMatchWithStopUrl parse an InfoBean, so only
        // those three hand match data back to the caller.
        a.dongBaoPost(ApiConfig.startMatchUrl, params, callback)
    }

    //暂停比赛
    fun restMatchUrl(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {

        callback.initCallback(object :
            TypeToken<NormalResponseModel<*>>() {}
        )
        a.dongBaoPost(ApiConfig.restMatchUrl, params, callback)
    }

    //继续比赛
    fun restartMatchUrl(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object :
            TypeToken<NormalResponseModel<*>>() {}
        )
        a.dongBaoPost(ApiConfig.restartMatchUrl, params, callback)
    }

    //结束比赛
    fun endMatchUrl(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object :
            TypeToken<NormalResponseModel<InfoBean>>() {}
        )
        // One of the three match calls that parse InfoBean; changing this token changes what every
        // end-of-match callback receives.
        a.dongBaoPost(ApiConfig.endMatchUrl, params, callback)
    }

    //控制比赛
    fun controlMatchUrl(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object :
            TypeToken<NormalResponseModel<*>>() {}
        )
        a.dongBaoPost(ApiConfig.controlMatchUrl, params, callback)
    }

    //比赛截停
    fun stopMatchUrl(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object :
            TypeToken<NormalResponseModel<InfoBean>>() {}
        )
        // Each match call is an independent post; nothing in this object enforces that start,
        // stop, rest or end happen in any order, so sequencing is up to the caller.
        a.dongBaoPost(ApiConfig.stopMatchUrl, params, callback)
    }

    //截停后开始比赛
    fun startMatchWithStopUrl(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object :
            TypeToken<NormalResponseModel<InfoBean>>() {}
        )
        // Parses InfoBean like stopMatchUrl, so a caller can read the same bean shape before and
        // after the stop.
        a.dongBaoPost(ApiConfig.startMatchWithStopUrl, params, callback)
    }

    //获取上场队员
    fun getScheduleUpMemberAllUrl(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object :
            TypeToken<NormalResponseModel<InfoBean>>() {}
        )
        // The players on the field come back inside one InfoBean rather than as a list.
        a.dongBaoPost(ApiConfig.getScheduleUpMemberAllUrl, params, callback)
    }


    //获取评论
    fun getScheduleCommentUrl(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object :
            TypeToken<NormalResponseModel<List<InfoBean>>>() {}
        )
        // Comments arrive as a List<InfoBean>; paging, if any, depends on keys the caller puts in
        // params.
        a.dongBaoPost(ApiConfig.getScheduleCommentUrl, params, callback)
    }

    //场外文字直播
    fun getOutsListUrl(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object :
            TypeToken<NormalResponseModel<MessageBean>>() {}
        )
        // Unlike the comment list above, this feed is parsed as one MessageBean, not a List.
        a.dongBaoPost(ApiConfig.getOutsListUrl, params, callback)
    }

    //获取统计数据
    fun getScheduleDataListUrl(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object :
            TypeToken<NormalResponseModel<SshdDataBean>>() {}
        )
        // Statistics are read into SshdDataBean, a response bean separate from the InfoBean used
        // by most calls here.
        a.dongBaoPost(ApiConfig.getScheduleDataListUrl, params, callback)
    }

    //投注数据
    fun getGuessIndexUrl(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object :
            TypeToken<NormalResponseModel<InfoBean>>() {}
        )
        // The betting data is read as InfoBean; guessMemberUrl below posts the bet and returns no
        // typed data.
        a.dongBaoPost(ApiConfig.getGuessIndexUrl, params, callback)
    }

    //投注
    fun guessMemberUrl(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object :
            TypeToken<NormalResponseModel<*>>() {}
        )
        a.dongBaoPost(ApiConfig.guessMemberUrl, params, callback)
    }

    //获取阵容列表
    fun getMatchCastListUrl(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object :
            TypeToken<NormalResponseModel<SshdRadioTwoBean>>() {}
        )
        // The lineup list is parsed as SshdRadioTwoBean, a different type from the referee lineup
        // call earlier, which reads RaceInteracitiveChangeLineUpResponse.
        a.dongBaoPost(ApiConfig.getMatchCastListUrl, params, callback)
    }

    fun getInstitutionDataUrl(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object :
            TypeToken<NormalResponseModel<List<RaceBean>>>() {})
        // Shares getInstitutionDataUrl with getInstitutionDataOneUrl: this one reads
        // List<RaceBean>, the other one InfoBean, so the reply shape the server sends has to fit
        // whichever method is called.
        a.dongBaoPost(ApiConfig.getInstitutionDataUrl, params, callback)
    }

    fun getInstitutionDataOneUrl(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object :
            TypeToken<NormalResponseModel<InfoBean>>() {})
        // Same endpoint as getInstitutionDataUrl above, with a single InfoBean token.
        a.dongBaoPost(ApiConfig.getInstitutionDataUrl, params, callback)
    }

    //俱乐部
    //获取俱乐部
    fun getTeamUrl(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object :
            TypeToken<NormalResponseModel<InfoBean>>() {})
        // getTeamUrl is also used by getTeamListUrl and getHonorListUrl, which read it as
        // YdzdItemFourResponse and List<HonorBean>, so changing this constant affects only this
        // method.
        a.dongBaoPost(ApiConfig.getTeamUrl, params, callback)
    }

    fun getNewTeamUrl(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object :
            TypeToken<NormalResponseModel<InfoBean>>() {})
        // getTeamNewUrl is shared with getTeamSchedule, which parses the reply as
        // YdzdItemFourResponse instead of InfoBean.
        a.dongBaoPost(ApiConfig.getTeamNewUrl, params, callback)
    }

    fun getTeamMemberDataList(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object :
            TypeToken<NormalResponseModel<YdzdTeamDataResponse>>() {})
        a.dongBaoPost(ApiConfig.getTeamMemberDataListUrl, params, callback)
    }

    fun getTeamMemberDataList_Test(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object :
            TypeToken<NormalResponseModel<YdzdItemMemberDataTableResponse>>() {})
        // Posts to getTeamMemberDataListTestUrl and reads YdzdItemMemberDataTableResponse, unlike
        // getTeamMemberDataList, which reads YdzdTeamDataResponse from its own URL.
        a.dongBaoPost(ApiConfig.getTeamMemberDataListTestUrl, params, callback)
    }

    //获取俱乐部赛程
    fun getTeamRaceSchedule(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object :
            TypeToken<NormalResponseModel<InfoBean>>() {})
        a.dongBaoPost(ApiConfig.getTeamRaceScheduleUrl, params, callback)
    }

    //报名
    fun applyTeamSchedule(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object :
            TypeToken<NormalResponseModel<InfoBean>>() {})
        // applyTeamSchedule and cancelTeamSchedule both read InfoBean from separate URLs; the
        // event pair further down uses a second, different URL pair.
        a.dongBaoPost(ApiConfig.applyTeamScheduleUrl, params, callback)
    }
    //取消报名
    fun cancelTeamSchedule(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object :
            TypeToken<NormalResponseModel<InfoBean>>() {})
        a.dongBaoPost(ApiConfig.cancelTeamScheduleUrl, params, callback)
    }
    //获取俱乐部列表
    fun getTeamListUrl(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object :
            TypeToken<NormalResponseModel<YdzdItemFourResponse>>() {})
        // Same URL as getTeamUrl, but parsed as YdzdItemFourResponse.
        a.dongBaoPost(ApiConfig.getTeamUrl, params, callback)
    }

    //获取俱乐部活动
    fun getTeamSchedule(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object :
            TypeToken<NormalResponseModel<YdzdItemFourResponse>>() {})
        // Same URL as getNewTeamUrl, parsed as YdzdItemFourResponse instead of InfoBean.
        a.dongBaoPost(ApiConfig.getTeamNewUrl, params, callback)
    }
    //获取荣誉
    fun getHonorListUrl(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object :
            TypeToken<NormalResponseModel<List<HonorBean>>>() {})
        // The third reader of getTeamUrl; here the data is expected to be a JSON array of
        // HonorBean.
        a.dongBaoPost(ApiConfig.getTeamUrl, params, callback)
    }
    //报名
    fun applyTeamEventsUrl(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object :
            TypeToken<NormalResponseModel<InfoBean>>() {})
        // Event sign-up and cancel post to applyTeamEventsUrl and cancelTeamEventsUrl, not the
        // schedule URLs used by applyTeamSchedule and cancelTeamSchedule above.
        a.dongBaoPost(ApiConfig.applyTeamEventsUrl, params, callback)
    }
    //取消报名
    fun cancelTeamEvents(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object :
            TypeToken<NormalResponseModel<InfoBean>>() {})
        a.dongBaoPost(ApiConfig.cancelTeamEventsUrl, params, callback)
    }


    /**
     * 淘友圈
     */
    //获取通知
    fun getMyCircleListNum(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object :
            TypeToken<NormalResponseModel<NewTyqMessageNumBean>>() {})
        // The notification count is read into NewTyqMessageNumBean.
        a.dongBaoPost(ApiConfig.getMyCircleListNumUrl, params, callback)
    }
    //获取广告
    fun getCircleAd(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object :
            TypeToken<NormalResponseModel<List<MAdBean>>>() {})
        // Ads arrive as a List<MAdBean>.
        a.dongBaoPost(ApiConfig.getCircleAdListUrl, params, callback)
    }
}
