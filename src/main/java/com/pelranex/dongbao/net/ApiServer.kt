/*
 * Sends form requests and hands the response text to a NormalCallback. The dongBaoPost overloads
 * add the stored token and uid when a user id is present, then delegate to apiPostWithMultiFile.
 * That method checks connectivity, builds a multipart form of text fields and PNG parts, and
 * executes it on the io scheduler. The callback's onSuccess or onError then runs on the Android
 * main thread.
 */
package com.pelranex.dongbao.net

import android.accounts.NetworkErrorException
import android.text.TextUtils
import android.widget.Toast
import com.guuguo.android.lib.utils.LogUtil
import com.guuguo.android.lib.utils.NetworkState
import com.guuguo.common.utils.StringUtils
import com.pelranex.dongbao.app.MyApplication
import com.pelranex.dongbao.common.ImageUtil
import com.pelranex.dongbao.common.NetworkUtils
import com.pelranex.dongbao.common.UserPreferences
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import okhttp3.Call
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.io.File
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit

object ApiServer {
    var sp: UserPreferences = UserPreferences
    /**
     * One client serves every request, with a 7-second connect timeout that surfaces in
     * NormalCallback.onError as SocketTimeoutException.
     */
    var mOkHttpClient = OkHttpClient.Builder().connectTimeout(7, TimeUnit.SECONDS).build()
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")


    fun dongBaoPost(httpurl: String, bs: ByteArray?, hashMap: HashMap<String, String>, callback: NormalCallback<*>) {
        // The caller's map is modified in place, so reusing it carries these entries into later
        // requests; only this overload and the map-only one add first_get_time.
        if (!StringUtils.isEmpty(sp.id)) {
            hashMap.put("token", sp.token)
            hashMap.put("uid", sp.id)
            hashMap.put("first_get_time", System.currentTimeMillis().toString())
        }
        val list = ArrayList<ByteArray>()
        bs?.let {
            list.add(it)
        }
        apiPostWithMultiFile(httpurl, list, "", hashMap, callback)
    }

    fun dongBaoPost(httpurl: String, file: ArrayList<ByteArray>, hashMap: HashMap<String, String>, callback: NormalCallback<*>) {
        if (!StringUtils.isEmpty(sp.id)) {
            hashMap.put("token", sp.token)
            hashMap.put("uid", sp.id)
        }
        apiPostWithMultiFile(httpurl, file, "", hashMap, callback)

    }

    fun dongBaoPost(httpurl: String, imageUrl: String, hashMap: HashMap<String, String>, callback: NormalCallback<*>) {
        if (!StringUtils.isEmpty(sp.id)) {
            hashMap.put("token", sp.token)
            hashMap.put("uid", sp.id)
        }
        apiPostWithMultiFile(httpurl, ArrayList(), imageUrl, hashMap, callback)
    }

    fun dongBaoPost(httpurl: String, hashMap: HashMap<String, String>, callback: NormalCallback<*>) {
        dongBaoPost(httpurl, null, hashMap, callback)
    }

    fun apiPostWithMultiFile(httpurl: String, files: ArrayList<ByteArray>, imgUrls: String, hashMap: HashMap<String, String>, callback: NormalCallback<*>) {
        val networkType = NetworkUtils.getNetworkType(MyApplication.getInstance().baseContext)
        // An empty network type counts as offline: a toast shows, onNetError runs and no request
        // is sent, so neither onSuccess nor onError fires.
        if (TextUtils.isEmpty(networkType)) {
            Toast.makeText(MyApplication.getInstance().baseContext, "请检查是否有网络", Toast.LENGTH_SHORT).show()
            callback.onNetError()
            return
        }
        val request: Request
        // An empty map yields a plain GET without a body, and any files or image path are dropped.
        if (hashMap.isEmpty()) {
            request = Request.Builder().url(httpurl).build()
        } else {
            val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
            for (entry in hashMap.entries) {
                multipartBuilder.addFormDataPart(entry.key, "" + entry.value)
            }
            for (bs in files) {
                val body = RequestBody.create(MediaType.parse("image/png"), bs)
                // Each byte array becomes its own PNG part under the shared name photo, so two
                // arrays send two photo parts.
                multipartBuilder.addPart(Headers.of("Content-Disposition", "form-data; name=\"photo\";filename=\"" + ImageUtil.fileName() + "\""), body)
            }
            if (!TextUtils.isEmpty(imgUrls)) {
                // A non-empty path adds the file at that path as one more photo part.
                multipartBuilder.addFormDataPart("photo", ImageUtil.fileName(), RequestBody.create(MediaType.parse("image/png"), File(imgUrls)))
            }

            val builder = Request.Builder()
            builder.post(multipartBuilder.build())
            builder.url(httpurl)
            LogUtil.printRequestServer(httpurl)
            request = builder.build()
        }

        // The Call is created here but executed inside map on an io thread; anything thrown there
        // reaches the callback's onError on the main thread.
        Single.just(mOkHttpClient.newCall(request))
                .map(Function<Call, String> { call ->
                    // Connectivity is checked again on the worker thread before the call runs
                    if (!NetworkState.isConnected()) {
                        throw NetworkErrorException()
                    }
                    // execute blocks and does not throw on HTTP error statuses, so their body text
                    // also reaches onSuccess.
                    call.execute().body()!!.string()
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback)

    }
}
