/*
 * Copies resultStatus and result out of the map that PayTask.payV2 returns; any other keys are
 * dropped.
 */
package com.pelranex.dongbao.bean;

import java.util.Map;

/**
 * 支付宝 result of PayTask.payV2: resultStatus "9000" is paid; result is the signed reply.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // Map.get gives null for a missing key, so either getter may return null.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
