/*
 * Shows a paged list of races: a special category list when the "is_zt" extra is true, otherwise
 * the races of one sport category taken from a CaseSportBean. onCreate picks the mode and starts
 * the first page load. onRefresh restarts at page 0 and onNext loads the page stored in pageIndex,
 * both through runAsyncTask, which ends in loadData. loadData builds the request, parses the
 * response and advances pageIndex and firstGetTime for the next call, so the paging state lives in
 * these fields rather than in the parameters passed in. bind fills each row and opens one of two
 * race detail screens on tap.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.bean.CaseSportBean;
import com.pelranex.dongbao.bean.DataJSON;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.bean.MRaceBean;
import com.pelranex.dongbao.bean.RaceBean;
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

import org.apache.http.message.BasicNameValuePair;

public class CaseZTListActivity extends AsyncListActivityPage {

    LinearLayout filterLayout;

    /**
     * Set only outside special mode; loadData reads its cate_name_id and race_id in that mode.
     */
    CaseSportBean sportInfo;

    private int screenWidth;

    private LinearLayout.LayoutParams itemParams;

    private UserPreferences userSession;

    /**
     * Page number sent as "p"; 0 means the first page, and later values come from the server's
     * next_page.
     */
    private int pageIndex = 0;

    private int unusedCount = 0;

    private ResultJSON response;

    /**
     * Timestamp from the last non-empty page, sent as first_get_time on every page after the
     * first.
     */
    private String firstGetTime = "";

    String cateId = "";

    Boolean isZt = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isZt = getIntent().getBooleanExtra("is_zt",false);
        // Special mode needs only the cate_id extra, while the other mode needs the "casesport"
        // bean.
        if(isZt != null && isZt) {
            cateId = getIntent().getStringExtra("cate_id");
        }else {
            sportInfo = (CaseSportBean) getIntent().getSerializableExtra("casesport");
        }

        userSession = UserPreferences.INSTANCE;

        screenWidth = ((WindowManager)getSystemService( Context.WINDOW_SERVICE )).getDefaultDisplay().getWidth();
        // Rows are 50 pixels narrower than the screen, and their height is two fifths of that
        // width in integer math; a 1080-pixel screen gives 1030 by 412, since 1030/5 is 206 and
        // 206*2 is 412.
        itemParams = new LinearLayout.LayoutParams(screenWidth-50,(screenWidth-50)/5*2);

        initView();

        pageIndex = 0;
        runAsyncTask(String.valueOf(pageIndex));
    }

    public void initView(){
        filterLayout = (LinearLayout)findViewById(R.id.linear_radio);
        // The filter radios and the other header controls are hidden, so the list is shown without
        // them.
        filterLayout.setVisibility(View.GONE);
        findViewById(R.id.sj).setVisibility(View.GONE);
        findViewById(R.id.search).setVisibility(View.GONE);
        findViewById(R.id.zt_more).setVisibility(View.GONE);
    }

    /**
     * Colours the tab at index 0, 1 or 2 red and the other two white; any other index changes
     * nothing.
     */
    public void setTextColor(int tab) {
        RadioButton bmzRadio = (RadioButton)findViewById(R.id.bmz);
        RadioButton bszRadio = (RadioButton)findViewById(R.id.bsz);
        RadioButton yjsRadio = (RadioButton)findViewById(R.id.yjs);
        if (tab == 0) {
            bmzRadio.setTextColor(getResources().getColor(R.color.tab_title_red));
            bszRadio.setTextColor(getResources().getColor(R.color.tab_title_white));
            yjsRadio.setTextColor(getResources().getColor(R.color.tab_title_white));
        } else if (tab == 1) {
            bmzRadio.setTextColor(getResources().getColor(R.color.tab_title_white));
            bszRadio.setTextColor(getResources().getColor(R.color.tab_title_red));
            yjsRadio.setTextColor(getResources().getColor(R.color.tab_title_white));
        } else if (tab == 2) {
            bmzRadio.setTextColor(getResources().getColor(R.color.tab_title_white));
            bszRadio.setTextColor(getResources().getColor(R.color.tab_title_white));
            yjsRadio.setTextColor(getResources().getColor(R.color.tab_title_red));
        }
    }

    public void OnBackClick(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hdss;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_race_list;
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 also makes loadData leave out first_get_time.
        pageIndex = 0;
        runAsyncTask(String.valueOf(pageIndex));
    }

    @Override
    public void onNext() {
        if(NetworkUtils.isNetworkConnected(this)) {
            runAsyncTask(String.valueOf(pageIndex));
        }else{
            ToastUtils.show(this,getResources().getString(R.string.no_net));
        }
    }

    @Override
    protected List<ListItem> loadData(String... params) throws Exception {
        List raceList2 = new ArrayList<>();
        List<ListItem> result = null;
        List<BasicNameValuePair> id = new ArrayList<>();
        String url;
        if(isZt != null && isZt) {
            id.add(new BasicNameValuePair("cate_id", cateId));
            url = ApiConfig.getSpecialListUrl;
        }else {
            id.add(new BasicNameValuePair("cate_name_id", sportInfo.cate_name_id));
            id.add(new BasicNameValuePair("race_id", sportInfo.race_id));
            url = ApiConfig.getRaceParticularRaceListUrl;
        }
        // uid and token are sent only when a user is logged in, that is, when the session id is
        // not empty.
        if(!userSession.getId().equals("")){
            id.add(new BasicNameValuePair("uid", userSession.getId()));
            id.add(new BasicNameValuePair("token", userSession.getToken()));
        }
        if (pageIndex != 0) {
            id.add(new BasicNameValuePair("first_get_time", firstGetTime));
        }
        id.add(new BasicNameValuePair("p", "" + pageIndex));
        response = HttpHelper.request(url, id, this);
        // Returns null when there is no response, when ret is not 200, or when the body's code is
        // not 0, and each non-200 case shows a toast. An empty "[]" list returns an empty list and
        // leaves pageIndex and firstGetTime unchanged.
        if (response != null) {
            if (response.ret == 200) {
                DataJSON info = JSON.parseObject(response.data, DataJSON.class);
                if (info.code == 0) {
                    InfoBean info2 = JSON.parseObject(info.info, InfoBean.class);
                    String listJson = JSON.parseObject(info2.race_list).getString("list");
                    if(!listJson.equals("[]")) {
                        raceList2 = JSON.parseArray(listJson, MRaceBean.class);
                        // A missing next_page leaves pageIndex as it was, so the next onNext asks
                        // for the same page again.
                        if(JSON.parseObject(info2.race_list).getString("next_page") != null)
                            pageIndex = Integer.parseInt(JSON.parseObject(info2.race_list).getString("next_page"));
                        firstGetTime = JSON.parseObject(info2.race_list).getString("first_get_time");
                    }
                    result = new ArrayList<>();
                    MRaceBean mrace = new MRaceBean();
                    // Each parsed MRaceBean is cast to ListItem for the list base class.
                    for (int x = 0 ; x < raceList2.size() ; x ++)
                        result.add((ListItem) raceList2.get(x));
                } else {
                    ToastUtils.show(this, info.msg);
                }
            } else if (response.ret >= 500) {
                ToastUtils.show(this, getResources().getString(R.string.server_error));
            } else ToastUtils.show(this, "对接错误");
        }
        return result;
    }

    @Override
    public void bind(ListItem item, View view){
        final MRaceBean adItem = (MRaceBean)item;
        ImageView ad = (ImageView)view.findViewById(R.id.ad);
        ImageView tag = (ImageView)view.findViewById(R.id.tag);
        TextView name = (TextView)view.findViewById(R.id.name);
        TextView place = (TextView)view.findViewById(R.id.address);
        FrameLayout img_bg = (FrameLayout) view.findViewById(R.id.img_bg);
        img_bg.setLayoutParams(itemParams);

        // cate_id "1" puts a football prefix before the short name and "2" a basketball prefix;
        // any other value gets an "other" prefix. The gap is made of full-width spaces.
        if(adItem.getCate_id().equals("1")) name.setText("足球　　" + adItem.getShortname());
        else if(adItem.getCate_id().equals("2")) name.setText("篮球　　" + adItem.getShortname());
        else name.setText("其他　　" + adItem.getShortname());
        place.setText(adItem.getAddress());
        MyApplication.getInstance().loadImage(ad, ApiConfig.API_BASE_URL+adItem.getImage_banner());
        // Status 1, 2 and 3 choose the registering, in-progress and finished badges; any other
        // status sets no image.
        switch(adItem.getStatus()) {
            case 1:
                tag.setImageResource(R.drawable.bmz);
                break;
            case 2:
                tag.setImageResource(R.drawable.bsz);
                break;
            case 3:
                tag.setImageResource(R.drawable.yjs);
                break;
        }
        view.setTag(adItem);
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent();
                // is_particular "1" opens RaceParticularInfoActivity and any other value opens
                // RaceInfoActivity; both receive the tapped bean under ARG_RACE_BEAN.
                if((((MRaceBean)view.getTag()).is_particular()).equals("1")) {
                    intent.setClass(CaseZTListActivity.this, RaceParticularInfoActivity.class);
                }else
                    intent.setClass(CaseZTListActivity.this, RaceInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("ARG_RACE_BEAN" ,(MRaceBean)view.getTag());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onItemSelected(ListItem item) {
    }
}
