/*
 * Shows a paged list of the races that belong to one institution, whose id comes from the
 * launching intent's "id" extra. onCreate hides the tab, search and "more" controls and loads page
 * 0. The list base class calls loadData, which posts the query and unpacks the nested JSON into
 * MRaceBean rows; bind then fills each row. Each non-empty response moves pageIndex to the
 * server's next_page and stores first_get_time, so onNext asks for the following page. A refresh,
 * or a returned "refresh" action, resets pageIndex to 0 and reloads.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.bean.DataJSON;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.bean.MRaceBean;
import com.pelranex.dongbao.bean.ResultJSON;
import com.pelranex.dongbao.common.ActivityNavigator;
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

public class JgHdglActivity extends AsyncListActivityPage {
    /**
     * Page number sent as "p"; 0 means the first page. After each non-empty load it holds the
     * server's next_page, so onNext just resends the current value.
     */
    private int pageIndex = 0;
    /**
     * Set from each non-empty response and sent back as first_get_time only when pageIndex isn't
     * 0, so later pages are tied to the first fetch.
     */
    private String firstGetTime = "";
    private UserPreferences userSession;
    private int screenWidth;
    private LinearLayout.LayoutParams itemLayoutParams;
    private String institutionId;    //机构ID
    private ImageView searchButton;
    private RelativeLayout moreLayout;
    /**
     * Sent as cate_id on every request; it starts as an empty string.
     */
    private String cateId = ""; //运动类型

    private ResultJSON resultJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userSession = UserPreferences.instance;
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        // Width is the screen width minus 50 px, and height is two fifths of that, with integer
        // division done first: a 1080 px screen gives 1030 wide and 1030 / 5 * 2 = 412 high.
        itemLayoutParams = new LinearLayout.LayoutParams(screenWidth - 50, ((screenWidth - 50) / 5 * 2));
        // Sent as institution_id on each list request and copied onto the new race in
        // OnAddSSClick.
        institutionId = getIntent().getStringExtra("id");
        initView();

        pageIndex = 0;
        runAsyncTask(pageIndex+"");
    }

    //初始化view
    public void initView() {
        searchButton = (ImageView) this.findViewById(R.id.search);
        moreLayout = (RelativeLayout) this.findViewById(R.id.zt_more);

        RadioGroup radios = (RadioGroup) this.findViewById(R.id.radio_group);
        // Only recolours the tab labels through setTextColor; the group itself is hidden below, so
        // these taps never reach the request.
        radios.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.bmz:
                        setTextColor(0);
                        break;
                    case R.id.bsz:
                        setTextColor(1);
                        break;
                    case R.id.yjs:
                        setTextColor(2);
                        break;
                    default:
                        break;
                }
            }
        });

        // Hides the "more" area, the tabs and the search icon, so the screen shows just the list
        // and its add action.
        moreLayout.setVisibility(View.GONE); //更多
        radios.setVisibility(View.GONE);
        searchButton.setVisibility(View.GONE);
        // 添加赛事 in code: CaseZTListActivity shares the layout and has no OnAddSSClick
        ToastUtils.showWithAction("添加", this, this::OnAddSSClick);

    }

    //字体颜色
    public void setTextColor(int tab) {
        RadioButton bmzRadio = (RadioButton) this.findViewById(R.id.bmz);
        RadioButton bszRadio = (RadioButton) this.findViewById(R.id.bsz);
        RadioButton yjsRadio = (RadioButton) this.findViewById(R.id.yjs);

        // The chosen tab gets radio_select and the other two get radio_select_my; a tab value
        // outside 0–2 changes nothing.
        if (tab == 0) {
            bmzRadio.setTextColor(getResources().getColor(R.color.radio_select));
            bszRadio.setTextColor(getResources().getColor(R.color.radio_select_my));
            yjsRadio.setTextColor(getResources().getColor(R.color.radio_select_my));
        } else if (tab == 1) {
            bmzRadio.setTextColor(getResources().getColor(R.color.radio_select_my));
            bszRadio.setTextColor(getResources().getColor(R.color.radio_select));
            yjsRadio.setTextColor(getResources().getColor(R.color.radio_select_my));
        } else if (tab == 2) {
            bmzRadio.setTextColor(getResources().getColor(R.color.radio_select_my));
            bszRadio.setTextColor(getResources().getColor(R.color.radio_select_my));
            yjsRadio.setTextColor(getResources().getColor(R.color.radio_select));
        }
    }

    //返回
    public void OnBackClick(View v) {
        this.finish();
    }

    //添加赛事
    public void OnAddSSClick(View v) {
        // An empty user id means no one is logged in, so the login screen opens instead of the
        // editor.
        if (userSession.getId().equals("")) {
            Intent intent = new Intent(this,LoginActivity.class);
            startActivity(intent);
        } else {
            // The new race carries only the institution id before it goes to the editor.
            MRaceBean race = new MRaceBean();
            race.setInstitution_id(institutionId);
            ActivityNavigator.startRaceInfoEdit(true, false, race, JgHdglActivity.this);
        }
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
        // Going back to page 0 also makes loadData leave out first_get_time.
        pageIndex = 0;
        runAsyncTask(pageIndex+"");
    }

    @Override
    public void onNext() {
        // No request is made offline; pageIndex already points at the next page from the last
        // load.
        if (NetworkUtils.isNetworkConnected(this)) {
            runAsyncTask(new String(String.valueOf(pageIndex)));
        } else {
            ToastUtils.show(this, getResources().getString(R.string.no_net));
        }
    }

    @Override
    protected List<ListItem> loadData(String... params) throws Exception {
        // Starts empty, so a response whose list is "[]" still returns an empty, non-null list.
        List<MRaceBean> raceList = new ArrayList<MRaceBean>();
        List<NameValuePair> nameValuePairList = new ArrayList<>();
        nameValuePairList.add(new BasicNameValuePair("cate_id", cateId));
        // uid and token are sent only for a logged-in user.
        if (!userSession.getId().equals("")){
            nameValuePairList.add(new BasicNameValuePair("uid", userSession.getId()));
            nameValuePairList.add(new BasicNameValuePair("token", userSession.getToken()));
        }
        // first_get_time is added only for pages after the first.
        if (pageIndex != 0 ){
            nameValuePairList.add(new BasicNameValuePair("first_get_time", firstGetTime));
        }
        nameValuePairList.add(new BasicNameValuePair("p", pageIndex+""));
        nameValuePairList.add(new BasicNameValuePair("institution_id", institutionId));
        InfoBean info;
        resultJson = HttpHelper.request(ApiConfig.getInstitutionRaceListUrl, nameValuePairList, this);
        // A null response skips all parsing and reaches the final return null without a toast.
        if (resultJson != null) {
            if (resultJson.ret == 200) {
                DataJSON dataJSON = JSON.parseObject(resultJson.data, DataJSON.class);
                // Code 0 is success; any other code shows the server's msg and returns null.
                if (dataJSON.code == 0) {
                    info = JSON.parseObject(dataJSON.info, InfoBean.class);
                    // race_list is a JSON string that is parsed again; its "list" field is
                    // compared as raw text against "[]".
                    String raceListLs = JSON.parseObject(info.race_list).getString("list");
                    // An empty list leaves pageIndex and firstGetTime unchanged, so the next
                    // onNext repeats the same page.
                    if (!raceListLs.equals("[]")) {
                        raceList = JSON.parseArray(raceListLs, MRaceBean.class);
                        // With next_page "2", pageIndex becomes 2 and the next onNext sends p=2. A
                        // missing next_page keeps the old value.
                        if (JSON.parseObject(info.race_list).getString("next_page") != null){
                            pageIndex = Integer.parseInt(JSON.parseObject(info.race_list).getString("next_page"));
                        }
                        firstGetTime = JSON.parseObject(info.race_list).getString("first_get_time");
                    }

                    List<ListItem> friendList = new ArrayList<ListItem>();
                    for (int i = 0; i < raceList.size(); i++) {
                        friendList.add(raceList.get(i));
                    }
                    return friendList;
                } else {
                    ToastUtils.show(this, dataJSON.msg);
                    return null;
                }
            } else if (resultJson.ret < 500) {
                ToastUtils.show(this, "对接错误");
                return null;
            } else {
                ToastUtils.show(this, getResources().getString(R.string.server_error));
                return null;
            }
        }
        return null;
    }


    @Override
    public void bind(ListItem item, View v) {
        MRaceBean row = (MRaceBean) item;
        ImageView imageAd = (ImageView) v.findViewById(R.id.ad);
        ImageView tagImage = (ImageView) v.findViewById(R.id.tag);
        TextView raceNameTextView = (TextView) v.findViewById(R.id.name);
        TextView raceAddTextView = (TextView) v.findViewById(R.id.address);
        // cate_id "1" is labelled 足球 and "2" 篮球; any other value is 其他. Full-width spaces sit
        // between the label and the short name.
        if (row.getCate_id().equals("1")){
            raceNameTextView.setText("足球　　"+row.getShortname());
        } else if (row.getCate_id().equals("2")) {
            raceNameTextView.setText("篮球　　"+row.getShortname());
        } else {
            raceNameTextView.setText("其他　　"+row.getShortname());
        }
        raceAddTextView.setText(row.getAddress());

        // The banner path from the row is appended to the API base URL.
        MyApplication.getInstance().loadImage(imageAd, ApiConfig.apiBaseUrl + row.getImage_banner());

        // Status 1, 2 and 3 pick the bmz, bsz and yjs tag images; any other status sets no image.
        switch (row.getStatus()){
            case 1 : tagImage.setImageResource(R.drawable.bmz);
                break;
            case 2 : tagImage.setImageResource(R.drawable.bsz);
                break;
            case 3 : tagImage.setImageResource(R.drawable.yjs);
            default: break;
        }

        // The row bean is stored on the view so the click listener reads it from the clicked view
        // rather than from a captured variable.
        v.setTag(row);

        v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(JgHdglActivity.this, RaceInfoActivity.class);
                Bundle bundle = new Bundle();
                // RaceInfoActivity receives the race as the serializable extra "ARG_RACE_BEAN".
                bundle.putSerializable("ARG_RACE_BEAN", (MRaceBean) v.getTag());
                intent.putExtras(bundle);
                JgHdglActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    protected void onItemSelected(ListItem item) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads from page 0 only when the result code is 0 and the returned intent's action is
        // "refresh"; all other results just go to the superclass.
        if (resultCode == 0 && data != null) {
            if (data.getAction() != null && data.getAction().toString().equals("refresh")) {
                pageIndex = 0;
                runAsyncTask(pageIndex+"");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
