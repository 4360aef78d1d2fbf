/*
 * Wraps the app's HTTP POST calls for teams, institutions, posts, race events, notices, albums,
 * messages and referee or leader applications in one singleton. Each method tells its
 * NormalCallback which Gson TypeToken to parse the reply into, picks an endpoint from
 * CommonString, and hands the URL, a string map and the callback to a dongBaoPost overload. The
 * methods that take single values build the map themselves, and some of them add uid and token
 * from the shared UserPreferences. The methods that take a params map send it unchanged, so the
 * caller must put every field, credentials included, into that map. The message, institution and
 * application methods further down post through ApiOtherFragmentServer.apiServer rather than
 * through this object's own apiServer.
 */
package com.pelranex.dongbao.net

import com.google.gson.reflect.TypeToken
import com.pelranex.dongbao.bean.AdBean
import com.pelranex.dongbao.bean.InfoBean
import com.pelranex.dongbao.bean.MTeamBean
import com.pelranex.dongbao.bean.NewTyjgMemberNavBean
import com.pelranex.dongbao.bean.NewTyjgRealUserBean
import com.pelranex.dongbao.bean.PushBean
import com.pelranex.dongbao.bean.RaceTeamApplyDetailBean
import com.pelranex.dongbao.bean.TeamBean
import com.pelranex.dongbao.bean.TyjgListBean
import com.pelranex.dongbao.bean.YdzdSetMemberNumBean
import com.pelranex.dongbao.bean.ZhiBoInfoBean
import com.pelranex.dongbao.bean.responseBean.NewTyqMessageCommentResponse
import com.pelranex.dongbao.bean.responseBean.NewTyqMessageDzResponse
import com.pelranex.dongbao.common.CommonString
import com.pelranex.dongbao.common.UserPreferences

/**
 * Holds no request state of its own. Every call builds its map and URL locally, so calls do not
 * depend on one another and can be made in any order.
 */
object ApiOtherActivityServer {

    /**
     * The lazy delegate reads ApiServer on the first access to apiServer and returns that same
     * reference afterwards. Kotlin's default lazy mode makes this first read synchronized.
     */
    val apiServer by lazy { ApiServer }
    /**
     * Read once when the object is initialised. The methods that add uid and token read id and
     * token from it at call time, so a login change after start-up is still picked up on the next
     * call.
     */
    val sp: UserPreferences = UserPreferences.instance

    /**
     * 申请加入队伍
     */
    fun applyInstitutionUrl(institution_id: String, callback: NormalCallback<*>) {
        // The response type is registered on the callback before the request is posted. With
        // TeamBean here, the reply's data is parsed as a single team object.
        callback.initCallback(object : TypeToken<NormalResponseModel<TeamBean>>() {})
        var url = CommonString.applyInstitutionUrl

        val map = HashMap<String, String>()
        map["institution_id"] = institution_id

        apiServer.dongBaoPost(url, map, callback)
    }

    /**
     * 获取机构信息：type 为 1 时按 id 查询，为 2 时按 model 查询
     */
    fun getTeamUrl(type: Int, callback: NormalCallback<*>, typeValue: String) {
        // If type is neither 1 nor 2, no response type is registered and the map stays empty. The
        // POST is still sent.
        if (type == 1) {
            callback.initCallback(object : TypeToken<NormalResponseModel<TeamBean>>() {})
        } else if (type == 2) {
            callback.initCallback(object : TypeToken<NormalResponseModel<InfoBean>>() {})
        }
        // This is the same endpoint as the getTeamUrl overload that takes a params map, but that
        // overload parses the reply as MTeamBean instead of TeamBean or InfoBean.
        var url = CommonString.getTeamUrl
        val map = HashMap<String, String>()
        // The key follows the type. For example, type 1 with typeValue "5" sends {id=5}, and type
        // 2 with the same value sends {model=5}.
        if (type == 1) {
            map["id"] = typeValue
        } else if (type == 2) {
            map["model"] = typeValue
        }
        apiServer.dongBaoPost(url, map, callback)
    }

    /**
     * 点赞时
     */
    fun addOrDelBbsLikeUrl(bbs_id: String, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<InfoBean>>() {})
        var url = CommonString.addOrDelBbsLikeUrl

        val map = HashMap<String, String>()
        // The uid and token are read from sp when the method runs, so the request carries
        // whichever user is stored at that moment. The params-map overload of this method adds
        // neither field.
        map["uid"] = sp.id
        map["token"] = sp.token
        map["bbs_id"] = bbs_id

