/*
 * Thin client for anchor and channel endpoints: each method registers the expected response type
 * on the caller's NormalCallback, takes a fixed URL from ApiConfig and posts the caller's form
 * body through the shared ApiServer.INSTANCE with dongBaoPost. Nothing is returned; results reach
 * the caller only through that callback. Only the schedule-channel and apply-list requests name a
 * concrete payload type.
 */
package com.pelranex.dongbao.net;

import com.google.gson.reflect.TypeToken;
import com.pelranex.dongbao.bean.AnchorRaceInfoBean;
import com.pelranex.dongbao.bean.responseBean.AnchorApplyResponse;
import com.pelranex.dongbao.common.ApiConfig;

import java.util.HashMap;

public class ApiAnchorServer {
    /**
     * Created lazily on the first getInstance call and reused after that.
     */
    private static ApiAnchorServer mInstance;

    /**
     * Every request in this class goes out through this one ApiServer.INSTANCE, the same object
     * the other Api*Server classes in this package use.
     */
    private ApiServer mApiserver = ApiServer.INSTANCE;

    public static ApiAnchorServer getInstance() {
        if (mInstance == null) {
            synchronized (ApiAnchorServer.class) {
                // Checked again inside the class lock so that two threads that both saw null on
                // the first check still create only one instance.
                if (mInstance == null) {
                    mInstance = new ApiAnchorServer();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取某个频道
     */
    public void getScheduleChannel(HashMap<String,String> body,NormalCallback cb){
        // The anonymous subclass lets Gson see the full generic type
        // NormalResponseModel<AnchorRaceInfoBean> at runtime, which a plain class literal would
        // erase.
        TypeToken<NormalResponseModel<AnchorRaceInfoBean>> anchorRaceInfo = new TypeToken<NormalResponseModel<AnchorRaceInfoBean>>(){};
        cb.initCallback(anchorRaceInfo);
        String url= ApiConfig.getScheduleChannelUrl;
        mApiserver.dongBaoPost(url,body,cb);
    }

    /**
     * 开启频道
     */
    public void resumeChannel(HashMap<String,String> body,NormalCallback cb){
        // With Object as the payload type, no bean is named for this reply; the other channel
        // switches and the apply decisions below use the same token.
        cb.initCallback(new TypeToken<NormalResponseModel<Object>>(){});
        String url=ApiConfig.resumeChannelUrl;
        mApiserver.dongBaoPost(url,body,cb);
    }

    /**
     * 关闭频道
     */
    public void disableChannel(HashMap<String,String> body,NormalCallback cb){
        cb.initCallback(new TypeToken<NormalResponseModel<Object>>(){});
        String url=ApiConfig.disableChannelUrl;
        mApiserver.dongBaoPost(url,body,cb);
    }

    /**
     * 开启频道视频推流接口
     */
    public void openChannelVideo(HashMap<String,String> body,NormalCallback cb){
        cb.initCallback(new TypeToken<NormalResponseModel<Object>>(){});
        String url=ApiConfig.openChannelVideoUrl;
        mApiserver.dongBaoPost(url,body,cb);
    }

    /**
     * 关闭频道视屏推流
     */
    public void closeChannelVideo(HashMap<String,String> body,NormalCallback cb){
        cb.initCallback(new TypeToken<NormalResponseModel<Object>>(){});
        String url=ApiConfig.closeChannelVideoUrl;
        mApiserver.dongBaoPost(url,body,cb);
    }

    /**
     * 主播申请列表
     */
    public void getAnchorApplyList(HashMap<String,String> body,NormalCallback cb){
        TypeToken<NormalResponseModel<AnchorApplyResponse>> anchorResponse = new TypeToken<NormalResponseModel<AnchorApplyResponse>>(){};
        cb.initCallback(anchorResponse);
        String url=ApiConfig.getAnchorApplyListUrl;
        mApiserver.dongBaoPost(url,body,cb);
    }

    /**
     * 同意主播申请
     */
    public void agreeAnchorApply(HashMap<String,String> body,NormalCallback cb){
        cb.initCallback(new TypeToken<NormalResponseModel<Object>>(){});
        String url=ApiConfig.agreeAnchorApplyUrl;
        mApiserver.dongBaoPost(url,body,cb);

    }

    /**
     * 拒绝主播申请
     */
    public void cancelAnchorApply(HashMap<String,String> body,NormalCallback cb){
        cb.initCallback(new TypeToken<NormalResponseModel<Object>>(){});
        String url=ApiConfig.cancelAnchorApplyUrl;
        mApiserver.dongBaoPost(url,body,cb);
    }


}
