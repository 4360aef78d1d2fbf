/*
 * Request façade for organiser-side management of institutions, team games, schedules, team
 * applications and friends. Each method hands a Gson TypeToken to the caller's NormalCallback,
 * reads the matching endpoint constant from ApiConfig and posts the form body through the shared
 * ApiServer.INSTANCE. Replies come back only through the callback. Write actions expect
 * NormalResponseModel<Object>, while list queries name a bean, or a List of MRaceBean for the race
 * groups.
 */
package com.pelranex.dongbao.net;

import com.google.gson.reflect.TypeToken;
import com.pelranex.dongbao.bean.InstitutionApplyTeamBean;
import com.pelranex.dongbao.bean.MRaceBean;
import com.pelranex.dongbao.bean.TeamScheduleListBean;
import com.pelranex.dongbao.bean.TeamUserApplyListBean;
import com.pelranex.dongbao.bean.UserFriendListBean;
import com.pelranex.dongbao.common.ApiConfig;

import java.util.HashMap;
import java.util.List;

public class ApiManagerServer {
    
    private static ApiManagerServer mInstance;
    /**
     * Shared sender; the class itself keeps no per-request state, so every method depends only on
     * its arguments.
     */
    private ApiServer mApiserver = ApiServer.INSTANCE;

    public static ApiManagerServer getInstance() {
        if (mInstance == null) {
            synchronized (ApiManagerServer.class) {
                // The second null check under the class lock stops two racing threads from each
                // building an instance.
                if (mInstance == null) {
                    mInstance = new ApiManagerServer();
                }
            }
        }
        return mInstance;
    }

    /**
     * 更新赛事组织修改内容
     */
    public void updateInstitutionContentUrl(HashMap<String,String> body,NormalCallback cb){
        // The callback gets its type before dongBaoPost runs, because the post is handed that same
        // callback and may answer through it.
        cb.initCallback(new TypeToken<NormalResponseModel<Object>>(){});
        String url=ApiConfig.updateInstitutionContentUrl;
        mApiserver.dongBaoPost(url,body,cb);
    }

    /**
     * 更新赛事体系后台通知
     */
    public void updateTeamAdminNotifyUrl(HashMap<String,String> body,NormalCallback cb){
        cb.initCallback(new TypeToken<NormalResponseModel<Object>>(){});
        String url=ApiConfig.updateTeamAdminNotifyUrl;
        mApiserver.dongBaoPost(url,body,cb);
    }

    /**
     * 添加赛程相关团体
     */
    public void addTeamGamesUrl(HashMap<String,String> body,NormalCallback cb){
        cb.initCallback(new TypeToken<NormalResponseModel<Object>>(){});
        String url=ApiConfig.addTeamGamesUrl;
        mApiserver.dongBaoPost(url,body,cb);
    }

    /**
     * 更新赛程相关团体
     */
    public void updataTeamGamesUrl(HashMap<String,String> body,NormalCallback cb){
        // Callers reach this as updataTeamGamesUrl; it targets ApiConfig.updateTeamGamesUrl, the
        // update counterpart of addTeamGamesUrl above.
        cb.initCallback(new TypeToken<NormalResponseModel<Object>>(){});
        String url=ApiConfig.updateTeamGamesUrl;
        mApiserver.dongBaoPost(url,body,cb);
    }

    /**
     * 赛程列表
     */
    public void getTeamScheduleListUrl(HashMap<String,String> body,NormalCallback cb){
        // Captures NormalResponseModel<TeamScheduleListBean> as a runtime type, so the callback is
        // given the schedule bean type rather than an erased class.
        TypeToken<NormalResponseModel<TeamScheduleListBean>> type = new TypeToken<NormalResponseModel<TeamScheduleListBean>>(){};
        cb.initCallback(type);
        String url=ApiConfig.getTeamScheduleListUrl;
        mApiserver.dongBaoPost(url,body,cb);
    }

    /**
     * 标记比分/增删子赛事
     */
    public void addTeamEventsUrl(HashMap<String,String> body,NormalCallback cb){
        cb.initCallback(new TypeToken<NormalResponseModel<Object>>(){});
        String url=ApiConfig.addTeamEventsUrl;
        mApiserver.dongBaoPost(url,body,cb);
    }

    /**
     * 赛事列表
     */
    public void getRaceParticularGroupList(HashMap<String,String> body,NormalCallback cb){
        // Unlike the other queries, the payload here is a List of MRaceBean directly, so the data
        // field is expected to be a JSON array rather than an object.
        TypeToken<NormalResponseModel<List<MRaceBean>>> type = new TypeToken<NormalResponseModel<List<MRaceBean>>>(){};
        cb.initCallback(type);
        String url=ApiConfig.getRaceParticularGroupListUrl;
        mApiserver.dongBaoPost(url,body,cb);
    }

    /**
     * 获取当前机构申请的列表
     */
    public void getInstitutionApplyTeam(HashMap<String,String> body,NormalCallback cb){
        // Institution applications and the user applications below use separate beans and
        // endpoints and are not interchangeable.
        TypeToken<NormalResponseModel<InstitutionApplyTeamBean>> type = new TypeToken<NormalResponseModel<InstitutionApplyTeamBean>>(){};
        cb.initCallback(type);
        String url=ApiConfig.getInstitutionApplyTeamUrl;
        mApiserver.dongBaoPost(url,body,cb);
    }

    /**
     * 获取申请团体列表
     */
    public void getTeamUserApplyListUrl(HashMap<String,String> body,NormalCallback cb){
        TypeToken<NormalResponseModel<TeamUserApplyListBean>> type = new TypeToken<NormalResponseModel<TeamUserApplyListBean>>(){};
        cb.initCallback(type);
        String url=ApiConfig.getTeamUserApplyListUrl;
        mApiserver.dongBaoPost(url,body,cb);
    }

    /**
     * 获取好友列表
     */
    public void getUserFriendListUrl(HashMap<String,String> body,NormalCallback cb){
        // UserFriendListBean is the only friend-related bean here, while inviteFriendUrl below
        // declares only Object.
        TypeToken<NormalResponseModel<UserFriendListBean>> type = new TypeToken<NormalResponseModel<UserFriendListBean>>(){};
        cb.initCallback(type);
        String url=ApiConfig.getUserFriendListUrl;
        mApiserver.dongBaoPost(url,body,cb);
    }

    /**
     * 审核机构申请的团体
     */
    public void auditInstitutionApplyTeam(HashMap<String,String> body,NormalCallback cb){
        // Auditing, team-application handling and friend invitations all use the untyped Object
        // reply, so none of them declares a bean for its result.
        cb.initCallback(new TypeToken<NormalResponseModel<Object>>(){});
        String url=ApiConfig.auditInstitutionApplyTeamUrl;
        mApiserver.dongBaoPost(url,body,cb);
    }

    /**
     * 处理团体申请/邀请已有团体
     */
    public void auditTeamUserApplyUrl(HashMap<String,String> body,NormalCallback cb){
        cb.initCallback(new TypeToken<NormalResponseModel<Object>>(){});
        String url=ApiConfig.auditTeamUserApplyUrl;
        mApiserver.dongBaoPost(url,body,cb);
    }

    /**
     * 添加好友/邀请好友
     */
    public void inviteFriendUrl(HashMap<String,String> body,NormalCallback cb){
        // No check is made on body here; whatever map the caller builds is handed to dongBaoPost
        // unchanged.
        cb.initCallback(new TypeToken<NormalResponseModel<Object>>(){});
        String url=ApiConfig.inviteFriendUrl;
        mApiserver.dongBaoPost(url,body,cb);
    }

}
