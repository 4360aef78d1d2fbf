/*
 * Builds every server address from one base string and holds the helpers that turn order fields
 * into signed Alipay order text. BASE_URL is fixed when the class is first loaded, and the
 * aliases, API and each endpoint constant are derived from it in declaration order. apiUrl and
 * adminUrl turn server paths into absolute links, and newsDetailUrl builds a page link. For
 * payment, buildPayOrderInfo makes the order text, signPayInfo signs it, and getSignType gives the
 * matching sign_type pair.
 */
package com.pelranex.dongbao.common;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Addresses of the API server. The server is a setting, the system property "dongbao.server",
 * and is this machine by default (the API server stand-in, stubs/server). Every address and image
 * link below starts with it.
 */
public class ApiConfig {

    /**
     * The property is read once, during class initialisation, so setting dongbao.server after
     * ApiConfig is first touched changes nothing. One slash is always appended: a setting S
     * becomes S + "/", and every path below is joined to it without a leading slash.
     */
    public static final String BASE_URL = System.getProperty("dongbao.server", "http://127.0.0.1:8090") + "/";
    // images and files are paths on the same server
    public static final String API_BASE_URL = BASE_URL;
    /**
     * apiBaseUrl, imageBaseUrl, adminImageBaseUrl and certFileName all hold the same string as
     * BASE_URL; they are separate names for one value.
     */
    public static final String apiBaseUrl = BASE_URL;
    public static final String imageBaseUrl = BASE_URL;
    public static final String adminImageBaseUrl = BASE_URL;
    public static final String certFileName = BASE_URL;
    /**
     * API is package-private, so only classes in this package see the api/ prefix itself; others
     * use the public endpoint constants. For example, addRaceUrl is BASE_URL + "api/" + "addRace".
     */
    static final String API = BASE_URL + "api/";

    /**
     * With Java's date-pattern letters, yyyy is the year, MM the month (lower-case mm would mean
     * minutes) and dd the day, each zero-padded, so month 3 and day 5 are written 03 and 05.
     */
    public static final String dateFormat = "yyyy-MM-dd";
    /**
     * A plain name string, independent of the server setting; changing it affects no address.
     */
    public static final String appName = "dongbao";

    /**
     * A path the server sent as a full link; a full link or an empty one is kept.
     */
    public static String apiUrl(String path) {
        // Three inputs pass through untouched: null (returned as null), the empty string, and
        // anything starting with "http", which covers https links as well. The prefix test is
        // case-sensitive.
        if (path == null || path.isEmpty() || path.startsWith("http")) {
            return path;
        }
        // Drops one leading slash because BASE_URL already ends in one. Both "/img/a.png" and
        // "img/a.png" give BASE_URL + "img/a.png". Only a single slash is removed, so "//a" gives
        // BASE_URL + "/a".
        return BASE_URL + (path.startsWith("/") ? path.substring(1) : path);
    }

    /**
     * Delegates to apiUrl unchanged; since adminImageBaseUrl and BASE_URL are the same string,
     * admin paths resolve against the same base.
     */
    public static String adminUrl(String path) {
        return apiUrl(path);
    }

    public static String newsDetailUrl(String id) {
        // The page lives outside the api/ prefix. The id is concatenated as is, so id "12" gives
        // BASE_URL + "news/12.html", and a null id yields "news/null.html" by Java string
        // concatenation.
        return BASE_URL + "news/" + id + ".html";
    }

    /**
     * Alipay order text; the seller account is also the partner.
     */
    public static String buildPayOrderInfo(String account, String subject, String body, String price, String outTradeNo, String notifyUrl) {
        // Each value goes between double quotes, and the pairs are joined with & in this fixed
        // order. Values are inserted as given, and a null argument becomes the text null. The
        // signature is computed over these exact characters, so changing the order or the quoting
        // changes what gets signed. service, payment_type and _input_charset are fixed, and
        // account fills both partner and seller_id.
        return "partner=\"" + account + "\"&seller_id=\"" + account + "\"&out_trade_no=\"" + outTradeNo
                + "\"&subject=\"" + subject + "\"&body=\"" + body + "\"&total_fee=\"" + price
                + "\"&notify_url=\"" + notifyUrl + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
    }

