/*
 * Presents a paged, searchable list of teams and returns the tapped one to the caller as
 * ARG_TEAM_BEAN with result 1. runAsyncTask feeds loadData, which posts page, keyword and, for a
 * logged-in user, token and uid, then advances page and firstGetTime from the reply. bind fills
 * each row from an InfoBean. onRefresh resets page to 0, onNext continues from the stored page,
 * and returning from the search or the team editor triggers a refresh.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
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
import com.pelranex.dongbao.widget.CircleImageView;

import io.techery.properratingbar.ProperRatingBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 选择球队
 */
public class GetYdzdActivity extends AsyncListActivityPage {

    private ResultJSON result;
    private UserPreferences userSession;

    /**
     * The next page to request; 0 means start over, and after each reply the server's next_page
     * replaces it.
     */
    private int page = 0;
    /**
     * The first_get_time from the latest reply, sent with every request whose page is not 0.
     */
    private String firstGetTime;
    /**
     * The keyword that the search screen returned; empty lists all teams.
     */
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToastUtils.showTitle("选择战队",this);
        userSession = UserPreferences.instance;
        runAsyncTask(String.valueOf(page));
    }

    public void OnBackClick(View view) {
        finish();
    }

    public void OnAddZdClick(View view) {
        // An empty id means no session, so adding a team goes to login first; otherwise the editor
        // opens with is_add under request code 0.
        if(userSession.getId().equals("")) {
            startActivity(new Intent(GetYdzdActivity.this, LoginActivity.class));
        }
        else {
            startActivityForResult(new Intent(GetYdzdActivity.this, NewTeamInfoEditActivity.class).putExtra("is_add",true), 0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_ydzd;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_team_list;
    }

    public void OnAddSearchClick(View view) {
        startActivityForResult(new Intent(this, HdssSearchActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The search returns result 1 with its keyword under "k"; the team editor returns nothing,
        // and the list is reloaded so that a new team shows.
        if (requestCode == 1 && resultCode == 1 && data != null) {
            // The new keyword is stored before onRefresh resets page to 0, so paging restarts for
            // the search.
            keyword = data.getStringExtra("k");
            onRefresh();
        } else if (requestCode == 0) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        page = 0;
        runAsyncTask(String.valueOf(page));
    }

    @Override
    public void onNext() {
        // Paging only goes on with a network connection; without one the user gets a toast and no
        // request is made.
        if (NetworkUtils.isNetworkConnected(this)) {
            runAsyncTask(String.valueOf(page));
        } else {
            ToastUtils.showToast(this, getResources().getString(R.string.no_net));
        }
    }

    @Override
    protected List<ListItem> loadData(String... arg) throws Exception {
        List<InfoBean> list = new ArrayList<InfoBean>();
        List<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
        // For example, the first load sends p=0 with no first_get_time; if the reply has next_page
        // "1", the next onNext sends p=1 plus the stored first_get_time.
        pair.add(new BasicNameValuePair("p", ""+page));
        pair.add(new BasicNameValuePair("keyword", keyword));
        // Token and uid are only added for a logged-in user, so guests can load the list too.
        if(!userSession.getId().equals("")) {
            pair.add(new BasicNameValuePair("token", userSession.getToken()));
            pair.add(new BasicNameValuePair("uid", userSession.getId()));
        }
        if (page != 0)
            pair.add(new BasicNameValuePair("first_get_time", firstGetTime));
        result = HttpHelper.request(ApiConfig.teamIndexUrl, pair, this);

        // Stays null for a null result, a non-200 status or a non-zero code; each of these except
        // the null result also shows a toast.
        List<ListItem> itemLists = null;
        if (result != null) {
            if (result.ret == 200) {
                DataJSON data = JSON.parseObject(result.data, DataJSON.class);
                if (data.code == 0) {
                    InfoBean bean = JSON.parseObject(data.info, InfoBean.class);
                    // A null list leaves page and firstGetTime unchanged and yields an empty list;
                    // parseInt throws out of loadData if next_page is not numeric.
                    if (bean.list != null) {
                        list = bean.list;
                        page = Integer.parseInt(bean.next_page);
                        firstGetTime = bean.first_get_time;
                    }
                    itemLists = new ArrayList<ListItem>();
                    InfoBean infoBean  = new InfoBean();
                    for (int i = 0; i < list.size(); i++) {
                        itemLists.add(list.get(i));
                    }
                } else {
                    ToastUtils.showToast(this, data.msg);
                }
            } else if (result.ret >= 500) {
                ToastUtils.showToast(this, getResources().getString(R.string.server_error));
            } else {
                ToastUtils.showToast(this, "对接错误");
            }
        }

        return itemLists;
    }

    @Override
    public void bind(ListItem item, View view) {
        InfoBean bean = (InfoBean) item;
        CircleImageView icon = (CircleImageView) view.findViewById(R.id.iv_icon);
        TextView name = (TextView) view.findViewById(R.id.tv_name);
        TextView sex = (TextView) view.findViewById(R.id.ydzd_item_lx);
        TextView num = (TextView) view.findViewById(R.id.tv_member_num);
        TextView pos = (TextView) view.findViewById(R.id.tv_area);
        ProperRatingBar ratingBar = (ProperRatingBar) view.findViewById(R.id.prb_score);

        name.setText(bean.shortname);
        sex.setText(bean.cate_name);
        num.setText(bean.member_num);
        pos.setText(bean.team_area);

        // Keeps the relative image path on the icon under the ydzd_sctj_xzzd_tag key.
        icon.setTag(R.string.ydzd_sctj_xzzd_tag, bean.image);
        MyApplication.getInstance().loadImage(icon, ApiConfig.apiBaseUrl+bean.image);

        // level is parsed as an integer rating, so "3" sets a rating of 3; a null or empty level
        // leaves the bar as it is.
        if (bean.level != null && !bean.level.equals("")) {
            ratingBar.setRating(Integer.parseInt(bean.level));
        }
    }

    @Override
    protected void onItemSelected(ListItem item) {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setAction("is_get");
        // The whole list item goes back as the team bean, with action is_get and result 1.
        bundle.putSerializable("ARG_TEAM_BEAN", item);
        intent.putExtras(bundle);
        setResult(1, intent);
        finish();
    }

}
