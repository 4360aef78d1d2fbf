/*
 * Schedule-record requests for live events: one asks whether a record is cancelled and one deletes
 * a record. Both register a response type on the caller's NormalCallback, then post the form body
 * to an ApiConfig URL via ApiServer.INSTANCE.
 */
package com.pelranex.dongbao.net;

import com.google.gson.reflect.TypeToken;
import com.pelranex.dongbao.bean.CancelBean;
import com.pelranex.dongbao.common.ApiConfig;

import java.util.HashMap;

/**
 * @program: dongbao
 * @description: 直播活动相关请求
 */
public class ApiZbhdServer {

    private static ApiZbhdServer mInstance;

    private ApiServer mApiserver = ApiServer.INSTANCE;

    public static ApiZbhdServer getInstance() {
        if (mInstance == null) {
            synchronized (ApiZbhdServer.class) {
                if (mInstance == null) {
                    mInstance = new ApiZbhdServer();
                }
            }
        }
        return mInstance;
    }

    /**
     * 查询赛程记录是否取消
     */
    public void getScheduleRecordCancelUrl(HashMap<String,String> body,NormalCallback cb){
        // The cancellation query is the only call here with a typed payload, CancelBean.
        TypeToken<NormalResponseModel<CancelBean>> process = new TypeToken<NormalResponseModel<CancelBean>>(){};
        cb.initCallback(process);
        String url= ApiConfig.getScheduleRecordCancelUrl;
        mApiserver.dongBaoPost(url,body,cb);
    }

    /**
     * 删除赛程事件记录
     */
    public void delScheduleRecordUrl(HashMap<String,String> body,NormalCallback cb){
        // Deletion expects only the NormalResponseModel envelope, with Object as its data type.
        cb.initCallback(new TypeToken<NormalResponseModel<Object>>(){});
        String url= ApiConfig.delScheduleRecordUrl;
        mApiserver.dongBaoPost(url,body,cb);
    }
}
