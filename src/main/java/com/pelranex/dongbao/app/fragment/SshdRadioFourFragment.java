/*
 * Lists the comments for the current schedule. loadData requests them with token, uid and
 * schedule_id taken from SshdItemActivity, and showComments inflates one row per comment into a
 * LinearLayout. Callers outside this class use refresh(), which opens the login screen when the
 * stored user id is empty, or otherwise resets page to 0 and reloads. Only page 0 is ever
 * requested or drawn; with any other page value loadData sends nothing and showComments just
 * clears the list.
 */
package com.pelranex.dongbao.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.app.MyBaseFragment;
import com.pelranex.dongbao.app.activity.LoginActivity;
import com.pelranex.dongbao.app.activity.SshdItemActivity;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.common.ActivityNavigator;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.DateUtils2;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.net.ApiOtherFragmentServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.widget.CircleImageView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

public class SshdRadioFourFragment extends MyBaseFragment {
    private UserPreferences userSession;
    private LinearLayout commentListLayout;
    private LayoutInflater inflater;
    private int page = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.sshd_fragment_radio_four;
    }

    @Override
    protected void initData() {
        super.initData();
        userSession = UserPreferences.instance;
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    protected void initView() {
        super.initView();
        //初始化变量
        commentListLayout = (LinearLayout) rootView.findViewById(R.id.linear_list);
    }

    public void refresh() {
        if (userSession.getId().equals("")) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            page = 0;
            loadData();
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        NormalCallbackImp normalCallbackImp = new NormalCallbackImp() {
            @Override
            public void onApiLoadSuccess(Object object) {
                // The result is cast unchecked to List<InfoBean>, and it must be non-null because
                // showComments calls size() on it.
                showComments((List<InfoBean>) object);
            }

            @Override
            public void onApiLoadError(String msg) {
            }

            public void showComments(List<InfoBean> list) {
                // Page 0 replaces every row with the new comments, so rows are never appended
                // across pages.
                if (page == 0) {
                    commentListLayout.removeAllViews();
                    for (int i = 0; i < list.size(); i++) {
                        View commentView = inflater.inflate(R.layout.activity_sshd_item_comment, null);

                        //获取组建对象
                        CircleImageView img = (CircleImageView) commentView.findViewById(R.id.img);
                        TextView title = (TextView) commentView.findViewById(R.id.title);
                        TextView content = (TextView) commentView.findViewById(R.id.content);
                        TextView time = (TextView) commentView.findViewById(R.id.time);

                        // The commenter's mid is stored as the title's tag, so the click handler
                        // reads the id from the clicked view instead of capturing the loop index.
                        title.setTag(list.get(i).mid);
                        title.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ActivityNavigator.startUserData(view.getTag().toString(), getActivity());
                            }
                        });

                        //设置图片路径与文字信息
                        if (list.get(i).avator != null) {
                            // avator holds a path that is appended to ApiConfig.apiBaseUrl to
                            // build the image address.
                            MyApplication.getInstance().loadImage(img, ApiConfig.apiBaseUrl + list.get(i).avator);
                        }
                        if (list.get(i).nickname != null) {
                            title.setText(list.get(i).nickname);
                        }
                        if (list.get(i).content != null) {
                            content.setText(list.get(i).content);
                        }
                        if (list.get(i).ctime != null) {
                            // ctime is a seconds count held as a string, and Integer.parseInt
                            // throws NumberFormatException if it is not numeric.
                            String formatTime = DateUtils2.formatSecondsAsDate(Integer.parseInt(list.get(i).ctime));
                            time.setText(formatTime);
                        }

                        commentListLayout.addView(commentView);
                    }
                } else {
                    commentListLayout.removeAllViews();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        };
        HashMap<String, String> map = new HashMap<>();
        map.put("token", userSession.getToken());
        map.put("uid", userSession.getId());
        // A request goes out only when page is 0, which is both its starting value and the value
        // refresh() sets.
        if (page == 0) {
            map.put("schedule_id", ((InfoBean) SshdItemActivity.getInfo()).id);
        /*
        * 请求数据：赛事-评论数据第一次获取
        * */
            ApiOtherFragmentServer.INSTANCE.getScheduleCommentUrl(map, normalCallbackImp);
        }
    }
}
