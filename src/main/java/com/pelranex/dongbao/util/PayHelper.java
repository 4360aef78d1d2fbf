/*
 * Runs an Alipay payment off the calling thread and reports the outcome through PayCallback. pay
 * starts a worker thread that calls payV2 with the order string and posts the result map to
 * handler. The handler turns status 9000 into onPaySuccess and any other status into onPayFailure.
 */
package com.pelranex.dongbao.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.pelranex.dongbao.bean.PayResult;

import java.util.Map;

public class PayHelper {

    private Activity activity;

    private PayCallback listener;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
            String resultInfo = payResult.getResult();

            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                listener.onPaySuccess();
            } else {
                // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                listener.onPayFailure("支付失败");
            }
        }
    };

    public PayHelper(Activity activity) {
        this.activity = activity;
    }

    public void pay(final String orderInfo, PayCallback callback) {
        // The callback is a single field, so if a second pay starts before the first result
        // arrives, both results go to the newer callback.
        this.listener = callback;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // Blocks the worker thread until the payment flow returns its result map.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public interface PayCallback {
        void onPaySuccess();

        void onPayFailure(String errMessage);
    }

}
