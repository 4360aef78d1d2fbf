/*
 * Sends form and multipart posts over one shared OkHttp client, blocking the calling thread until
 * the answer comes. Both paths first pass their fields through withUser, which adds the login
 * token and uid, and then build the body. request parses the JSON answer into ResultJSON, while
 * upload returns the raw text. The remaining post and upload methods only forward to these two.
 */
package com.pelranex.dongbao.common;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.pelranex.dongbao.bean.ResultJSON;

import org.apache.http.NameValuePair;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The blocking requests of the older screens, made on their background threads. As in ApiServer,
 * a request carries the stored token and uid once a user is logged in.
 */
public class HttpHelper {

    /**
     * Every call shares this client, so connections are pooled. Only the connect timeout is set,
     * at 7 seconds; reads and writes keep OkHttp's defaults.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(7, TimeUnit.SECONDS).build();

    /**
     * Posts the fields as a form and parses the answer ({"ret":..,"data":{..}}; data stays JSON
     * text, msg is data's msg). Null when the server can't be reached, answers no JSON, or the
     * address is none (a screen may post to "" after a step that sends nothing, e.g. a payment).
     */
    public static ResultJSON request(String url, List<? extends NameValuePair> params, Context context) {
        Map<String, Object> fields = new LinkedHashMap<>();
        // A repeated name keeps its first position but takes its last value, since later puts
        // overwrite.
        for (NameValuePair pair : params) {
            fields.put(pair.getName(), pair.getValue());
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> field : withUser(fields).entrySet()) {
            // Each value is sent as text, so a null value goes out as the word null.
            form.add(field.getKey(), String.valueOf(field.getValue()));
        }
        try {
            // execute() blocks, and on Android's main thread that throws, so callers must be on a
            // worker thread. An empty or malformed url makes Request.Builder throw
            // IllegalArgumentException, which is caught below and becomes null.
            Response response = client.newCall(new Request.Builder().url(url).post(form.build()).build()).execute();
            ResultJSON result = JSON.parseObject(response.body().string(), ResultJSON.class);
            if (result != null) {
                // The HTTP code is kept alongside the parsed body, so a non-200 answer that still
                // carries JSON comes back as a result, not as null.
                result.status = response.code();
                // Only an object in data is searched. With msg absent and data {"msg":"ok"}, msg
                // becomes ok; data that is an array or plain text leaves msg null.
                if (result.msg == null && result.data != null && result.data.startsWith("{")) {
                    result.msg = JSON.parseObject(result.data).getString("msg");
                }
            }
            return result;
        } catch (IOException | JSONException | IllegalArgumentException e) {
            return null;
        }
    }

    public static ResultJSON post(String url, List<? extends NameValuePair> params, Context context) {
        return request(url, params, context);
    }

    public static ResultJSON postHttp(String url, List<? extends NameValuePair> params, Context context) {
        return request(url, params, context);
    }

    public static ResultJSON postParams(String url, List<? extends NameValuePair> params, Context context) {
        return request(url, params, context);
    }

    /**
     * Posts the fields and files as multipart/form-data and gives back the answer's text, or null
     * when the server can't be reached. A file's key is {field name, file name}.
     */
    public static String upload(String url, Map<String, ?> params, Map<String[], byte[]> files, Context context) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> field : withUser(params).entrySet()) {
            body.addFormDataPart(field.getKey(), String.valueOf(field.getValue()));
        }
        for (Map.Entry<String[], byte[]> file : files.entrySet()) {
            // Every file is labelled image/jpeg whatever its bytes hold. A key {"pic","a.jpg"}
            // makes a part named pic with file name a.jpg.
            body.addFormDataPart(file.getKey()[0], file.getKey()[1], RequestBody.create(MediaType.parse("image/jpeg"), file.getValue()));
        }
        try {
            // The text is returned whatever the HTTP code. Only IOException becomes null, so other
            // failures, such as a bad url, reach the caller.
            return client.newCall(new Request.Builder().url(url).post(body.build()).build()).execute().body().string();
        } catch (IOException e) {
            return null;
        }
    }

    public static String uploadFile(String url, Map<String, ?> params, Map<String[], byte[]> files, Context context) {
        return upload(url, params, files, context);
    }

    public static String uploadFiles(String url, Map<String, ?> params, Map<String[], byte[]> files, Context context) {
        return upload(url, params, files, context);
    }

    public static String postMultipart(String url, Map<String, ?> params, Map<String[], byte[]> files, Context context) {
        return upload(url, params, files, context);
    }

    /**
     * The fields, then the stored token and uid in place of any the caller put, when a user id is
     * stored.
     */
    private static Map<String, Object> withUser(Map<String, ?> params) {
        // The fields are copied, so the caller's map is left unchanged.
        Map<String, Object> fields = new LinkedHashMap<String, Object>(params);
        UserPreferences prefs = UserPreferences.INSTANCE;
        if (!TextUtils.isEmpty(prefs.getId())) {
            // An existing token or uid key is overwritten but keeps its place in the order. With
            // no stored id, the caller's own values go out unchanged.
            fields.put("token", prefs.getToken());
            fields.put("uid", prefs.getId());
        }
        return fields;
    }
}
