/*
 * Searches users by keyword and lists them as rows that open the tapped user's profile. The
 * title-bar button hides the keyboard, trims the input and, if anything is left, starts a load in
 * search mode. loadInBackground picks the URL from searchType, adds token and uid only when a user
 * id is stored, and reduces the reply to an error string. onDataLoaded checks that string before
 * drawing rows or showing a message.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.bean.DataJSON;
import com.pelranex.dongbao.bean.ResultJSON;
import com.pelranex.dongbao.bean.UserBean;
import com.pelranex.dongbao.bean.responseBean.UserResponse;
import com.pelranex.dongbao.common.ActivityNavigator;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.AsyncActivity;
import com.pelranex.dongbao.common.HttpHelper;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SearchFriendsActivity extends AsyncActivity {

    private UserPreferences userSession;
    private ResultJSON result;
    DataJSON dataJson;
    private EditText keywordInput;
    private LinearLayout listLayout;
    private String keyword;
    private InputMethodManager inputManager;
    /**
     * Selects the endpoint in loadInBackground; only 0 sends the keyword and draws rows, and 1
     * toasts the reply and then reloads in mode 0.
     */
    private int searchType = 0;
    private int pageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        ToastUtils.setTitle("搜索", SearchFriendsActivity.this);
        ToastUtils.setRightButton(getResources().getString(R.string.tj), SearchFriendsActivity.this,new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS, so a keyboard the user opened
                // explicitly stays up.
                inputManager.hideSoftInputFromWindow(keywordInput.getApplicationWindowToken(),2);
                keyword = keywordInput.getText().toString().trim();
                // An empty or all-space keyword only shows a toast and sends no request.
                if(!keyword.equals("")) {
                    searchType = 0;
                    startLoading();
                }else{
                    ToastUtils.show(SearchFriendsActivity.this,"关键字未填");
                }

            }
        });

        userSession = UserPreferences.instance;
        initViews();

    }

    private void initViews() {
        keywordInput = (EditText) findViewById(R.id.keyword);
        listLayout = (LinearLayout) findViewById(R.id.linear_list);

    }

    public void OnBackClick (View v) {
        inputManager.hideSoftInputFromWindow(keywordInput.getApplicationWindowToken(),2);
        finish();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_friends;
    }

    @Override
    protected String loadInBackground(String... arg0) throws Exception {
        String err = "";
        String url = "";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // When the stored user id is empty, token and uid are left out and the request goes
        // without them.
        if(!userSession.getId().equals("")) {
            params.add(new BasicNameValuePair("token", userSession.getToken()));
            params.add(new BasicNameValuePair("uid",userSession.getId()));
        }
        if(searchType ==0) {
            params.add(new BasicNameValuePair("keyword", keyword));
            url = ApiConfig.getUserByPhoneUrl;
        }else if(searchType ==1){
            url = ApiConfig.applyFriendUrl;
        }else if(searchType ==2){
            url = ApiConfig.delFriendUrl;
        }else if(searchType ==3){
            url = ApiConfig.refuseCareUrl;
        }


        result = HttpHelper.postHttp( url, params, this);
        if(result !=null){

            // ret 200 with code 0 is success; ret 200 with another code returns the server's msg;
            // ret 500 or above and a missing reply both give server_error; any other ret gives the
            // fixed text.
            if(result.ret == 200){
                dataJson = JSON.parseObject(result.data, DataJSON.class);
                if(dataJson.code == 0){
                    err = "";
                }else{
                    err = dataJson.msg;
                }
            }else if (result.ret >= 500) {
                err = this.getResources().getString(R.string.server_error);
            }else{
                err = "对接错误";
            }

        }else{
            err = this.getResources().getString(R.string.server_error);
        }
        return err;
    }

    @Override
    protected void onDataLoaded(String err) {
        // Rows are drawn only for a reply with ret 200 and an empty err.
        if(result != null && result.ret == 200 & err.equals("")) {
            if (searchType == 0) {
                UserResponse response = JSON.parseObject(dataJson.info, UserResponse.class);
                if (response.list != null) {
                    List<UserBean> list = response.list;
                    if (list.size() > 0) {
                        // Old rows are cleared only when the new list has entries, so a search
                        // with no results or a null list leaves the previous results showing.
                        listLayout.removeAllViews();
                        for (int i = 0; i < list.size(); i++) {
                            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View v = inflater.inflate(R.layout.activity_search_freinds_item, null);
                            CircleImageView iv_head = (CircleImageView) v.findViewById(R.id.head);
                            TextView title = (TextView) v.findViewById(R.id.title);
                            // A null real name gives an empty title rather than the text "null".
                            if (list.get(i).getRealname() != null) {
                                title.setText(list.get(i).getRealname());
                            } else {
                                title.setText("");
                            }
                            MyApplication.getInstance().loadImage(iv_head, ApiConfig.imageBaseUrl + list.get(i).getAvator());

                            // Each row carries its UserBean as the tag, and a tap opens the
                            // profile for that bean's fid.
                            v.setTag(list.get(i));
                            v.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {

                                    ActivityNavigator.startUserData(((UserBean) v.getTag()).getFid(),SearchFriendsActivity.this);

                                }
                            });

                            listLayout.addView(v);

                        }
                    }
                }

            }else if(searchType ==1){
                ToastUtils.show(this,dataJson.info);
                // After a mode 1 reply, the type goes back to 0 and the search reruns with the
                // last keyword, refreshing the list.
                searchType = 0;
                startLoading();
            }
        }else{
            ToastUtils.show(this,err);
        }
    }
}
