/*
 * Builds form requests for team endpoints and posts them through ApiServer or
 * ApiInstitutionServer. Every method takes two steps in the same order: it first gives the
 * callback a Gson TypeToken naming the expected response model, then fills a String-to-String map
 * and posts it to a URL from ApiConfig. The getTeams and getTeamRankListUrl methods also read
 * cate_id and address from a.sp, so those values come from there rather than from arguments. From
 * upLoadTeamInfoPic onward, the methods post the caller's map as given through
 * ApiInstitutionServer.a.
 */
package com.pelranex.dongbao.net

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.pelranex.dongbao.bean.MRaceBean
import com.pelranex.dongbao.bean.AdBean
import com.pelranex.dongbao.bean.InfoBean
import com.pelranex.dongbao.bean.MTeamBean
import com.pelranex.dongbao.bean.MemberBean
import com.pelranex.dongbao.bean.YdzdSettingEightBean
import com.pelranex.dongbao.bean.responseBean.TeamListResponse
import com.pelranex.dongbao.bean.responseBean.TeamTemporaryMemberResponse
import com.pelranex.dongbao.common.ApiConfig
import java.util.ArrayList
import java.util.HashMap

object ApiTeamServer {

    /**
     * Resolved to ApiServer on first use. Every request above upLoadTeamInfoPic posts through it
     * and reads cate_id and address via its sp.
     */
    val a by lazy { ApiServer }

