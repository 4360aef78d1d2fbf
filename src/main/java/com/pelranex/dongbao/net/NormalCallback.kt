/*
 * Parses the response text delivered by ApiServer's Single and routes each outcome to abstract
 * hooks that subclasses implement. initCallback must be called before the request so gsonExchange
 * has the TypeToken for NormalResponseModel. Request failures and non-success replies both pass
 * through onError, which turns exception types into string resources for onApiLoadError.
 * SingleObserver's onSubscribe is not overridden here, so concrete subclasses supply it.
 */
package com.pelranex.dongbao.net

import android.accounts.NetworkErrorException
import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.guuguo.android.lib.utils.LogUtil
import com.guuguo.common.utils.StringUtils
import com.pelranex.dongbao.R
import com.pelranex.dongbao.app.MyApplication
import io.reactivex.SingleObserver
import org.json.JSONObject
import java.io.IOException
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

abstract class NormalCallback<T> : SingleObserver<String> {
    private var dataType: TypeToken<*>? = null

    companion object {
        val normalDate = "yyyy-MM-dd HH:mm:ss"
    }

    fun <H> initCallback(dataType: TypeToken<H>) {
        this.dataType = dataType
    }

    override fun onSuccess(value: String?) {
        gsonExchange(StringUtils.safe(value))
    }

    open fun gsonExchange(result: String) {
        // An empty body counts as success with no data.
        if (TextUtils.isEmpty(result)) {
            onApiLoadSuccess(null)
            return
        }
        // If typed parsing throws, the raw JSON is read instead: a body like
        // {"data":{"info":[],"msg":"ok"}} calls onApiLoadNoData and then
        // onApiLoadSuccessWithMsg("ok"), while a missing data object or unparseable text lands in
        // onApiLoadError with the raw body.
        val responsModel = try {
            NormalResponseModel.getResponsModel<Any>(dataType, result)
        } catch (e: Exception) {
            var jsonObject: JSONObject? = null
            try {
                jsonObject = JSONObject(result)

                if (jsonObject.getJSONObject("data").length() != 0) {
                    if (jsonObject.getJSONObject("data").getJSONArray("info").length() == 0 || jsonObject.getJSONObject("data").getJSONObject("info") == JSONObject.NULL) {
                        onApiLoadNoData()
                    }
                    val msg = jsonObject.getJSONObject("data").optString("msg")
                    onApiLoadSuccessWithMsg(msg)
                }
            } catch (e1: Exception) {
                onApiLoadError(StringUtils.safe(result))
            }
            return
        }
        var errorMsg: String? = ""
        // ret 200 with data code 0 leaves errorMsg empty; ret 200 with code 3 and msg "busy" sends
        // IOException("busy") to onError, which passes "busy" to onApiLoadError, and ret 502 uses
        // the fixed server-fault text.
        if (responsModel.ret == 200) {
            if (responsModel.data.code != 0) {
                errorMsg = responsModel.data.msg
            }
        } else if (responsModel.ret >= 500) {
            errorMsg = "服务器故障"
        } else {
            errorMsg = "对接错误"
        }
        // Runs for every parsed model, before either the success or the error hook.
        onApiLoadSuccessResponseAll(responsModel)
        if (StringUtils.isEmpty(errorMsg)) {
            try {
                // Exceptions thrown by these two hooks are caught and reported through
                // onApiLoadError with the raw body.
                onApiLoadSuccessWithMsg(responsModel?.data?.msg as String)
                onApiLoadSuccess(responsModel?.data?.info as T)
            } catch (e: Exception) {
                onApiLoadError(StringUtils.safe(result))
            }

        } else {
            onError(IOException(errorMsg))
        }

    }

    abstract fun onApiLoadSuccessResponseAll(responsModel: NormalResponseModel<Any>)

    abstract fun onApiLoadSuccess(data: T?)

    abstract fun onApiLoadSuccessWithMsg(msg: String)

    abstract fun onApiLoadError(errorMsg: String)

    abstract fun onApiLoadNoData()

    abstract fun onNetError()

    /**
     * Checks run from most to least specific: SocketTimeoutException is an InterruptedIOException,
     * and every class here except NetworkErrorException is an IOException, so reordering would
     * hide the specific messages. A null e does nothing, and any other throwable is only logged.
     */
    override fun onError(e: Throwable?) {
        if (e != null) {
            LogUtil.printRequestServerError(e, StringUtils.safe(e.message))
            if (e is SocketTimeoutException) {
                onApiLoadError(MyApplication.getInstance().getString(R.string.state_network_timeout))
            } else if (e is NetworkErrorException) {
                onApiLoadError(MyApplication.getInstance().getString(R.string.state_network_error))
            } else if (e is UnknownHostException) {
                onApiLoadError(MyApplication.getInstance().getString(R.string.state_network_unknown_host))
            } else if (e is ConnectException) {
                onApiLoadError(MyApplication.getInstance().getString(R.string.state_network_unknown_host))
            } else if (e is InterruptedIOException) {
                onApiLoadError(MyApplication.getInstance().getString(R.string.state_network_interrupted))
            } else if (e is IOException) {
                onApiLoadError(StringUtils.safe(e.message))
            }
        }
    }

}
