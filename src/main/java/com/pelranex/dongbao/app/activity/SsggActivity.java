/*
 * Shows a paged list of notices from the server for the record whose id arrives in the intent
 * extra "id", and lets the user publish a new notice, load one into the form to edit it, or delete
 * one. List pages come from loadData, run through the base class's runAsyncTask; submits run in
 * SubmitTask, whose request is picked by mode. The click handlers write title, content, targetId
 * and mode, sendRequest reads them off the UI thread, and showResult reads result back on it.
 * Every successful submit clears the page counter and loads the list again, and the loading flag
 * keeps a second submit from starting while one is running.
 */
package com.pelranex.dongbao.app.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.bean.DataJSON;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.bean.ResultJSON;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.HttpHelper;
import com.pelranex.dongbao.common.NetworkUtils;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.list.AsyncListActivityPage;
import com.pelranex.dongbao.list.ListItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SsggActivity extends AsyncListActivityPage {
    /**
     * recordId is the parent record, sent as "id" when listing and publishing and as "rid" when
     * updating; targetId is the notice chosen by a row's edit or delete icon, sent as "nid"; title
     * and content hold the trimmed form text captured when submit is tapped.
     */
    private String recordId, title, content, targetId;
    private UserPreferences session;
    private EditText titleInput, contentInput;
    private InputMethodManager inputManager;
    // mode: 1 = publish, 2 = delete, 3 = edit
    private int mode = 0, page = 0;
    /**
     * Reply of the last submit, written by sendRequest on the background thread and read by
     * showResult; null when the request got no reply.
     */
    private ResultJSON result;
    /**
     * Server value from the latest list load, sent back with every page after the first.
     */
    private String firstGetTime;
    /**
     * True from onPreExecute until showResult; while it is set, startTask starts nothing.
     */
    protected boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToastUtils.show(getResources().getString(R.string.ssggs), this);
        ToastUtils.showWithAction(getResources().getString(R.string.tj), this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputManager.hideSoftInputFromWindow(titleInput.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                title = titleInput.getText().toString().trim();
                content = contentInput.getText().toString().trim();
                if (title.equals("")) {
                    ToastUtils.show(SsggActivity.this, "公告标题不能为空");
                } else if (content.equals("")) {
                    ToastUtils.show(SsggActivity.this, "公告内容不能为空");
                } else {
                    // Only a form that is not being edited turns into a publish, so after a row's
                    // edit icon (mode 3) the same submit sends an update. From mode 0 or 2 the
                    // mode becomes 1 and a new notice is added.
                    if (mode!=3 && !loading)
                        mode = 1;
                    startTask();
                }
            }
        });
        // session and recordId must be set before the first load, since loadData posts the token,
        // uid and id.
        session = UserPreferences.instance;
        recordId = getIntent().getStringExtra("id");
        inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        initViews();
        runAsyncTask(String.valueOf(page));
    }

    private void initViews() {
        titleInput = (EditText) findViewById(R.id.title);
        contentInput = (EditText) findViewById(R.id.content);
    }

    /**
     * In edit mode, back only leaves edit mode (mode 0) and keeps the screen open, with the form
     * text left in place; in any other mode it closes the activity.
     */
    public void OnBackClick(View v) {
        inputManager.hideSoftInputFromWindow(titleInput.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        if (mode == 3) {
            ToastUtils.show(getResources().getString(R.string.ssggs), this);
            mode = 0;
        } else
            finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ssgg;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.activity_ssgg_item;
    }

    @Override
    public void onRefresh() {
        // Starting again at page 0 also stops first_get_time from being sent.
        page = 0;
        runAsyncTask(String.valueOf(page));
    }

    /**
     * Requests the page stored by the previous load, but only when a network is connected;
     * otherwise it shows the no_net message and loads nothing.
     */
    @Override
    public void onNext() {
        if (NetworkUtils.isNetworkConnected(this))
            runAsyncTask(String.valueOf(page));
        else {
            ToastUtils.show(this, getResources().getString(R.string.no_net));
        }
    }

    /**
     * Returns null when there is no reply, when ret is not 200 or when code is not 0, showing a
     * toast in the last two cases. If info has no list it returns an empty list and leaves page
     * and firstGetTime unchanged; otherwise it returns the rows in server order and moves page on.
     */
    @Override
    protected List<ListItem> loadData(String... params) throws Exception {
        List<InfoBean> infoList = new ArrayList<InfoBean>();
        List<NameValuePair> postParams = new ArrayList<NameValuePair>();
        postParams.add(new BasicNameValuePair("token", session.getToken()));
        postParams.add(new BasicNameValuePair("id", recordId));
        postParams.add(new BasicNameValuePair("uid", session.getId()));
        postParams.add(new BasicNameValuePair("p", page + ""));
        // On page 0 no first_get_time is sent; later pages send back the value saved from the
        // previous reply.
        if (page != 0)
            postParams.add(new BasicNameValuePair("first_get_time", firstGetTime));

        ResultJSON response = HttpHelper.request(ApiConfig.getRaceNotifyListUrl, postParams, this);
        List<ListItem> items = null;
        if (response != null) {
            if (response.ret == 200) {
                DataJSON data = JSON.parseObject(response.data, DataJSON.class);
                if (data.code == 0) {
                    InfoBean infos = JSON.parseObject(data.info, InfoBean.class);
                    if (infos.list != null) {
                        infoList = infos.list;
                        // next_page must be an integer string, or parseInt throws
                        // NumberFormatException out of loadData.
                        page = Integer.parseInt(infos.next_page);
                        firstGetTime = infos.first_get_time;
                    }
                    items = new ArrayList<>();
                    for (int i = 0; i < infoList.size(); i++) {
                        items.add(infoList.get(i));
                    }
                } else {
                    ToastUtils.show(this, data.msg);
                }
            } else if (response.ret >= 500) {
                ToastUtils.show(this, getResources().getString(R.string.server_error));
            } else {
                ToastUtils.show(this, "对接错误");
            }
        }
        return items;
    }


    @Override
    public void bind(ListItem item, View view) {
        // The row's bean is stored as the tag of both icons, so each listener reads the row from
        // the clicked view.
        final InfoBean infoTemp = (InfoBean) item;
        ImageView delete = (ImageView) view.findViewById(R.id.ggitem_delete);
        ImageView edit = (ImageView) view.findViewById(R.id.ggitem_edit);
        TextView t = (TextView) view.findViewById(R.id.ggitem_title);
        t.setText(infoTemp.title);
        delete.setTag(infoTemp);
        edit.setTag(infoTemp);

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete runs at once with no confirmation; mode is set to 2 before startTask so
                // sendRequest chooses the delete URL.
                targetId = ((InfoBean) v.getTag()).id;
                mode = 2;
                startTask();
            }
        });

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit only fills the form and switches to mode 3; nothing is sent until the
                // submit action is tapped.
                targetId = ((InfoBean) v.getTag()).id;
                ToastUtils.show("修改公告", SsggActivity.this);
                titleInput.setText(((InfoBean) v.getTag()).title);
                contentInput.setText(((InfoBean) v.getTag()).content);
                mode = 3;
            }
        });

    }

    @Override
    protected void onItemSelected(ListItem item) {
    }


    protected void startTask(String... params) {
        // AsyncTask.execute runs onPreExecute on the calling thread before it returns, so loading
        // is already true when a second tap arrives.
        if (!loading)
            new SubmitTask().execute(params);
    }

    private class SubmitTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            return sendRequest(params);
        }

        @Override
        protected void onPostExecute(String msg) {
            showResult(msg);
        }

        @Override
        protected void onPreExecute() {
            loading = true;
            super.onPreExecute();
        }

        /**
         * The msg argument is shown only when result is null, meaning no reply; otherwise the text
         * comes from result. Example: ret 503 shows server_error, ret 200 with code 0 in mode 2
         * shows the delete-success text, and code 1 shows data.msg.
         */
        protected void showResult(String msg) {
            loading = false;
            if (result == null) {
                ToastUtils.show(SsggActivity.this, msg);
                return;
            }
            if (result.ret == 200) {
                DataJSON data = JSON.parseObject(result.data, DataJSON.class);
                if (data.code == 0) {
                    // After success, modes 1 and 2 stay as they are; only mode 3 is set back to 0.
                    if (mode == 1) {
                        msg = "发布成功";
                        titleInput.setText("");
                        contentInput.setText("");
                        // Each successful change reloads from page 0 so the list matches the
                        // server.
                        page=0;
                        runAsyncTask(String.valueOf(page));

                    } else if (mode == 2) {
                        msg = "删除成功";
                        page=0;
                        runAsyncTask(String.valueOf(page));
                    }
                    else if (mode == 3) {
                        msg = "修改成功";
                        // back to publishing: the next submit is a new notice
                        mode = 0;
                        ToastUtils.show("发布公告", SsggActivity.this);
                        titleInput.setText("");
                        contentInput.setText("");
                        page=0;
                        runAsyncTask(String.valueOf(page));
                    }

                } else {
                    msg = data.msg;
                }
            } else if (result.ret >= 500) {
                msg = getResources().getString(R.string.server_error);
            } else {
                msg = "对接错误";
            }

            ToastUtils.show(SsggActivity.this, msg);
        }

        /**
         * Every request posts token and uid, plus the fields for the current mode. title, content,
         * targetId and recordId were set on the UI thread before execute.
         */
        protected String sendRequest(String... params) {
            String url = "";
            List<NameValuePair> postParams = new ArrayList<>();
            postParams.add(new BasicNameValuePair("token", session.getToken()));
            postParams.add(new BasicNameValuePair("uid", session.getId()));

            if (mode == 1) {
                url = ApiConfig.addRaceNotifyUrl;
                postParams.add(new BasicNameValuePair("title", title));
                postParams.add(new BasicNameValuePair("id", recordId));
                postParams.add(new BasicNameValuePair("content", content));
            } else if (mode == 2) {
                url = ApiConfig.delRaceNotifyUrl;
                postParams.add(new BasicNameValuePair("nid", targetId));
            }
            else if (mode == 3) {
                url = ApiConfig.updateRaceNotifyUrl;
                postParams.add(new BasicNameValuePair("rid", recordId));
                postParams.add(new BasicNameValuePair("nid", targetId));
                postParams.add(new BasicNameValuePair("title", title));
                postParams.add(new BasicNameValuePair("content", content));
            }
            result = HttpHelper.request(url, postParams, SsggActivity.this);
            // A non-null result's msg is replaced in showResult, so this string only matters on
            // failure.
            return result != null ? result.msg : "服务器连接失败！";
        }
    }
}
