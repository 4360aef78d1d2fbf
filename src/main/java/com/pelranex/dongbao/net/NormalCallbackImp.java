/*
 * No-op adapter for NormalCallback whose one real step turns an error message into a JSONObject
 * and forwards it to onApiLoadErrorWithJson, so subclasses override only the hooks they need.
 */
package com.pelranex.dongbao.net;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class NormalCallbackImp<T> extends NormalCallback<T> {
    public JSONObject jsonObject=new JSONObject();

    @Override
    public void onNetError() {

    }

    @Override
    public void onApiLoadSuccess(T data) {

    }

    public void onApiLoadErrorWithJson(JSONObject object) {

    }

    @Override
    public void onApiLoadError(String errMsg) {
        try {
            // If errMsg is not valid JSON, for example plain text such as timeout, the exception
            // is printed and the previous jsonObject, initially empty, is forwarded instead.
            jsonObject = new JSONObject(errMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onApiLoadErrorWithJson(jsonObject);
    }

    @Override
    public void onSubscribe(Disposable s) {

    }

    @Override
    public void onApiLoadSuccessWithMsg(String msg) {

    }

    @Override
    public void onApiLoadNoData() {

    }

    @Override
    public void onApiLoadSuccessResponseAll(NormalResponseModel<Object> responseAll) {

    }
}
