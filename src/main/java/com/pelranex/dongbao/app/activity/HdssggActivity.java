/*
 * Shows a paged list of notices for the race given by the "id" extra, with two disabled EditTexts
 * above it acting as a read-only view of one notice. loadData posts the page number and, after the
 * first page, the first_get_time from an earlier reply. It then stores the next_page from each
 * reply in page for the following call. bind fills each row, copies the first bound row into the
 * detail fields once per refresh, and lets a tap on any row replace them. onRefresh resets both
 * the paging and that one-time fill.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Context;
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
import com.pelranex.dongbao.common.DateUtils2;
import com.pelranex.dongbao.common.HttpHelper;
import com.pelranex.dongbao.common.NetworkUtils;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.list.AsyncListActivityPage;
import com.pelranex.dongbao.list.ListItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HdssggActivity extends AsyncListActivityPage {

    private String id;
    private InputMethodManager inputMethodManager;
    /**
     * Checked in OnBackClick; the reset there is the only place in this class that changes it.
     */
    private int backPressCount = 0;
    private EditText titleEdit;
    private EditText contentEdit;
    /**
     * Server timestamp from the last reply that had a list, sent with every page after the first.
     */
    private String firstGetTime;
    /**
     * Next page to request, 0 for the first; set from the server's next_page rather than
     * incremented locally.
     */
    private int page = 0;
    /**
     * 0 until the detail fields have been filled from a bound row, then 1 until the next refresh.
     */
    private int filled = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToastUtils.setTitle(getResources().getString(R.string.ssggs), this);
        id = getIntent().getStringExtra("id");
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initViews();

        // The page string is passed along, but loadData reads the page field itself.
        runAsyncTask(String.valueOf(page));
    }

    private void initViews() {
        titleEdit = (EditText) findViewById(R.id.title);
        // Both fields are disabled and have no hint, so they only display the selected notice.
        titleEdit.setEnabled(false);
        titleEdit.setHint("");
        contentEdit = (EditText) findViewById(R.id.content);
        contentEdit.setEnabled(false);
        contentEdit.setHint("");
    }

    public void OnBackClick(View view) {
        inputMethodManager.hideSoftInputFromWindow(titleEdit.getApplicationWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        // Finishes unless the counter is exactly 3; at 3 it restores the title and resets the
        // counter instead.
        if (this.backPressCount == 3) {
            ToastUtils.setTitle(getResources().getString(R.string.ssggs), this);
            this.backPressCount = 0;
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
        filled = 0;
        page = 0;
        runAsyncTask(String.valueOf(page));
    }

    @Override
    public void onNext() {
        // Only the next-page load checks connectivity; a refresh sends the request regardless.
        if (NetworkUtils.isNetworkConnected(this)) {
            runAsyncTask(String.valueOf(page));
        } else {
            ToastUtils.showToast(this, getResources().getString(
                    R.string.no_net));
        }
    }

    @Override
    protected List<ListItem> loadData(String... params) throws Exception {
        List<ListItem> items = null;
        List ls = new ArrayList();
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("id",
                id));
        nameValuePairs.add(new BasicNameValuePair("p", page + ""));
        if (page != 0) {
            nameValuePairs.add(new BasicNameValuePair("first_get_time",
                    firstGetTime));
        }
        ResultJSON result = HttpHelper.post(ApiConfig.getRaceNotifyListUrl,
                nameValuePairs, this);
        if (result != null) {
            if (result.ret == 200) {
                DataJSON dataJSON = JSON.parseObject(result.data, DataJSON.class);
                if (dataJSON.code == 0) {
                    InfoBean info = JSON.parseObject(dataJSON.info, InfoBean.class);
                    if (info.list != null)
                    {
                        ls = info.list;
                        // Integer.parseInt throws on a missing or non-numeric next_page, and the
                        // exception leaves through loadData's throws clause.
                        page = Integer.parseInt(info.next_page);
                        firstGetTime = info.first_get_time;
                    }
                    items = new ArrayList<ListItem>();
                    InfoBean infobean = new InfoBean();
                    for (int j = 0; j < ls.size(); j++) {
                        // Each element is cast to ListItem here, and bind later casts the same
                        // object to InfoBean.
                        items.add((ListItem) ls.get(j));
                    }
                } else {
                    ToastUtils.showToast(this, dataJSON.msg);
                }
            } else {
                if (result.ret >= 500) {
                    ToastUtils.showToast(this, getResources().getString(
                            R.string.server_error));
                } else {
                    ToastUtils.showToast(this, "对接错误");
                }
            }
        }

        return items;
    }


    @Override
    public void bind(ListItem item, View view) {
        final InfoBean infoBean = (InfoBean) item;
        ImageView delete = (ImageView) view.findViewById(R.id.ggitem_delete);
        ImageView edit = (ImageView) view.findViewById(R.id.ggitem_edit);
        TextView title = (TextView) view.findViewById(R.id.ggitem_title);
        TextView time = (TextView) view.findViewById(R.id.ggitem_time);
        title.setText(infoBean.title);
        delete.setVisibility(View.GONE);
        edit.setVisibility(View.GONE);
        time.setVisibility(View.VISIBLE);
        // ctime is parsed as an int before formatting, so a non-numeric value throws here.
        time.setText(DateUtils2.formatTime(Integer.parseInt(infoBean.ctime)));
        view.setTag(infoBean);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleEdit.setText(((InfoBean) v.getTag()).title);
                contentEdit.setText(((InfoBean) v.getTag()).content);
            }
        });
        // Fills the detail fields from the first row bound since creation or the last refresh.
        if (filled == 0) {
            titleEdit.setText(((InfoBean) view.getTag()).title);
            contentEdit.setText(((InfoBean) view.getTag()).content);
            filled = 1;
        }

    }

    @Override
    protected void onItemSelected(ListItem item) {

    }

}
