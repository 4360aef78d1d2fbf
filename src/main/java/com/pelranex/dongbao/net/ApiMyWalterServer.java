/*
 * Wallet requests cover a balance lookup, the withdrawal history and a withdrawal submission. Each
 * one gives the caller's NormalCallback a Gson TypeToken and then posts the form body to an
 * ApiConfig URL through ApiServer.INSTANCE. Results arrive only through the callback.
 */
package com.pelranex.dongbao.net;

import com.google.gson.reflect.TypeToken;
import com.pelranex.dongbao.bean.MyWalterBean;
import com.pelranex.dongbao.bean.responseBean.TxjlResponse;
import com.pelranex.dongbao.common.ApiConfig;

import java.util.HashMap;

/**
 * @program: dongbao
 * @description: 我的钱包接口
 */
public class ApiMyWalterServer {

    private static ApiMyWalterServer mInstance;

    private ApiServer mApiserver = ApiServer.INSTANCE;

    /**
     * Double-checked lazy creation; the lock is taken only while the instance is still null.
     */
    public static ApiMyWalterServer getInstance() {
        if (mInstance == null) {
            synchronized (ApiMyWalterServer.class) {
                if (mInstance == null) {
                    mInstance = new ApiMyWalterServer();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取用户余额
     */
    public void getUserBalanceUrl(HashMap<String,String> body,NormalCallback cb){
        // Despite the local name, the token describes a MyWalterBean payload for the balance
        // reply.
        TypeToken<NormalResponseModel<MyWalterBean>> anchorRaceInfo = new TypeToken<NormalResponseModel<MyWalterBean>>(){};
        cb.initCallback(anchorRaceInfo);
        String url= ApiConfig.getUserBalanceUrl;
        mApiserver.dongBaoPost(url,body,cb);
    }

    /**
     * 提现记录
     */
    public void getWithdrawList(HashMap<String,String> body,NormalCallback cb){
        TypeToken<NormalResponseModel<TxjlResponse>> anchorRaceInfo = new TypeToken<NormalResponseModel<TxjlResponse>>(){};
        cb.initCallback(anchorRaceInfo);
        String url= ApiConfig.getWithdrawListUrl;
        mApiserver.dongBaoPost(url,body,cb);
    }

    /**
     * 提现
     */
    public void addWithdraw(HashMap<String,String> body,NormalCallback cb){
        // Submitting a withdrawal expects no typed payload, so only the envelope of the reply is
        // described.
        cb.initCallback(new TypeToken<NormalResponseModel<Object>>(){});
        String url= ApiConfig.addWithdrawUrl;
        mApiserver.dongBaoPost(url,body,cb);
    }
}