    /**
     * first_get_time and p are sent as decimal strings, so page 2 goes out as "2".
     */
    fun getTeams(keyword: String, firstGetTime: Long, sort: String, page: Int, callback: NormalCallback<*>) {
        // The anonymous TypeToken subclass keeps the generic type
        // NormalResponseModel<TeamListResponse> available at runtime. It is handed to the callback
        // before the post is started.
        callback.initCallback(object : TypeToken<NormalResponseModel<TeamListResponse>>() {})
        val url = ApiConfig.teamIndexUrl
        val map = HashMap<String, String>()
        map.apply {
            put("cate_id", a.sp.getCateId())
            put("keyword", keyword)
            put("address", a.sp.address)
            put("first_get_time", firstGetTime.toString())
            put("p", page.toString())
            put("sort",sort)
        }
        a.dongBaoPost(url, map, callback)
    }
    /**
     * Sends the same six parameters to the same URL as the overload above. Only the positions of
     * page and sort in the signature differ, so the argument types choose the overload.
     */
    fun getTeams(keyword: String, firstGetTime: Long, page: Int,sort:String, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<TeamListResponse>>() {})
        val url =ApiConfig.teamIndexUrl
        val map = HashMap<String, String>().apply {
            put("cate_id", a.sp.getCateId())
            put("keyword", keyword)
            put("address", a.sp.address)
            put("first_get_time", firstGetTime.toString())
            put("p", page.toString())
            put("sort",sort)
        }
        a.dongBaoPost(url, map, callback)
    }
    fun getTeams(hashMap:HashMap<String,String>, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<TeamListResponse>>() {})
        val url = ApiConfig.teamIndexUrl
        // Writes into the caller's map, so any address already present is replaced and the entry
        // stays in the map after the call.
        hashMap["address"]=a.sp.address
        a.dongBaoPost(url, hashMap, callback)
    }

    fun getMyTeams(callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<ArrayList<MTeamBean>>>() {})
        val url = ApiConfig.getMyTeamListUrl
        // No parameters are added, so the request is posted with an empty map.
        val map = HashMap<String, String>()

        a.dongBaoPost(url, map, callback)
    }

    fun getAdminTeamList(cateNameId: String, raceId: String, institutionId: String, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<ArrayList<MTeamBean>>>() {})
        var url = ApiConfig.getRaceAdminTeamListUrl
        val map = HashMap<String, String>()

        // Empty ids are left out of the map rather than sent as empty strings.
        if (!TextUtils.isEmpty(raceId)) {
            map["race_id"] = raceId
        }
        if (!TextUtils.isEmpty(institutionId)) {
            map["institution_id"] = institutionId
        }
        // A non-empty cateNameId changes the endpoint as well as adding a parameter. For example,
        // ("", "7", "") posts only race_id=7 to getRaceAdminTeamListUrl, while ("3", "7", "")
        // posts race_id=7 and cate_name_id=3 to getParticularAdminTeamListUrl.
        if (!TextUtils.isEmpty(cateNameId)) {
            url = ApiConfig.getParticularAdminTeamListUrl
            map["cate_name_id"] = cateNameId
        }

        a.dongBaoPost(url, map, callback)
    }


    fun manageInstitutionTeam(institutionId: String, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<TeamListResponse>>() {})
        val url = ApiConfig.getInstitutionTeamAdminUrl
        val map = HashMap<String, String>()
        map["institution_id"]=institutionId
        a.dongBaoPost(url, map, callback)

    }

    fun deleteInstitutionTeam(team_id: String, institutionId: String, callback: NormalCallback<*>) {
        // Parsed as NormalResponseModel<Any>, so no specific bean type is named for the payload.
        callback.initCallback(object : TypeToken<NormalResponseModel<Any>>() {})
        val url = ApiConfig.delInstitutionTeamUrl
        val map = HashMap<String, String>()
        map["team_id"]=team_id
        map["institution_id"]=institutionId
        a.dongBaoPost(url, map, callback)
    }

    /**
     * team_area and is_admin are passed through as given, while address and cate_id come from a.sp
     * rather than from arguments.
     */
    fun getTeamRankListUrl(firstGetTime:Long,page: Int, team_area: String, is_admin: String,keyword: String, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<TeamListResponse>>() {})
        val url = ApiConfig.getTeamRankListUrl
        val map = HashMap<String, String>().apply {
            put("first_get_time",firstGetTime.toString())
            put("address",a.sp.address)
            put("keyword",keyword)
            put("cate_id", a.sp.getCateId())
            put("team_area", team_area)
            put("is_admin", is_admin)
            put("p", page.toString())
        }
        a.dongBaoPost(url, map, callback)
    }

    /**
     * Sends only these three parameters, without the address or cate_id that the other team lists
     * add.
     */
    fun getInstitutionTeamListUrl(institution_id: String,firstGetTime:Long, page: Int, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<TeamListResponse>>() {})
        val url = ApiConfig.getInstitutionTeamUrl
        val map = HashMap<String, String>().apply {
            put("institution_id", institution_id)
            put("first_get_time",firstGetTime.toString())
            put("p", page.toString())
        }
        a.dongBaoPost(url, map, callback)
    }

    fun addInstitutionTeam(teamId: String, institutionId: String, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<Any>>() {})
        val url = ApiConfig.applyInstitutionTeamUrl
        val map = HashMap<String, String>().apply {
            put("team_id", teamId)
            put("institution_id", institutionId)
        }
        a.dongBaoPost(url, map, callback)
    }

    /**
     * 获取赛事自己的队伍成员列表
     * */
    fun getRaceTeamUserList(raceBean: MRaceBean,callback: NormalCallback<*>) {
        // tid is read from the race bean's is_apply_team_id and converted with toString; race_id
        // is the bean's id.
        callback.initCallback(object :TypeToken<NormalResponseModel<List<MemberBean>>>(){})
        val url = ApiConfig.getRaceMyTeamUserListUrl
        val map = hashMapOf<String, String>().apply {
            put("race_id",raceBean.id)
            put("tid", raceBean.is_apply_team_id.toString())
        }
        a.dongBaoPost(url, map, callback)
    }
    /**
     * 获取比赛队员信息
     * */
    fun getTeamUserLists(raceBean: MRaceBean,callback: NormalCallback<*>) {
        callback.initCallback(object :TypeToken<NormalResponseModel<List<MemberBean>>>(){})
        val url = ApiConfig.getRaceTeamUserListUrl
        val map = hashMapOf<String, String>().apply {
            put("race_id", raceBean.id)
            put("tid", raceBean.is_apply_team_id.toString())
            // Differs from getRaceTeamUserList only by its endpoint and the fixed format value
            // "0".
            put("format", "0")
        }
        a.dongBaoPost(url, map, callback)
    }

    /**
     * The race id goes out under the key id, not race_id as in the member-list requests. Both
     * apply_id and tid are read from raceBean, and memberNum is sent as a decimal string.
     */
    fun updateRaceApplyTeamUrl(raceBean: MRaceBean, memberNum: Int, team_member: String, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<String>>() {})
        val url = ApiConfig.updateRaceApplyTeamUrl
        val map = HashMap<String, String>().apply {
            put("tid", raceBean.is_apply_team_id.toString())
            put("team_member", team_member)
            put("member_num", memberNum.toString())
            put("id", raceBean.id)
            put("apply_id", raceBean.apply_id.toString())
        }
        a.dongBaoPost(url, map, callback)
    }

    fun upLoadTeamInfoPic(file: ArrayList<ByteArray>, hashMap: HashMap<String, String>, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<AdBean>>() {})
        val url = ApiConfig.uploadAddTeamPicUrl
        // Uses the dongBaoPost overload that also takes the list of byte arrays and sends them
        // together with the caller's map.
        ApiInstitutionServer.a.dongBaoPost(url, file, hashMap, callback)
    }
    fun upLoadTeamInfoPicAdmin(file: ArrayList<ByteArray>, hashMap: HashMap<String, String>, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<AdBean>>() {})
        // Same request as upLoadTeamInfoPic except for the endpoint uploadTeamPicUrl.
        val url = ApiConfig.uploadTeamPicUrl
        ApiInstitutionServer.a.dongBaoPost(url, file, hashMap, callback)
    }

    fun upLoadTeamInfo(hashMap: HashMap<String, String>, callback: NormalCallback<*>) {
        // A star-projected TypeToken names no specific bean type for the payload, so only the
        // NormalResponseModel wrapper is typed.
        callback.initCallback(object : TypeToken<NormalResponseModel<*>>() {})
        val url = ApiConfig.addTeamUrl
        ApiInstitutionServer.a.dongBaoPost(url, hashMap, callback)
    }

    fun upLoadTeamInfoAdmin(hashMap: HashMap<String, String>, callback: NormalCallback<*>) {
        callback.initCallback(object : TypeToken<NormalResponseModel<*>>() {})
        // Same request shape as upLoadTeamInfo, sent to updateTeamAdminUrl instead of addTeamUrl.
        val url = ApiConfig.updateTeamAdminUrl
        ApiInstitutionServer.a.dongBaoPost(url, hashMap, callback)
    }

    fun getTeamAdmin(hashMap: HashMap<String, String>, callback: NormalCallback<*>) {
        // The reply payload is typed as InfoBean; every parameter comes from the caller's map.
        callback.initCallback(object : TypeToken<NormalResponseModel<InfoBean>>() {})
        val url = ApiConfig.getTeamAdminUrl
        ApiInstitutionServer.a.dongBaoPost(url, hashMap, callback)
    }

    fun getStartScheduleListUrl(hashMap: HashMap<String, String>, callback: NormalCallback<*>) {
        // The schedule list is parsed into YdzdSettingEightBean, and all parameters come from the
        // caller's map.
        callback.initCallback(object : TypeToken<NormalResponseModel<YdzdSettingEightBean>>() {})
        val url = ApiConfig.getStartScheduleListUrl
        ApiInstitutionServer.a.dongBaoPost(url, hashMap, callback)
    }

    fun temporaryToTeam(hashMap: HashMap<String, String>, callback: NormalCallback<*>) {
        // Like upLoadTeamInfo, leaves the payload type open with a star projection.
        callback.initCallback(object : TypeToken<NormalResponseModel<*>>() {})
        val url = ApiConfig.temporaryToTeamUrl
        ApiInstitutionServer.a.dongBaoPost(url, hashMap, callback)
    }
    fun getTeamTemporaryMemberList(hashMap: HashMap<String, String>, callback: NormalCallback<*>) {
        // Expects a TeamTemporaryMemberResponse payload built from whatever keys the caller put in
        // hashMap.
        callback.initCallback(object : TypeToken<NormalResponseModel<TeamTemporaryMemberResponse>>() {})
        val url = ApiConfig.getTeamTemporaryMemberListUrl
        ApiInstitutionServer.a.dongBaoPost(url, hashMap, callback)
    }
}
