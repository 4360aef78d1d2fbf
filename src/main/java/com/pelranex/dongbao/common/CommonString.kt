/*
 * Gathers the server addresses the app calls into one object, each a fixed string made when the
 * object is first used. Some are read straight from ApiConfig's fields. The rest join the base
 * address in api to an endpoint name. Two functions turn a relative path into a full address
 * through ApiConfig.apiUrl, one for requests and one for images.
 */
package com.pelranex.dongbao.common

/**
 * Addresses the Kotlin servers and screens use, on the server of ApiConfig; a name that ApiConfig
 * also has is the same address.
 */
object CommonString {
    /**
     * Read once, when CommonString is first touched; every api + name below is built from this
     * value at that moment. Nothing is put between the base and the name, so the base must already
     * end in whatever separator the server expects: a base ending in "/" plus "addSchedule" gives
     * that base followed directly by addSchedule.
     */
    private val api = ApiConfig.API

    fun apiUrl(path: String?) = ApiConfig.apiUrl(path)

    /**
     * Same call as apiUrl, so an image path becomes a full address exactly as a request path does,
     * and a null path reaches ApiConfig.apiUrl as it is.
     */
    fun getImageUrl(path: String?) = ApiConfig.apiUrl(path)

    val addBbsCommentUrl = ApiConfig.addBbsCommentUrl
    val addOrDelBbsLikeUrl = ApiConfig.addOrDelBbsLikeUrl
    /**
     * AddRace posts to addRaceByCates, not to addRace, while AddRaceUrl below takes ApiConfig's
     * addRaceUrl; the two are different endpoints.
     */
    val AddRace = api + "addRaceByCates"
    val AddRace1Url = api + "addRace1"
    val addRaceApplyTeamUrl = ApiConfig.addRaceApplyTeamUrl
    val addRaceEventLikeUrl = api + "addRaceEventLike"
    val AddRaceNotifyUrl = ApiConfig.addRaceNotifyUrl
    val addRaceSupportUrl = api + "addRaceSupport"
    val AddRaceUrl = ApiConfig.addRaceUrl
    val addScheduleUrl = api + "addSchedule"
    val addTeamSupportUrl = api + "addTeamSupport"
    val agreeParticularRaceApplyTeamUrl = ApiConfig.agreeParticularRaceApplyTeamUrl
    val agreeRaceApplyTeamUrl = ApiConfig.agreeRaceApplyTeamUrl
    val applyInstitutionLeaderUrl = api + "applyInstitutionLeader"
    val applyInstitutionRefereeUrl = api + "applyInstitutionReferee"
    val applyInstitutionUrl = api + "applyInstitution"
    val applyJoinTeamUrl = api + "applyJoinTeam"
    val commentScheduleUrl = api + "commentSchedule"
    val delBbsUrl = ApiConfig.delBbsUrl
    val delInstitutionAtlasImageUrl = api + "delInstitutionAtlasImage"
    val delRaceAtlasImageUrl = api + "delRaceAtlasImage"
    val delRaceEventLikeUrl = ApiConfig.delRaceEventLikeUrl
    val DelRaceNotifyUrl = ApiConfig.delRaceNotifyUrl
    val delRaceVideoUrl = api + "delRaceVideo"
    val delTeamAtlasFileUrl = api + "delTeamAtlasFile"
    val delTeamGamesUrl = api + "delTeamGames"
    val getInstitutionAtlasImageListUrl = api + "getInstitutionAtlasImageList"
    /**
     * The name here differs from ApiConfig's: getInstitutionDataAllSlashUrl holds
     * ApiConfig.getInstitutionDataAllUrl.
     */
    val getInstitutionDataAllSlashUrl = ApiConfig.getInstitutionDataAllUrl
    val getInstitutionMemberHeaderListUrl = api + "getInstitutionMemberHeaderList"
    val getMyCircleCommentListUrl = api + "getMyCircleCommentList"
    val getMyCircleSupportListUrl = api + "getMyCircleSupportList"
    val getMyRaceListUrl = ApiConfig.getMyRaceListUrl
    val getParticularCateListNormalUrl = api + "getParticularCateListNormal"
    val getParticularCateListUrl = api + "getParticularCateList"
    val getParticularRaceApplyTeamListUrl = ApiConfig.getParticularRaceApplyTeamListUrl
    val getParticularTeamUserListUrl = ApiConfig.getParticularTeamUserListUrl
    val getRaceApplyMemberListUrl = ApiConfig.getRaceApplyMemberListUrl
    val getRaceApplyTeamDataUrl = api + "getRaceApplyTeamData"
    val getRaceApplyTeamListUrl = ApiConfig.getRaceApplyTeamListUrl
    val getRaceAtlasListUrl = api + "getRaceAtlasList"
    val getRaceContentUrl = api + "getRaceContent"
    val getRaceDataOtherUrl = api + "getRaceDataOther"
    val getRaceIntegralUrl = ApiConfig.getRaceIntegralUrl
    val getRaceInteractScheduleListUrl = ApiConfig.getRaceInteractScheduleListUrl
    val getRaceKnockoutListUrl = ApiConfig.getRaceKnockoutListUrl
    val getRaceListUrl = api + "getRaceList"
    val getRaceNewsListUrl = api + "getRaceNewsList"
    val getRaceOtherUrl = api + "getRaceOther"
    val getRaceParticularDataUrl = ApiConfig.getRaceParticularDataUrl
    val getRaceParticularGroupListUrl = ApiConfig.getRaceParticularGroupListUrl
    val getRaceParticularListUrl = ApiConfig.getRaceParticularListUrl
    val getRaceParticularRaceListUrl = ApiConfig.getRaceParticularRaceListUrl
    val getRaceVideoListUrl = api + "getRaceVideoList"
    val getScheduleChannelUrl = ApiConfig.getScheduleChannelUrl
    val getScheduleStartTimeUrl = ApiConfig.getScheduleStartTimeUrl
    val getSpecialListUrl = ApiConfig.getSpecialListUrl
    val getTeamAtlasDirListUrl = api + "getTeamAtlasDirList"
    val getTeamMemberNumberAllUrl = api + "getTeamMemberNumberAll"
    val getTeamNewUrl = ApiConfig.getTeamNewUrl
    val getTeamUrl = ApiConfig.getTeamUrl
    /**
     * Likewise getUserIdentityAltUrl is ApiConfig.getUserIdentityUrl under another name.
     */
    val getUserIdentityAltUrl = ApiConfig.getUserIdentityUrl
    val getUserPushIndexUrl = api + "getUserPushIndex"
    val openInstitutionLeaderUrl = api + "openInstitutionLeader"
    val openInstitutionRefereeUrl = api + "openInstitutionReferee"
    val outTeamUrl = api + "outTeam"
    val refuseParticularRaceApplyTeamUrl = ApiConfig.refuseParticularRaceApplyTeamUrl
    val refuseRaceApplyTeamUrl = ApiConfig.refuseRaceApplyTeamUrl
    val setMessageMatchUrl = ApiConfig.setMessageMatchUrl
    val UPDATE_RACE_DETAIL_DATA = api + "updateRaceDetailData"
    val updateRaceApplyTeamUrl = ApiConfig.updateRaceApplyTeamUrl
    val UpdateRaceNotifyUrl = ApiConfig.updateRaceNotifyUrl
    val updateScheduleUrl = api + "updateSchedule"
    val updateTeamUserNumberForAndroidUrl = api + "updateTeamUserNumberForAndroid"
    val uploadAddInstitutionPicUrl = api + "uploadAddInstitutionPic"
    /**
     * UpLoadAddRacePicUrl and uploadAddRacePicUrl are one address under two spellings, so callers
     * of either reach the same endpoint.
     */
    val UpLoadAddRacePicUrl = ApiConfig.uploadAddRacePicUrl
    val uploadAddRacePicUrl = ApiConfig.uploadAddRacePicUrl
    /**
     * Identity uploads go to api + uploadIdentity, built here rather than taken from ApiConfig.
     */
    val UpLoadIdentityUrl = api + "uploadIdentity"
}