        apiServer.dongBaoPost(url, map, callback)
    }

    /**
     * 删除动态
     */
    fun delBbsUrl(bbs_id: String, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<InfoBean>>() {})
        var url = CommonString.delBbsUrl

        val map = HashMap<String, String>()
        map["uid"] = sp.id
        map["token"] = sp.token
        map["bbs_id"] = bbs_id

        apiServer.dongBaoPost(url, map, callback)
    }

    /**
     * 评论一栏
     */
    fun addBbsCommentUrl(
        bbs_id: String, content: String, parent_id: String,
        callback: NormalCallback<*>
    ) {
        // All five fields are always put into the map, whatever their values, and parent_id is
        // forwarded exactly as the caller passes it.
        callback.initCallback(object : TypeToken<NormalResponseModel<InfoBean>>() {})
        var url = CommonString.addBbsCommentUrl

        val map = HashMap<String, String>()
        map["uid"] = sp.id
        map["token"] = sp.token
        map["bbs_id"] = bbs_id
        map["content"] = content
        map["parent_id"] = parent_id

        apiServer.dongBaoPost(url, map, callback)
    }

    /**
     * 点赞时
     */
    fun delRaceEventLikeUrl(race_schedule_id: String, callback: NormalCallback<*>) {
        // NormalResponseModel<*> is star-projected, so no bean type is named for the reply's data
        // field.
        callback.initCallback(object : TypeToken<NormalResponseModel<*>>() {})
        var url = CommonString.delRaceEventLikeUrl

        val map = HashMap<String, String>()
        map["uid"] = sp.id
        map["token"] = sp.token
        map["race_schedule_id"] = race_schedule_id

        apiServer.dongBaoPost(url, map, callback)
    }

    /**
     * 点赞时
     */
    fun delRaceEventLikeUrl(
        race_schedule_id: String, isAdd: Boolean,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object : TypeToken<NormalResponseModel<*>>() {})
        // When isAdd is true the request goes to addRaceEventLikeUrl, and when it is false it goes
        // to delRaceEventLikeUrl. The false case gives the same request as the two-argument
        // overload above.
        var url = if (isAdd) {
            CommonString.addRaceEventLikeUrl
        } else {
            CommonString.delRaceEventLikeUrl
        }

        val map = HashMap<String, String>()
        map["uid"] = sp.id
        map["token"] = sp.token
        map["race_schedule_id"] = race_schedule_id

        // 请求发往已选出的 url
        apiServer.dongBaoPost(url, map, callback)
    }

    /**
     * 赛事通知：1 新增，2 删除，3 修改
     */
    fun raceNotifyUrl(
        id: String = "", titles: String = "", contents: String = "",
        nid: String = "", modelFlag: Int,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object : TypeToken<NormalResponseModel<*>>() {})
        // The url stays empty when modelFlag is not 1, 2 or 3. In that case only uid and token are
        // in the map, and the POST is still made.
        var url = ""
        val map = HashMap<String, String>()
        map["uid"] = sp.id
        map["token"] = sp.token

        // Each flag sends a different set of fields. For example, modelFlag 2 with nid "7" sends
        // {uid, token, nid=7} to DelRaceNotifyUrl, and the title, content and id defaults are
        // never read.
        when (modelFlag) {
            1 -> {
                url = CommonString.AddRaceNotifyUrl
                map["title"] = titles
                // The same id argument is sent under the key "id" when adding (flag 1) and under
                // the key "rid" when updating (flag 3).
                map["id"] = id
                map["content"] = contents
            }
            2 -> {
                url = CommonString.DelRaceNotifyUrl
                map["nid"] = nid
            }
            3 -> {
                url = CommonString.UpdateRaceNotifyUrl
                map["title"] = titles
                map["rid"] = id
                map["nid"] = nid
                map["content"] = contents
            }
        }



        apiServer.dongBaoPost(url, map, callback)
    }

    /**
     * 修改赛事设置
     */
    fun setMessageMatchUrl(params: HashMap<String, String>, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<*>>() {})
        var url = CommonString.setMessageMatchUrl
        // The caller's map is sent as is. Nothing is added here, so any uid or token must already
        // be in params.
        apiServer.dongBaoPost(url, params, callback)
    }

    /**
     * Posts to the same setMessageMatchUrl endpoint as the method above, but uses the dongBaoPost
     * overload that takes a single byte array together with the form fields.
     */
    fun uploadMessageMatchPicUrl(
        params: HashMap<String, String>,
        files: ByteArray,
        callback: NormalCallback<*>
    ) {
        callback.initCallback(object : TypeToken<NormalResponseModel<*>>() {})
        val url = CommonString.setMessageMatchUrl
        apiServer.dongBaoPost(url, files, params, callback)
    }

    /**
     * 获取日程开始时间
     */
    fun getScheduleStartTimeUrl(params: HashMap<String, String>, callback: NormalCallback<*>) {
        // Of the params-map methods around here, this is the only one that parses its reply into
        // InfoBean. The surrounding like and comment calls leave the data type star-projected.
        callback.initCallback(object : TypeToken<NormalResponseModel<InfoBean>>() {})
        val url = CommonString.getScheduleStartTimeUrl
        apiServer.dongBaoPost(url, params, callback)
    }

    /**
     * 赛事点赞
     */
    fun addRaceSupportUrl(params: HashMap<String, String>, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<*>>() {})
        val url = CommonString.addRaceSupportUrl
        apiServer.dongBaoPost(url, params, callback)
    }


    /**
     * 发布评论
     */
    fun commentScheduleUrl(params: HashMap<String, String>, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<*>>() {})
        val url = CommonString.commentScheduleUrl
        apiServer.dongBaoPost(url, params, callback)
    }

    /**
     * 机构图册列表
     */
    fun getInstitutionAtlasImageListUrl(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        // This and the three album and video list methods below all parse data as List<InfoBean>.
        // A screen that shows them has to read the fields it needs from that shared bean.
        callback.initCallback(object : TypeToken<NormalResponseModel<List<InfoBean>>>() {})
        val url = CommonString.getInstitutionAtlasImageListUrl
        apiServer.dongBaoPost(url, params, callback)
    }

    /**
     * 团队相册
     */
    fun getTeamAtlasDirListUrl(params: HashMap<String, String>, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<List<InfoBean>>>() {})
        val url = CommonString.getTeamAtlasDirListUrl
        apiServer.dongBaoPost(url, params, callback)
    }

    /**
     * 获取赛事视频列表
     */
    fun getRaceVideoListUrl(params: HashMap<String, String>, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<List<InfoBean>>>() {})
        val url = CommonString.getRaceVideoListUrl
        apiServer.dongBaoPost(url, params, callback)
    }

    /**
     * 赛事相册
     */
    fun getRaceAtlasListUrl(params: HashMap<String, String>, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<List<InfoBean>>>() {})
        val url = CommonString.getRaceAtlasListUrl
        apiServer.dongBaoPost(url, params, callback)
    }

    // 以下为删除相关

    fun delInstitutionAtlasImageUrl(params: HashMap<String, String>, callback: NormalCallback<*>) {
        // The four deletion methods up to the closing marker use a star-projected response type.
        // The caller's params decide which image, file or video is removed.
        callback.initCallback(object : TypeToken<NormalResponseModel<*>>() {})
        val url = CommonString.delInstitutionAtlasImageUrl
        apiServer.dongBaoPost(url, params, callback)
    }

    fun delTeamAtlasFileUrl(params: HashMap<String, String>, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<*>>() {})
        val url = CommonString.delTeamAtlasFileUrl
        apiServer.dongBaoPost(url, params, callback)
    }

    fun delRaceVideoUrl(params: HashMap<String, String>, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<*>>() {})
        val url = CommonString.delRaceVideoUrl
        apiServer.dongBaoPost(url, params, callback)
    }

    fun delRaceAtlasImageUrl(params: HashMap<String, String>, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<*>>() {})
        val url = CommonString.delRaceAtlasImageUrl
        apiServer.dongBaoPost(url, params, callback)
    }

    // 以上为删除相关

    /**
     * 加入该机构
     */
    fun aplyJoinTeamUrl(params: HashMap<String, String>, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<*>>() {})
        // Sends the caller's params to the join endpoint without adding any fields.
        val url = CommonString.applyJoinTeamUrl
        apiServer.dongBaoPost(url, params, callback)
    }

    /**
     * 获取机构相关信息
     */
    fun getTeamUrl(params: HashMap<String, String>, callback: NormalCallback<*>) {
        // Shares getTeamUrl with the typed overload above but parses the reply as MTeamBean. The
        // reply type depends on which overload is called, not on the endpoint.
        callback.initCallback(object : TypeToken<NormalResponseModel<MTeamBean>>() {})
        val url = CommonString.getTeamUrl
        apiServer.dongBaoPost(url, params, callback)
    }

    /**
     * 获取机构相关信息 .. 新接口
     */
    fun getNewTeamUrl(params: HashMap<String, String>, callback: NormalCallback<*>) {
        // Same request shape and MTeamBean result as getTeamUrl, sent to getTeamNewUrl instead.
        callback.initCallback(object : TypeToken<NormalResponseModel<MTeamBean>>() {})
        val url = CommonString.getTeamNewUrl
        apiServer.dongBaoPost(url, params, callback)
    }

    /**
     * 退出该机构
     */
    fun outTeamUrl(params: HashMap<String, String>, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<*>>() {})
        val url = CommonString.outTeamUrl
        apiServer.dongBaoPost(url, params, callback)
    }

    /**
     * 团体点赞
     */
    fun addTeamSupport(params: HashMap<String, String>, callback: NormalCallback<*>) {
        // A like on a team returns its data parsed as MTeamBean, the same bean the team-info
        // methods use.
        callback.initCallback(object : TypeToken<NormalResponseModel<MTeamBean>>() {})
        val url = CommonString.addTeamSupportUrl
        apiServer.dongBaoPost(url, params, callback)
    }

    /**
     * 点赞动态
     */
    fun addOrDelBbsLikeUrl(params: HashMap<String, String>, callback: NormalCallback<*>) {
        // Same endpoint and InfoBean result as the bbs_id overload, but no uid or token is added.
        // The caller supplies them in params.
        callback.initCallback(object : TypeToken<NormalResponseModel<InfoBean>>() {})
        val url = CommonString.addOrDelBbsLikeUrl
        apiServer.dongBaoPost(url, params, callback)
    }

    /**
     * 删除动态
     */
    fun delBbsUrl(params: HashMap<String, String>, callback: NormalCallback<*>) {
        // Unlike the bbs_id overload of delBbsUrl, which parses into InfoBean, this overload
        // leaves the reply's data type star-projected.
        callback.initCallback(object : TypeToken<NormalResponseModel<*>>() {})
        val url = CommonString.delBbsUrl
        apiServer.dongBaoPost(url, params, callback)
    }

    /**
     * 删除日程
     */
    fun delTeamGamesUrl(params: HashMap<String, String>, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<*>>() {})
        val url = CommonString.delTeamGamesUrl
        apiServer.dongBaoPost(url, params, callback)
    }

    /**
     * 获取用户推送数据
     */
    fun getUserPushIndex(params: HashMap<String, String>, callback: NormalCallback<*>) {
        // The reply's data is parsed into a single PushBean.
        callback.initCallback(object : TypeToken<NormalResponseModel<PushBean>>() {})
        val url = CommonString.getUserPushIndexUrl
        apiServer.dongBaoPost(url, params, callback)
    }


    /**
     * 以下为消息模块
     */
    /**
     * 我的圈评论列表
     */
    fun getMyCircleCommentList(params: HashMap<String, String>, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<NewTyqMessageCommentResponse>>() {})
        val url = CommonString.getMyCircleCommentListUrl
        // From here to the end of the object, every method posts through
        // ApiOtherFragmentServer.apiServer instead of this object's lazy apiServer property.
        ApiOtherFragmentServer.apiServer.dongBaoPost(
            url,
            params,
            callback
        )
    }

    /**
     * 我的圈点赞列表
     */
    fun getMyCircleSupportList(params: HashMap<String, String>, callback: NormalCallback<*>) {
        // Likes on the user's circle posts come back wrapped in NewTyqMessageDzResponse, while
        // comments (the method above) use NewTyqMessageCommentResponse.
        callback.initCallback(object : TypeToken<NormalResponseModel<NewTyqMessageDzResponse>>() {})
        val url = CommonString.getMyCircleSupportListUrl
        ApiOtherFragmentServer.apiServer.dongBaoPost(
            url,
            params,
            callback
        )
    }

    /**
     * 获取赛事报名团队数据
     */
    fun getRaceApplyTeamData(params: HashMap<String, String>, callback: NormalCallback<*>) {
        // The detail of the teams signed up for a race is parsed into RaceTeamApplyDetailBean.
        callback.initCallback(object : TypeToken<NormalResponseModel<RaceTeamApplyDetailBean>>() {})
        val url = CommonString.getRaceApplyTeamDataUrl
        ApiOtherFragmentServer.apiServer.dongBaoPost(
            url,
            params,
            callback
        )
    }

    /**
     * 获取机构列表
     */
    fun getInstitutionDataAll(params: HashMap<String, String>, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<TyjgListBean>>() {})
        // Uses getInstitutionDataAllSlashUrl. The result is a single TyjgListBean object rather
        // than a bare list.
        val url = CommonString.getInstitutionDataAllSlashUrl
        ApiOtherFragmentServer.apiServer.dongBaoPost(
            url,
            params,
            callback
        )
    }

    /**
     * 团体管理，批量设置成员
     */
    fun updateTeamUserNumberForAndroid(params: HashMap<String, String>, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<*>>() {})
        // This is a batch update: the member settings go in the caller's params, and the reply's
        // data type is star-projected.
        val url = CommonString.updateTeamUserNumberForAndroidUrl
        ApiOtherFragmentServer.apiServer.dongBaoPost(
            url,
            params,
            callback
        )
    }

    /**
     * 团体管理，获取所有可供配置的成员信息
     */
    fun getTeamMemberNumberAll(params: HashMap<String, String>, callback: NormalCallback<*>) {
        // Returns every member that can be configured, as a List<YdzdSetMemberNumBean>. This is
        // the read counterpart of the batch update above.
        callback.initCallback(object : TypeToken<NormalResponseModel<List<YdzdSetMemberNumBean>>>() {})
        val url = CommonString.getTeamMemberNumberAllUrl
        ApiOtherFragmentServer.apiServer.dongBaoPost(
            url,
            params,
            callback
        )
    }

    /**
     * 机构成员导航头部列表
     */
    fun getInstitutionMemberHeaderList(
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        // The header entries come back as a list of NewTyjgMemberNavBean.
        callback.initCallback(object :
            TypeToken<NormalResponseModel<List<NewTyjgMemberNavBean>>>() {})
        val url = CommonString.getInstitutionMemberHeaderListUrl
        ApiOtherFragmentServer.apiServer.dongBaoPost(
            url,
            params,
            callback
        )
    }

    /**
     * 获取用户身份
     */
    fun getUserIdentity(params: HashMap<String, String>, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<NewTyjgRealUserBean>>() {})
        // Sends the request to getUserIdentityAltUrl and parses the reply into
        // NewTyjgRealUserBean.
        val url = CommonString.getUserIdentityAltUrl
        ApiOtherFragmentServer.apiServer.dongBaoPost(
            url,
            params,
            callback
        )
    }

    /**
     * 机构 （图册）  相关图片上传
     */
    fun upLoadAddInstitutionPic(
        file: ArrayList<ByteArray>,
        params: HashMap<String, String>,
        callback: NormalCallback<*>
    ) {
        // Parses the upload reply as AdBean. The list of byte arrays goes to the dongBaoPost
        // overload that takes several files along with the form fields.
        callback.initCallback(object : TypeToken<NormalResponseModel<AdBean>>() {})
        val url = CommonString.uploadAddInstitutionPicUrl
        ApiOtherFragmentServer.apiServer.dongBaoPost(
            url,
            file,
            params,
            callback
        )
    }

    ///////////////////////////////////////////
    // 以下为裁判、领队申请


    /**
     * 申请成为机构裁判
     */
    fun applyInstitutionReferee(params: HashMap<String, String>, callback: NormalCallback<*>) {
        // Both application methods, this one and the leader one below, parse the reply's data as a
        // plain String.
        callback.initCallback(object : TypeToken<NormalResponseModel<String>>() {})
        val url = CommonString.applyInstitutionRefereeUrl
        ApiOtherFragmentServer.apiServer.dongBaoPost(
            url,
            params,
            callback
        )
    }

    /**
     * 申请成为机构领队
     */
    fun applyInstitutionLeader(params: HashMap<String, String>, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<String>>() {})
        val url = CommonString.applyInstitutionLeaderUrl
        ApiOtherFragmentServer.apiServer.dongBaoPost(
            url,
            params,
            callback
        )
    }

    /**
     * 开通机构裁判
     */
    fun openInstitutionReferee(params: HashMap<String, String>, callback: NormalCallback<*>) {
        // The two open-role methods use NormalResponseModel<Any>, so any JSON value in data is
        // accepted without mapping it to a bean.
        callback.initCallback(object : TypeToken<NormalResponseModel<Any>>() {})
        val url = CommonString.openInstitutionRefereeUrl
        ApiOtherFragmentServer.apiServer.dongBaoPost(
            url,
            params,
            callback
        )
    }

    /**
     * 开通机构领队
     */
    fun openInstitutionLeader(params: HashMap<String, String>, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<Any>>() {})
        val url = CommonString.openInstitutionLeaderUrl
        ApiOtherFragmentServer.apiServer.dongBaoPost(
            url,
            params,
            callback
        )
    }


    /**
     * 获取日程直播频道信息
     */
    fun getScheduleChannel(params: HashMap<String, String>, callback: NormalCallback<*>) {
        // Live-stream channel details for a schedule are parsed into ZhiBoInfoBean.
        callback.initCallback(object : TypeToken<NormalResponseModel<ZhiBoInfoBean>>() {})
        val url = CommonString.getScheduleChannelUrl
        ApiOtherFragmentServer.apiServer.dongBaoPost(
            url,
            params,
            callback
        )
    }


}
