package com.pelranex.dongbao.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.google.gson.reflect.TypeToken;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.bean.AdBean;
import com.pelranex.dongbao.bean.DataJSON;
import com.pelranex.dongbao.bean.ResultJSON;
import com.pelranex.dongbao.bean.VersionBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.HttpHelper;
import com.pelranex.dongbao.common.UserPreferences;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.ApiServerStandIn;

/**
 * The net layer against the API server stand-in, started on this test's own data folder
 * (src/test/resources/netdata) at the address the app is set to.
 */
@RunWith(RobolectricTestRunner.class)
public class NetLayerTest {

    /** Keeps what the callback was told. */
    static class Result<T> extends NormalCallbackImp<T> {
        /**
         * done is set by every callback except onApiLoadNoData. A no-data answer therefore ends
         * post's wait only because onApiLoadSuccessWithMsg is also called, as
         * bodyThatDoesNotFitTakesTheJsonFallback shows.
         */
        boolean done, success, noData, netError;
        T data;
        String error, msg;

        @Override
        public void onApiLoadSuccess(T data) {
            this.success = true;
            this.data = data;
            done = true;
        }

        @Override
        public void onApiLoadError(String errMsg) {
            error = errMsg;
            done = true;
        }

        @Override
        public void onApiLoadSuccessWithMsg(String msg) {
            this.msg = msg;
            done = true;
        }

        @Override
        public void onApiLoadNoData() {
            noData = true;
        }

        @Override
        public void onNetError() {
            netError = true;
            done = true;
        }
    }

    @Before
    public void startServer() throws Exception {
        File data = new File(getClass().getResource("/netdata").toURI());
        ApiServerStandIn.start(URI.create(ApiConfig.BASE_URL).getPort(), data.getPath());
        // This resets the stored id before each test, so a test that never calls logIn sends no
        // token or uid, as loggedOutPostCarriesNoToken checks.
        UserPreferences.INSTANCE.setId("");
    }

    @After
    public void stopServer() {
        // The server is stopped after every test, because startServer starts it again on the same
        // port before the next one.
        ApiServerStandIn.stop();
    }

    private static String url(String name) {
        // Every endpoint sits under api/ after the base address; for example, version becomes
        // BASE_URL followed by api/version.
        return ApiConfig.BASE_URL + "api/" + name;
    }

    private static void logIn() {
        UserPreferences.INSTANCE.setId("7");
        UserPreferences.INSTANCE.setToken("tk7");
    }