    /**
     * RSA signature of the order text with the merchant key, the setting "dongbao.pay.key"
     * (PKCS#8, Base64); "" when there is no key.
     */
    public static String signPayInfo(String content) {
        // Unlike BASE_URL, this property is read on every call, so a key set after class load is
        // picked up.
        String key = System.getProperty("dongbao.pay.key", "");
        // No key means no signature: the method returns "" before any crypto work.
        if (key.isEmpty()) {
            return "";
        }
        try {
            // SHA1WithRSA is the JCA name for RSA signing over a SHA-1 digest; if the provider
            // lacks it, getInstance throws and control ends in the catch below.
            Signature signature = Signature.getInstance("SHA1WithRSA");
            // The key text is Base64-decoded with android.util.Base64 DEFAULT flags and then
            // parsed as a PKCS#8 RSA private key. Malformed Base64 or a key of the wrong form
            // throws and also ends in the catch.
            signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(key, Base64.DEFAULT))));
            // The content is turned into UTF-8 bytes, the same charset the order text declares in
            // _input_charset. A null content throws here and also returns "".
            signature.update(content.getBytes("UTF-8"));
            // NO_WRAP keeps the Base64 signature on one line with no inserted line breaks, so it
            // can be appended to the single-line order text.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSignType() {
        // Returns a ready-made key="value" pair in the same quoted form that buildPayOrderInfo
        // uses, so it can be joined to the order text with &.
        return "sign_type=\"RSA\"";
    }

    // API addresses
    public static final String addBbsCommentUrl = API + "addBbsComment";
    /**
     * Every endpoint constant follows one rule: its path after api/ is the constant's name with
     * the trailing Url removed, letters and case unchanged. For example, addCateRaceUrl is
     * BASE_URL + "api/addCateRace". No query string is attached here, so parameters are added by
     * whoever sends the request.
     */
    public static final String addCateRaceUrl = API + "addCateRace";
    public static final String addCircleNoteSupportUrl = API + "addCircleNoteSupport";
    public static final String addCircleNoteUrl = API + "addCircleNote";
    public static final String addInstitutionAdminUrl = API + "addInstitutionAdmin";
    public static final String addInstitutionAtlasImageUrl = API + "addInstitutionAtlasImage";
    public static final String addInstitutionRaceUrl = API + "addInstitutionRace";
    public static final String addInstitutionUrl = API + "addInstitution";
    public static final String addKnockoutListUrl = API + "addKnockoutList";
    public static final String addOrDelBbsLikeUrl = API + "addOrDelBbsLike";
    public static final String addParticularRaceApplyTeamUrl = API + "addParticularRaceApplyTeam";
    public static final String addParticularRaceUrl = API + "addParticularRace";
    public static final String addRaceApplyMemberUrl = API + "addRaceApplyMember";
    public static final String addRaceApplyTeamUrl = API + "addRaceApplyTeam";
    public static final String addRaceAtlasImageUrl = API + "addRaceAtlasImage";
    public static final String addRaceKnockoutTeamListUrl = API + "addRaceKnockoutTeamList";
    public static final String addRaceNotifyUrl = API + "addRaceNotify";
    public static final String addRaceRefereeUrl = API + "addRaceReferee";
    public static final String addRaceUrl = API + "addRace";
    public static final String addRaceVideoUrl = API + "addRaceVideo";
    public static final String addScheduleGroupTeamUrl = API + "addScheduleGroupTeam";
    public static final String addScheduleGroupUrl = API + "addScheduleGroup";
    public static final String addTeamAdminUrl = API + "addTeamAdmin";
    public static final String addTeamAtlasFileUrl = API + "addTeamAtlasFile";
    public static final String addTeamCastUrl = API + "addTeamCast";
    public static final String addTeamEventsUrl = API + "addTeamEvents";
    public static final String addTeamGamesUrl = API + "addTeamGames";
    public static final String addTeamUrl = API + "addTeam";
    public static final String addWithdrawUrl = API + "addWithdraw";
    public static final String agreeAnchorApplyUrl = API + "agreeAnchorApply";
    public static final String agreeApplyCastChangeUrl = API + "agreeApplyCastChange";
    public static final String agreeFriendUrl = API + "agreeFriend";
    public static final String agreeInstitutionApplyLeaderUrl = API + "agreeInstitutionApplyLeader";
    public static final String agreeInstitutionApplyRefereeUrl = API + "agreeInstitutionApplyReferee";
    public static final String agreeParticularRaceApplyTeamUrl = API + "agreeParticularRaceApplyTeam";
    public static final String agreeRaceApplyTeamUrl = API + "agreeRaceApplyTeam";
    public static final String allDelRaceKnockoutUrl = API + "allDelRaceKnockout";
    public static final String applyBattleUrl = API + "applyBattle";
    public static final String applyChangeCastMemberUrl = API + "applyChangeCastMember";
    public static final String applyFriendUrl = API + "applyFriend";
    public static final String applyIdentityUrl = API + "applyIdentity";
    public static final String applyInstitutionTeamUrl = API + "applyInstitutionTeam";
    public static final String applyTeamEventsUrl = API + "applyTeamEvents";
    public static final String applyTeamScheduleUrl = API + "applyTeamSchedule";
    public static final String auditInstitutionApplyTeamUrl = API + "auditInstitutionApplyTeam";
    public static final String auditTeamUserApplyUrl = API + "auditTeamUserApply";
    public static final String banInstitutionMemberUrl = API + "banInstitutionMember";
    public static final String buildRaceScheduleUrl = API + "buildRaceSchedule";
    public static final String cancelAnchorApplyUrl = API + "cancelAnchorApply";
    public static final String cancelTeamEventsUrl = API + "cancelTeamEvents";
    public static final String cancelTeamScheduleUrl = API + "cancelTeamSchedule";
    public static final String careCircleUrl = API + "careCircle";
    public static final String changeInstitutionAdminUrl = API + "changeInstitutionAdmin";
    public static final String circleIndexUrl = API + "circleIndex";
    public static final String circleMyIndexUrl = API + "circleMyIndex";
    public static final String circleMyNoteIndexUrl = API + "circleMyNoteIndex";
    /**
     * These constants are public static final but not compile-time constants, because BASE_URL
     * comes from a property at run time. Other classes therefore read the values from ApiConfig
     * when they run instead of copying them in, so a different dongbao.server setting reaches
     * every address without recompiling those classes.
     */
    public static final String closeChannelVideoUrl = API + "closeChannelVideo";
    public static final String commentBattleUrl = API + "commentBattle";
    public static final String commentCircleNoteUrl = API + "commentCircleNote";
    public static final String commentVenueUrl = API + "commentVenue";
    public static final String controlMatchUrl = API + "controlMatch";
    public static final String cornerKickUrl = API + "cornerKick";
    public static final String delBbsCommentUrl = API + "delBbsComment";
    public static final String delBbsUrl = API + "delBbs";
    public static final String delFriendUrl = API + "delFriend";
    public static final String delInstitutionAdminUrl = API + "delInstitutionAdmin";
    public static final String delInstitutionApplyLeaderDataUrl = API + "delInstitutionApplyLeaderData";
    public static final String delInstitutionApplyRefereeDataUrl = API + "delInstitutionApplyRefereeData";
    public static final String delInstitutionMemberUrl = API + "delInstitutionMember";
    public static final String delInstitutionTeamUrl = API + "delInstitutionTeam";
    public static final String delMyCircleCommentUrl = API + "delMyCircleComment";
    public static final String delMyCircleNoteUrl = API + "delMyCircleNote";
    public static final String delRaceEventLikeUrl = API + "delRaceEventLike";
    public static final String delRaceKnockoutTeamListUrl = API + "delRaceKnockoutTeamList";
    public static final String delRaceNotifyUrl = API + "delRaceNotify";
    public static final String delRaceRefereeUrl = API + "delRaceReferee";
    public static final String delScheduleGroupTeamUrl = API + "delScheduleGroupTeam";
    public static final String delScheduleGroupUrl = API + "delScheduleGroup";
    public static final String delScheduleRecordUrl = API + "delScheduleRecord";
    public static final String delScheduleUrl = API + "delSchedule";
    public static final String delTeamAdminUrl = API + "delTeamAdmin";
    public static final String delTeamUserUrl = API + "delTeamUser";
    public static final String disableChannelUrl = API + "disableChannel";
    public static final String doRaceAwardsUrl = API + "doRaceAwards";
    public static final String endMatchUrl = API + "endMatch";
    public static final String fgActionUrl = API + "fgAction";
    public static final String forgetPasswordUrl = API + "forgetPassword";
    public static final String getAnchorApplyListUrl = API + "getAnchorApplyList";
    public static final String getApplyFriendsListUrl = API + "getApplyFriendsList";
    public static final String getBattleDataUrl = API + "getBattleData";
    public static final String getBattleListUrl = API + "getBattleList";
    /**
     * addBattleUrl breaks the alphabetical run, which has no effect: each constant depends only on
     * API, so their relative order never changes a value.
     */
    public static final String addBattleUrl = API + "addBattle";
    public static final String getBbsListUrl = API + "getBbsList";
    public static final String getCanAddScheduleTeamListUrl = API + "getCanAddScheduleTeamList";
    public static final String getCircleAdListUrl = API + "getCircleAdList";
    public static final String getCircleDataUrl = API + "getCircleData";
    public static final String getCircleListUrl = API + "getCircleList";
    public static final String getCircleNoteDataUrl = API + "getCircleNoteData";
    public static final String getCommentBattleListUrl = API + "getCommentBattleList";
    public static final String getCommentVenueListUrl = API + "getCommentVenueList";
    public static final String getGuessIndexUrl = API + "getGuessIndex";
    public static final String getInstitutionAdminMemberUrl = API + "getInstitutionAdminMember";
    public static final String getInstitutionApplyLeaderListUrl = API + "getInstitutionApplyLeaderList";
    public static final String getInstitutionApplyRefereeListUrl = API + "getInstitutionApplyRefereeList";
    public static final String getInstitutionApplyTeamUrl = API + "getInstitutionApplyTeam";
    public static final String getInstitutionContentDataUrl = API + "getInstitutionContentData";
    public static final String getInstitutionDataAllUrl = API + "getInstitutionDataAll";
    public static final String getInstitutionDataUrl = API + "getInstitutionData";
    public static final String getInstitutionLeaderListUrl = API + "getInstitutionLeaderList";
    public static final String getInstitutionListAltUrl = API + "getInstitutionListAlt";
    public static final String getInstitutionMemberListUrl = API + "getInstitutionMemberList";
    public static final String getInstitutionRaceListUrl = API + "getInstitutionRaceList";
    public static final String getInstitutionRefereeListUrl = API + "getInstitutionRefereeList";
    public static final String getInstitutionTeamAdminUrl = API + "getInstitutionTeamAdmin";
    public static final String getInstitutionTeamUrl = API + "getInstitutionTeam";
    public static final String getInsuranceOrderListUrl = API + "getInsuranceOrderList";
    public static final String getKnockoutRaceTeamListUrl = API + "getKnockoutRaceTeamList";
    /**
     * The three getMatchCastList addresses are separate paths; the ToCaptain and ToReferee
     * suffixes are part of the path, not parameters.
     */
    public static final String getMatchCastListToCaptainUrl = API + "getMatchCastListToCaptain";
    public static final String getMatchCastListToRefereeUrl = API + "getMatchCastListToReferee";
    public static final String getMatchCastListUrl = API + "getMatchCastList";
    public static final String getMemberDataIndexByIdUrl = API + "getMemberDataIndexById";
    public static final String getMemberGuessListUrl = API + "getMemberGuessList";
    public static final String getMyBbsListUrl = API + "getMyBbsList";
    public static final String getMyCareBbsListUrl = API + "getMyCareBbsList";
    public static final String getMyCircleListNumUrl = API + "getMyCircleListNum";
    /**
     * The Android suffix is likewise part of the path, so getMyFinanceOrderListAndroidUrl and
     * getMyFinanceOrderListUrl reach two different endpoints.
     */
    public static final String getMyFinanceOrderListAndroidUrl = API + "getMyFinanceOrderListAndroid";
    public static final String getMyFinanceOrderListUrl = API + "getMyFinanceOrderList";
    public static final String getMyFriendListUrl = API + "getMyFriendList";
    public static final String getMyPushListUrl = API + "getMyPushList";
    public static final String getMyRaceListUrl = API + "getMyRaceList";
    public static final String getMyTeamListUrl = API + "getMyTeamList";
    public static final String getNewsListUrl = API + "getNewsList";
    public static final String getOutsListUrl = API + "getOutsList";
    public static final String getParticularAdminTeamListUrl = API + "getParticularAdminTeamList";
    public static final String getParticularMyTeamUserListUrl = API + "getParticularMyTeamUserList";
    public static final String getParticularRaceApplyTeamListUrl = API + "getParticularRaceApplyTeamList";
    public static final String getParticularTeamUserListUrl = API + "getParticularTeamUserList";
    public static final String getRaceAdminTeamListUrl = API + "getRaceAdminTeamList";
    public static final String getRaceApplyMemberListUrl = API + "getRaceApplyMemberList";
    public static final String getRaceApplyTeamListUrl = API + "getRaceApplyTeamList";
    public static final String getRaceContentCopyUrl = API + "getRaceContentCopy";
    public static final String getRaceDataUrl = API + "getRaceData";
    public static final String getRaceEventLikeListUrl = API + "getRaceEventLikeList";
    public static final String getRaceGroupListUrl = API + "getRaceGroupList";
    public static final String getRaceIntegralUrl = API + "getRaceIntegral";
    public static final String getRaceInteractScheduleListUrl = API + "getRaceInteractScheduleList";
    public static final String getRaceKnockoutListUrl = API + "getRaceKnockoutList";
    public static final String getRaceMyTeamUserListUrl = API + "getRaceMyTeamUserList";
    public static final String getRaceNotifyListUrl = API + "getRaceNotifyList";
    public static final String getRaceParticularDataUrl = API + "getRaceParticularData";
    public static final String getRaceParticularGroupListUrl = API + "getRaceParticularGroupList";
    public static final String getRaceParticularListUrl = API + "getRaceParticularList";
    public static final String getRaceParticularRaceListUrl = API + "getRaceParticularRaceList";
    public static final String getRaceRankListUrl = API + "getRaceRankList";
    public static final String getRaceRefereeChoiceUrl = API + "getRaceRefereeChoice";
    public static final String getRaceRefereeListUrl = API + "getRaceRefereeList";
    public static final String getRaceScheduleListUrl = API + "getRaceScheduleList";
    public static final String getRaceTeamUserListUrl = API + "getRaceTeamUserList";
    public static final String getScheduleChannelUrl = API + "getScheduleChannel";
    public static final String getScheduleCommentUrl = API + "getScheduleComment";
    public static final String getScheduleDataListUrl = API + "getScheduleDataList";
    public static final String getScheduleGroupTeamUrl = API + "getScheduleGroupTeam";
    /**
     * getScheduleListVersion is a path of its own; the word Version carries no number, and nothing
     * here selects a version.
     */
    public static final String getScheduleListVersionUrl = API + "getScheduleListVersion";
    public static final String getScheduleRecordCancelUrl = API + "getScheduleRecordCancel";
    public static final String getScheduleStartTimeUrl = API + "getScheduleStartTime";
    public static final String getScheduleUpMemberAllUrl = API + "getScheduleUpMemberAll";
    public static final String getShooterListUrl = API + "getShooterList";
    public static final String getSpecialListUrl = API + "getSpecialList";
    public static final String getStartScheduleListUrl = API + "getStartScheduleList";
    public static final String getTeamAdminUrl = API + "getTeamAdmin";
    public static final String getTeamFoulListUrl = API + "getTeamFoulList";
    public static final String getTeamListUrl = API + "getTeamList";
    /**
     * getTeamMemberDataListTest and getTeamMemberDataList are two paths; this class treats them
     * alike, and the caller chooses which one to use.
     */
    public static final String getTeamMemberDataListTestUrl = API + "getTeamMemberDataListTest";
    public static final String getTeamMemberDataListUrl = API + "getTeamMemberDataList";
    public static final String getTeamNewUrl = API + "getTeamNew";
    public static final String getTeamRaceScheduleUrl = API + "getTeamRaceSchedule";
    public static final String getTeamRankListUrl = API + "getTeamRankList";
    public static final String getTeamScheduleListUrl = API + "getTeamScheduleList";
    public static final String getTeamScheduleMemberListUrl = API + "getTeamScheduleMemberList";
    public static final String getTeamTemporaryMemberListUrl = API + "getTeamTemporaryMemberList";
    public static final String getTeamUrl = API + "getTeam";
    public static final String getTeamUserApplyListUrl = API + "getTeamUserApplyList";
    public static final String getTeamUserListUrl = API + "getTeamUserList";
    public static final String getUserBalanceUrl = API + "getUserBalance";
    public static final String getUserBillListUrl = API + "getUserBillList";
    public static final String getUserByPhoneUrl = API + "getUserByPhone";
    public static final String getUserDataIndexByIdUrl = API + "getUserDataIndexById";
    public static final String getUserDataIndexUrl = API + "getUserDataIndex";
    public static final String getUserDataUrl = API + "getUserData";
    public static final String getUserFriendListUrl = API + "getUserFriendList";
    public static final String getUserIdentityUrl = API + "getUserIdentity";
    public static final String getUserInfoUrl = API + "getUserInfo";
    public static final String getUserRaceParticularApplyUrl = API + "getUserRaceParticularApply";
    public static final String getVenueDataUrl = API + "getVenueData";
    public static final String getVenueListUrl = API + "getVenueList";
    public static final String getWithdrawListUrl = API + "getWithdrawList";
    public static final String goalScoreUrl = API + "goalScore";
    public static final String guessMemberUrl = API + "guessMember";
    /**
     * fgAction, hopAction and hupAction go into the path exactly as written, like every other name
     * here.
     */
    public static final String hopActionUrl = API + "hopAction";
    public static final String hupActionUrl = API + "hupAction";
    /**
     * indexUrl is API + "index", so it differs from API by the trailing index; API alone is never
     * used as an endpoint in this class.
     */
    public static final String indexUrl = API + "index";
    public static final String inviteFriendUrl = API + "inviteFriend";
    public static final String likeVenueUrl = API + "likeVenue";
    public static final String loginIndexUrl = API + "loginIndex";
    public static final String memberListUrl = API + "memberList";
    public static final String openChannelVideoUrl = API + "openChannelVideo";
    public static final String pointScoreUrl = API + "pointScore";
    public static final String reboundUrl = API + "rebound";
    public static final String refuseApplyCastChangeUrl = API + "refuseApplyCastChange";
    public static final String refuseCareUrl = API + "refuseCare";
    public static final String refuseFriendUrl = API + "refuseFriend";
    public static final String refuseInstitutionApplyLeaderUrl = API + "refuseInstitutionApplyLeader";
    public static final String refuseInstitutionApplyRefereeUrl = API + "refuseInstitutionApplyReferee";
    public static final String refuseParticularRaceApplyTeamUrl = API + "refuseParticularRaceApplyTeam";
    public static final String refuseRaceApplyTeamUrl = API + "refuseRaceApplyTeam";
    public static final String registerNewIndexUrl = API + "registerNewIndex";
    public static final String restMatchUrl = API + "restMatch";
    public static final String restartMatchUrl = API + "restartMatch";
    public static final String resumeChannelUrl = API + "resumeChannel";
    public static final String riseRaceRankLevelUrl = API + "riseRaceRankLevel";
    public static final String sendForgetPasswordPhoneCodeUrl = API + "sendForgetPasswordPhoneCode";
    public static final String sendPhoneCodeUrl = API + "sendPhoneCode";
    public static final String setMessageMatchUrl = API + "setMessageMatch";
    public static final String startMatchUrl = API + "startMatch";
    public static final String startMatchWithStopUrl = API + "startMatchWithStop";
    public static final String stopMatchUrl = API + "stopMatch";
    public static final String sysConfigUrl = API + "sysConfig";
    public static final String teamIndexUrl = API + "teamIndex";
    public static final String temporaryToTeamUrl = API + "temporaryToTeam";
    public static final String updateInstitutionContentUrl = API + "updateInstitutionContent";
    public static final String updateInstitutionMemberPositionUrl = API + "updateInstitutionMemberPosition";
    public static final String updateInstitutionUrl = API + "updateInstitution";
    public static final String updateParticularRaceApplyTeamUrl = API + "updateParticularRaceApplyTeam";
    public static final String updateRaceApplyTeamUrl = API + "updateRaceApplyTeam";
    public static final String updateRaceContentUrl = API + "updateRaceContent";
    /**
     * The V2 in updateRaceDataV2 is part of the path string, and there is no updateRaceData
     * constant beside it.
     */
    public static final String updateRaceDataV2Url = API + "updateRaceDataV2";
    public static final String updateRaceNotifyUrl = API + "updateRaceNotify";
    public static final String updateRankContentUrl = API + "updateRankContent";
    public static final String updateRankRefundUrl = API + "updateRankRefund";
    public static final String updateRankRewardsUrl = API + "updateRankRewards";
    public static final String updateTeamAdminNotifyUrl = API + "updateTeamAdminNotify";
    public static final String updateTeamAdminUrl = API + "updateTeamAdmin";
    public static final String updateTeamGamesUrl = API + "updateTeamGames";
    public static final String updateUserDataUrl = API + "updateUserData";
    public static final String uploadAddBbsUrl = API + "uploadAddBbs";
    public static final String uploadAddCirclePicUrl = API + "uploadAddCirclePic";
    public static final String uploadAddRacePicUrl = API + "uploadAddRacePic";
    public static final String uploadAddTeamPicUrl = API + "uploadAddTeamPic";
    public static final String uploadHeadImgUrl = API + "uploadHeadImg";
    public static final String uploadMessageMatchPicUrl = API + "uploadMessageMatchPic";
    public static final String uploadParticularRacePicUrl = API + "uploadParticularRacePic";
    public static final String uploadRacePicUrl = API + "uploadRacePic";
    /**
     * To add an endpoint, declare it after API in the same API + name form. Declaring it above API
     * will not compile, because Java rejects a static initializer that names, by simple name, a
     * static field declared later in the class.
     */
    public static final String uploadTeamPicUrl = API + "uploadTeamPic";
}
