/*
 * Personal-centre requests: a single call fetches the user's prediction order list. It registers
 * the MyOrderResponse type on the callback first, then posts the caller's form body to
 * ApiConfig.getMyFinanceOrderListAndroidUrl through ApiServer.INSTANCE.
 */
package com.pelranex.dongbao.net;

import com.google.gson.reflect.TypeToken;
import com.pelranex.dongbao.bean.responseBean.MyOrderResponse;
import com.pelranex.dongbao.common.ApiConfig;

import java.util.HashMap;

/**
 * @program: dongbao
 * @description: 个人中心相关网络请求
 */
public class ApiUserServer {

    private static ApiUserServer mInstance;

    private ApiServer mApiserver = ApiServer.INSTANCE;

    public static ApiUserServer getInstance() {
        if (mInstance == null) {
            synchronized (ApiUserServer.class) {
                if (mInstance == null) {
                    mInstance = new ApiUserServer();
                }
            }
        }
        return mInstance;
    }

    /**
     * 查询我的预测订单列表
     */
    public void getMyFinaceOrderList(HashMap<String,String> body,NormalCallback cb){
        // The anonymous TypeToken subclass keeps the generic argument MyOrderResponse visible at
        // runtime for Gson.
        TypeToken<NormalResponseModel<MyOrderResponse>> myOrderResponse = new TypeToken<NormalResponseModel<MyOrderResponse>>(){};
        cb.initCallback(myOrderResponse);
        String url= ApiConfig.getMyFinanceOrderListAndroidUrl;
        mApiserver.dongBaoPost(url,body,cb);
    }

}