    /** Posts through ApiServer, expecting a VersionBean, and idles the main looper until the answer. */
    private static Result<VersionBean> post(String name, HashMap<String, String> fields) throws Exception {
        Result<VersionBean> result = new Result<>();
        // The type token sets the shape the callback reads the answer into, NormalResponseModel of
        // VersionBean, which is how code 0's info becomes result.data.
        result.initCallback(new TypeToken<NormalResponseModel<VersionBean>>() {});
        ApiServer.INSTANCE.dongBaoPost(url(name), fields, result);
        // Up to 100 rounds of a 50 ms sleep allow about five seconds in all. The looper is idled
        // each round so that callbacks posted to it can run.
        for (int i = 0; i < 100 && !result.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A last idle runs anything posted to the main looper during the final round, before the
        // result is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no answer for " + name, result.done);
        return result;
    }

    private static HashMap<String, String> fields(String key, String value) {
        HashMap<String, String> fields = new HashMap<>();
        fields.put(key, value);
        return fields;
    }

    private static Map<String, String> lastSent() {
        List<ApiServerStandIn.Received> requests = ApiServerStandIn.requests();
        return requests.get(requests.size() - 1).fields;
    }

    @Test
    public void loggedInPostCarriesTokenUidAndFirstGetTime() throws Exception {
        logIn();
        post("version", fields("race_id", "5"));
        Map<String, String> sent = lastSent();
        assertEquals("tk7", sent.get("token"));
        assertEquals("7", sent.get("uid"));
        // first_get_time is only checked for presence, because the test does not fix its value.
        assertNotNull(sent.get("first_get_time"));
        assertEquals("5", sent.get("race_id"));
    }

    @Test
    public void loggedOutPostCarriesNoToken() throws Exception {
        post("version", fields("race_id", "5"));
        Map<String, String> sent = lastSent();
        assertFalse(sent.containsKey("token"));
        assertFalse(sent.containsKey("uid"));
        assertFalse(sent.containsKey("first_get_time"));
    }

    @Test
    public void codeZeroGivesTheTypedInfo() throws Exception {
        // Code 0 calls onApiLoadSuccess with the parsed info and also onApiLoadSuccessWithMsg with
        // the server's message.
        Result<VersionBean> result = post("version", fields("p", "1"));
        assertTrue(result.success);
        assertEquals("2.1", result.data.getVesion());
        assertEquals("获取成功", result.msg);
    }

    @Test
    public void otherCodeGivesTheServersMessage() throws Exception {
        // Each error path ends in onApiLoadError. A non-zero code passes the server's own message
        // through, ret 500 becomes 服务器故障, and any other ret becomes 对接错误.
        assertEquals("密码错误", post("wrongPassword", fields("p", "1")).error);
    }

    @Test
    public void ret500IsAServerFault() throws Exception {
        assertEquals("服务器故障", post("serverFault", fields("p", "1")).error);
    }

    @Test
    public void anotherRetIsAMismatch() throws Exception {
        assertEquals("对接错误", post("noSuchPath", fields("p", "1")).error);
    }

    @Test
    public void emptyBodyIsSuccessWithNoData() throws Exception {
        // An empty body still counts as success, with data left null.
        Result<VersionBean> result = post("empty", fields("p", "1"));
        assertTrue(result.success);
        assertNull(result.data);
    }

    @Test
    public void bodyThatDoesNotFitTakesTheJsonFallback() throws Exception {
        // This body cannot be read as a VersionBean, so instead of success the answer goes to
        // onApiLoadNoData along with a message.
        Result<VersionBean> result = post("emptyList", fields("p", "1"));
        assertFalse(result.success);
        assertTrue(result.noData);
        assertEquals("暂无数据", result.msg);
    }

    @Test
    public void noNetworkGivesOnNetError() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, onNetError comes before anything is sent, which the empty
        // request list proves.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertTrue(post("version", fields("p", "1")).netError);
        assertTrue(ApiServerStandIn.requests().isEmpty());
    }

    @Test
    public void httpHelperRequestRoundTrip() {
        logIn();
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("p", "2"));
        // HttpHelper.request returns its answer directly, with ret, msg and a raw data string. Two
        // more fastjson steps parse code and info out of that string.
        ResultJSON result = HttpHelper.request(url("version"), params, MyApplication.getInstance());
        assertEquals(200, result.ret);
        DataJSON data = JSON.parseObject(result.data, DataJSON.class);
        assertEquals(0, data.code);
        assertEquals("2.1", JSON.parseObject(data.info, VersionBean.class).getVesion());
        assertEquals("获取成功", result.msg);
        Map<String, String> sent = lastSent();
        assertEquals("2", sent.get("p"));
        assertEquals("tk7", sent.get("token"));
        assertEquals("7", sent.get("uid"));
    }

    @Test
    public void httpHelperUploadRoundTrip() {
        logIn();
        Map<String, String> params = new HashMap<>();
        params.put("race_id", "5");
        Map<String[], byte[]> files = new HashMap<>();
        files.put(new String[]{"photo", "a.jpg"}, new byte[]{1, 2, 3, 4});
        String answer = HttpHelper.upload(url("uploadPic"), params, files, MyApplication.getInstance());
        ResultJSON result = JSON.parseObject(answer, ResultJSON.class);
        assertEquals(200, result.ret);
        DataJSON data = JSON.parseObject(result.data, DataJSON.class);
        // The info of the upload answer is read as an AdBean, whose url holds the stored path.
        assertEquals("upload/a.png", JSON.parseObject(data.info, AdBean.class).url);
        Map<String, String> sent = lastSent();
        assertEquals("<a.jpg, 4 bytes>", sent.get("photo"));
        assertEquals("5", sent.get("race_id"));
        assertEquals("tk7", sent.get("token"));
    }
}
