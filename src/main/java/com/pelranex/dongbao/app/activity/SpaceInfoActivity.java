/*
 * Shows one venue's details, picture banner and comments, and lets the user like the venue or post
 * a comment. The venue bean arrives in the intent under "inf" and supplies the id for every
 * request. Each action sets requestType (0 loads details, 2 posts a comment, 3 likes) and then
 * calls startLoading. loadInBackground reads requestType to choose the URL and parameters, and
 * onDataLoaded reads it again to decide how to update the screen, so it must not change between
 * the two. An empty result string from loadInBackground means success, any other string is shown
 * as a toast, and a successful comment sets requestType back to 0 and reloads the details.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.BannerAdapter;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.bean.DataJSON;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.bean.NewStadiumListBean;
import com.pelranex.dongbao.bean.ResultJSON;
import com.pelranex.dongbao.common.ActivityNavigator;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.AsyncActivity;
import com.pelranex.dongbao.common.HttpHelper;
import com.pelranex.dongbao.common.NetUtil;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.widget.CircleFlowIndicator;
import com.pelranex.dongbao.widget.CircleImageView;
import com.pelranex.dongbao.widget.ViewFlow;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class SpaceInfoActivity extends AsyncActivity {
    private FrameLayout likeLayout;
    private TextView mapButton;
    private TextView nameView;
    private TextView categoryView;
    private TextView shopTimeView;
    private TextView addressView;
    private TextView distanceView;
    private TextView phoneView;
    private TextView likeCountView;
    private TextView commentView;
    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;
    private ImageView star5;
    private ViewFlow viewFlow;
    private CircleFlowIndicator flowIndicator;
    private LinearLayout commentContainer;
    private UserPreferences userSession;
    private EditText contentInput;
    private InputMethodManager inputMethodManager;
    private String content;
    /**
     * Selects the request: 0 loads details, 2 posts a comment, 3 likes. It is set before
     * startLoading and read in both loadInBackground and onDataLoaded.
     */
    private int requestType = 0;
    private NewStadiumListBean venue;
    /**
     * Set by the background call and read by onDataLoaded to check ret, while dataJson carries the
     * parsed payload and its info field across to the same method.
     */
    private ResultJSON response;
    private DataJSON dataJson;
    /**
     * Null until the first successful detail load, which the map button checks before opening the
     * map.
     */
    private InfoBean info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        userSession = UserPreferences.instance;
        // The caller's venue bean; its id goes into every request and its distance is shown as it
        // is, so this extra must be present.
        venue = (NewStadiumListBean) getIntent().getSerializableExtra("inf");
        initViews();
    }

    private void initViews() {
        viewFlow = findViewById(R.id.viewflow);
        flowIndicator = findViewById(R.id.viewflowindic);
        likeLayout = findViewById(R.id.dianzan);
        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Liking goes through the same background path as the other requests, with uid and
                // token taken from the session.
                requestType = 3;
                startLoading();
            }
        });
        nameView = findViewById(R.id.name);
        contentInput = findViewById(R.id.fbzb);
        categoryView = findViewById(R.id.fwxm);
        shopTimeView = findViewById(R.id.fwsj);
        phoneView = findViewById(R.id.lxdh);
        addressView = findViewById(R.id.xxdd);
        distanceView = findViewById(R.id.jldq);
        mapButton = findViewById(R.id.dtdh);
        mapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // info is set only after a successful detail load, so tapping map before that
                // happens does nothing.
                if (info == null) {
                    return;
                }
                startActivity(new Intent(SpaceInfoActivity.this,
                        MapBaiduActivity.class).putExtra("lat", info.lat)
                        .putExtra("lng", info.lng));
            }
        });
        likeCountView = findViewById(R.id.dz);
        commentView = findViewById(R.id.comment);
        commentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the comment list in MyContestActivity, with is_comment set and the venue
                // id passed as comment_id.
                startActivity(new Intent(SpaceInfoActivity.this, MyContestActivity.class)
                        .putExtra("is_comment", true)
                        .putExtra("comment_id", venue.getId()));
            }
        });
        commentContainer = findViewById(R.id.linear_comment);
        star1 = findViewById(R.id.ydcd_item_star1);
        star2 = findViewById(R.id.ydcd_item_star2);
        star3 = findViewById(R.id.ydcd_item_star3);
        star4 = findViewById(R.id.ydcd_item_star4);
        star5 = findViewById(R.id.ydcd_item_star5);

        // The first detail load runs only when the network is up; otherwise a toast is shown and
        // the fields keep their layout values.
        if (NetUtil.isNetworkAvailable(this)) {
            requestType = 0;
            startLoading("");
        } else {
            ToastUtils.show(this, "无网络");
        }
    }

    public void OnBackClick(View view) {
        this.finish();
    }

    public void OntjClick(View view) {
        // The keyboard is hidden first, whatever happens next.
        inputMethodManager.hideSoftInputFromWindow(contentInput.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        if (NetUtil.isNetworkAvailable(this)) {
            // An empty id means no logged-in user, so the user is sent to login instead of
            // posting.
            if (!userSession.getId().equals("")) {
                // Stored in a field because loadInBackground reads content when it builds the
                // comment request.
                content = contentInput.getText().toString();
                if (content.equals("")) {
                    ToastUtils.show(this, "您未填写内容");
                } else {
                    requestType = 2;
                    startLoading();
                }
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
        } else {
            ToastUtils.show(this, "无网络");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_space_info;
    }

    @Override
    protected String loadInBackground(String... strings) throws Exception {
        String apiUrl = "";
        String result = "";
        // Form parameters as BasicNameValuePair entries, handed to HttpHelper.request.
        List pairList = new ArrayList<>();

        if (requestType == 0) {
            apiUrl = ApiConfig.getVenueDataUrl;
            pairList.add(new BasicNameValuePair("venue_id", venue.getId()));
            // Details also load for a guest; uid and token are added only when the session has an
            // id.
            if (!userSession.getId().equals("")) {
                pairList.add(new BasicNameValuePair("uid", userSession.getId()));
                pairList.add(new BasicNameValuePair("token", userSession.getToken()));
            }
        } else if (requestType == 2) {
            apiUrl = ApiConfig.commentVenueUrl;
            pairList.add(new BasicNameValuePair("uid", userSession.getId()));
            pairList.add(new BasicNameValuePair("token", userSession.getToken()));
            pairList.add(new BasicNameValuePair("content", content));
            pairList.add(new BasicNameValuePair("venue_id", venue.getId()));
        } else if (requestType == 3) {
            pairList.add(new BasicNameValuePair("uid", userSession.getId()));
            pairList.add(new BasicNameValuePair("token", userSession.getToken()));
            pairList.add(new BasicNameValuePair("venue_id", venue.getId()));
            apiUrl = ApiConfig.likeVenueUrl;
        }

        // Kept in a field, not a local, so onDataLoaded sees the same response.
        response = HttpHelper.request(apiUrl, pairList, this);

        // With a null response, result stays empty, and onDataLoaded shows it as a toast because
        // it also checks response for null.
        if (response != null) {
            if (response.ret == 200) {
                dataJson = JSON.parseObject(response.data, DataJSON.class);
                // A ret of 200 with code 0 gives an empty result (success), and a ret of 200 with
                // any other code returns the server's msg. For example, ret 503 returns the
                // server_error string and ret 404 returns the fixed 对接错误 text.
                if (dataJson.code == 0) {
                    result = "";
                } else {
                    result = dataJson.msg;
                }
            } else if (response.ret >= 500) {
                result = getResources().getString(R.string.server_error);
            } else {
                result = "对接错误";
            }

        }

        return result;
    }

    @Override
    protected void onDataLoaded(String result) {
        // Success needs all three conditions: a response, ret 200, and an empty result, which
        // means dataJson.code was 0.
        if (response != null && response.ret == 200 && result.equals("")) {
            if (requestType == 0) {
                // info is a JSON string inside the data payload, so it is parsed a second time
                // here.
                info = JSON.parseObject(dataJson.info, InfoBean.class);
                categoryView.setText(info.cate_name);
                nameView.setText(info.name);
                shopTimeView.setText(info.shoptime);
                phoneView.setText(info.telphone);
                addressView.setText(info.address);
                // The distance comes from the intent bean, not from the detail response, with 公里
                // (kilometres) appended.
                distanceView.setText(venue.getDistance() + "公里");
                likeCountView.setText(info.like_num);
                commentView.setText("网友评价（" + info.view_num + "条）");
                // The star value lights that many stars from the left with xx1. For example, "3"
                // sets star1 to star3 and leaves star4 and star5 as they were; values outside 1 to
                // 5 change no star.
                if (info.star != null && !info.star.equals("")) {
                    switch (Integer.parseInt(info.star)) {
                        case 5:
                            star1.setImageResource(R.drawable.xx1);
                            star2.setImageResource(R.drawable.xx1);
                            star3.setImageResource(R.drawable.xx1);
                            star4.setImageResource(R.drawable.xx1);
                            star5.setImageResource(R.drawable.xx1);
                            break;
                        case 4:
                            star1.setImageResource(R.drawable.xx1);
                            star2.setImageResource(R.drawable.xx1);
                            star3.setImageResource(R.drawable.xx1);
                            star4.setImageResource(R.drawable.xx1);
                            break;
                        case 3:
                            star1.setImageResource(R.drawable.xx1);
                            star2.setImageResource(R.drawable.xx1);
                            star3.setImageResource(R.drawable.xx1);
                            break;
                        case 2:
                            star1.setImageResource(R.drawable.xx1);
                            star2.setImageResource(R.drawable.xx1);
                            break;
                        case 1:
                            star1.setImageResource(R.drawable.xx1);
                            break;
                    }
                }
                // image_bg is a comma-separated list of paths, each prefixed with apiBaseUrl; for
                // example "a.jpg,b.jpg" gives two banner URLs.
                if (info.image_bg != null && !info.image_bg.equals("")) {
                    ArrayList<String> imgs = new ArrayList<>();
                    String[] array = info.image_bg.split(",");
                    for (int i = 0; i < array.length; i++) {
                        imgs.add(ApiConfig.apiBaseUrl + array[i]);
                    }
                    viewFlow.setAdapter(new BannerAdapter(this, null, imgs).setLoopEnabled(true));

                    // With only one image, the indicator is hidden and auto-flow is not started.
                    if (imgs.size() < 2) {
                        flowIndicator.setVisibility(View.GONE);
                    } else {
                        viewFlow.setmSideBuffer(imgs.size());
                        viewFlow.setFlowIndicator(flowIndicator);
                        viewFlow.setTimeSpan(4500);
                        // The starting position is the image count times 1000, a multiple of the
                        // count; for example, 3 images select position 3000.
                        viewFlow.setSelection(imgs.size() * 1000);
                        viewFlow.startAutoFlow();
                    }
                } else {
                    flowIndicator.setVisibility(View.GONE);
                }
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                // bbs_list is a JSON array string; when it is null or exactly "[]", the list is
                // only cleared.
                if (info.bbs_list != null && !info.bbs_list.equals("[]")) {
                    List<InfoBean> comments = JSON.parseArray(info.bbs_list, InfoBean.class);
                    // The list is cleared before it is rebuilt, so the reload after posting a
                    // comment does not append duplicate rows.
                    commentContainer.removeAllViews();
                    for (int i = 0; i < comments.size(); i++) {
                        View item = inflater.inflate(R.layout.activity_tyq_tzxq_comment, null);
                        TextView commemt_rz = item.findViewById(R.id.commemt_rz);
                        CircleImageView commemt_avator = item.findViewById(R.id.commemt_avator);
                        TextView commemt_nick = item.findViewById(R.id.commemt_nick);
                        TextView commemt_content = item.findViewById(R.id.commemt_content);
                        TextView detele = item.findViewById(R.id.detele);
                        item.setTag(comments.get(i));
                        // The nickname view carries the commenter's mid as its tag, and its click
                        // handler passes that mid to ActivityNavigator.startUserData.
                        commemt_nick.setTag(comments.get(i).mid);
                        commemt_nick.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityNavigator.startUserData(v.getTag().toString(), SpaceInfoActivity.this);

                            }
                        });
                        // A null avatar, nickname or content leaves that part of the row as
                        // inflated.
                        if (comments.get(i).avator != null) {
                            MyApplication.getInstance().loadImage(commemt_avator, ApiConfig.apiBaseUrl + comments.get(i).avator);
                        }
                        if (comments.get(i).nickname != null) {
                            commemt_nick.setText(comments.get(i).nickname);
                        }
                        if (comments.get(i).content != null) {
                            commemt_content.setText(comments.get(i).content);
                        }
                        commentContainer.addView(item);
                    }
                } else {
                    commentContainer.removeAllViews();
                }
            } else if (requestType == 2) {
                contentInput.setText("");
                ToastUtils.show(this, "评论成功");
                // Reloads the details with requestType 0 so the new comment and the updated count
                // appear.
                requestType = 0;
                startLoading();
            } else if (requestType == 3) {
                // For a like, the payload's info field is used as the new like count text.
                likeCountView.setText(dataJson.info);
            }
        } else {
            // Shows the error text from loadInBackground, such as the server's msg.
            ToastUtils.show(this, result);
        }
    }

    public void OnShareClick(View view) {
        attachView(view);
    }

}
