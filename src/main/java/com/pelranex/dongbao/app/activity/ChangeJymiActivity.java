/*
 * Shows the current user's bill list as a paged list on top of AsyncListActivityPage. onCreate and
 * onRefresh start runAsyncTask from page 0, and onNext starts it only when a network is connected.
 * loadData ignores its params and reads the page counter and first_get_time from fields instead.
 * It writes the next page and anchor time from each reply back into those fields. bind then fills
 * one row per InfoBean with its title, formatted time and amount.
 */
package com.pelranex.dongbao.app.activity;

import android.os.Bundle;
import android.view.View;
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
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.list.AsyncListActivityPage;
import com.pelranex.dongbao.list.ListItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ChangeJymiActivity extends AsyncListActivityPage {

    private UserPreferences userInfo;
    private ResultJSON result;
    /**
     * Anchor time taken from each reply and sent back with every later page. onRefresh does not
     * clear it, but loadData leaves it out while page is 0.
     */
    private String firstGetTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToastUtils.show(getResources().getString(R.string.jymx),ChangeJymiActivity.this);
        userInfo = UserPreferences.INSTANCE;
        init();
        page = 0;
        runAsyncTask(String.valueOf(page));
    }

    private void init() {
    }

    /**
     * Page number for the next request, where 0 means the first page. loadData overwrites it with
     * the server's next_page, so onNext just re-sends the stored value.
     */
    private int page = 0;

    public void OnBackClick(View v) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_jymx;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.activity_change_jymx_item;
    }


    @Override
    public void onRefresh() {
        // Resetting to 0 makes loadData omit first_get_time, so the list restarts from a fresh
        // first page.
        page = 0;
        runAsyncTask(String.valueOf(page));
    }

    @Override
    public void onNext() {
        if(NetworkUtils.isNetworkConnected(this)) {
            runAsyncTask(String.valueOf(page));
        }else {
            ToastUtils.show(ChangeJymiActivity.this,getResources().getString(R.string.no_net));
        }

    }

    @Override
    protected List<ListItem> loadData(String... params) throws Exception {
        List<ListItem> items = null;

        List<InfoBean> listdata = new ArrayList<>();
        List<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new BasicNameValuePair("uid", userInfo.getId()));
        parameters.add(new BasicNameValuePair("token", userInfo.getToken()));
        parameters.add(new BasicNameValuePair("p", page + ""));
        // Example: the first call sends p=0 with no time. If the reply carries next_page "2" and
        // first_get_time T, the next onNext sends p=2 with first_get_time=T.
        if (page != 0) {
            parameters.add(new BasicNameValuePair("first_get_time", firstGetTime));
        }
        result = HttpHelper.request(ApiConfig.getUserBillListUrl, parameters, this);
        if (result != null) {
            if (result.ret == 200) {
                DataJSON infoAll = JSON.parseObject(result.data, DataJSON.class);
                if (infoAll.code == 0) {
                    // the bill list arrives as a JSON string nested inside info
                    InfoBean bean = JSON.parseObject(infoAll.info, InfoBean.class);
                    InfoBean bill_list = JSON.parseObject(bean.bill_list, InfoBean.class);
                    // A reply without a list keeps the old page and firstGetTime and yields an
                    // empty item list.
                    if (bill_list.list != null) {
                        listdata = bill_list.list;
                        // Integer.parseInt throws if next_page is null or not numeric, and the
                        // exception leaves loadData, which declares throws Exception.
                        page = Integer.parseInt(bill_list.next_page);
                        firstGetTime = bill_list.first_get_time;
                    }
                    items = new ArrayList<>();
                    InfoBean infoBean = new InfoBean();
                    for (int i = 0; i < listdata.size(); i++) {
                        items.add(listdata.get(i));
                    }
                } else {
                    ToastUtils.show(this, infoAll.msg);
                }
            } else if (result.ret >= 500) {
                ToastUtils.show(this,getResources().getString(R.string.server_error));
            } else {
                ToastUtils.show(this, "对接错误");
            }
        }

        // Null when the request returned nothing or the server or API reported an error; an empty
        // list when the reply had no items.
        return items;
    }

    @Override
    public void bind(ListItem item, View convertView) {
        final InfoBean bean = (InfoBean) item;
        TextView tv_item_content = (TextView) convertView.findViewById(R.id.content);
        TextView tv_item_time = (TextView) convertView.findViewById(R.id.time);
        TextView tv_item_price = (TextView) convertView.findViewById(R.id.price);

        tv_item_content.setText(bean.title);
        // A null ctime leaves the time view as it was. Otherwise ctime is parsed as a long for
        // DateUtils2, so a non-numeric value throws.
        if (bean.ctime != null) {
            tv_item_time.setText(DateUtils2.formatTimestampToSecond(Long.parseLong(bean.ctime)));
        }
        tv_item_price.setText(bean.money);
    }

    @Override
    protected void onItemSelected(ListItem item) {

    }


}
