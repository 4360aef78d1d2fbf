/*
 * Shows a match's win, lose and draw counts, its schedule list and a list of per-stat comparisons,
 * all filled from one request keyed by the schedule id held by SshdItemActivity. loadData sends
 * token, uid and schedule_id, and the callback's showData rebuilds the rows by inflating item
 * layouts into two LinearLayouts. Pulling down on the SwipeRefreshLayout calls onRefresh, which
 * reloads the data, or opens the login screen when the stored user id is empty. The ScrollView
 * listener keeps pull-to-refresh usable only while the content is scrolled to the top, and the
 * success, error and no-data callbacks all stop the refresh spinner.
 */
package com.pelranex.dongbao.app.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyBaseFragment;
import com.pelranex.dongbao.app.activity.LoginActivity;
import com.pelranex.dongbao.app.activity.SshdItemActivity;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.bean.SshdDatajstj;
import com.pelranex.dongbao.bean.TeamBean;
import com.pelranex.dongbao.bean.responseBean.SshdDataBean;
import com.pelranex.dongbao.common.ActivityNavigator;
import com.pelranex.dongbao.common.DateUtils2;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.net.ApiOtherFragmentServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.util.ObjectCopier;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;

public class SshdRadioDataFragment extends MyBaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private UserPreferences userSession;
    private LayoutInflater inflater;
    private TextView winNumText, loseNumText, drawNumText;
    private LinearLayout scheduleListLayout, jstjListLayout;
    private SwipeRefreshLayout refreshLayout;
    private ScrollView scrollView;
    private int page = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.sshd_radio_data;
    }

    @Override
    protected void initData() {
        super.initData();
        userSession = UserPreferences.instance;
        // The inflater is created once from the fragment's context, and showData reuses it for
        // every schedule row and every stats row.
        inflater = LayoutInflater.from(getContext());
    }

    @Override
    protected void initView() {
        super.initView();
        //初始化变量
        winNumText = (TextView) rootView.findViewById(R.id.guess_team1_win_num);
        loseNumText = (TextView) rootView.findViewById(R.id.guess_team1_lose_num);
        drawNumText = (TextView) rootView.findViewById(R.id.guess_team1_draw_num);
        scheduleListLayout = (LinearLayout) rootView.findViewById(R.id.linear_list);
        jstjListLayout = (LinearLayout) rootView.findViewById(R.id.jstj_list);
        //下拉刷新
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollview);
        //监听ScrollView滑动的距离
        scrollView.getViewTreeObserver()
                .addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        // Allowing refresh only at scrollY 0 keeps a downward drag inside scrolled
                        // content from being taken as pull-to-refresh; any offset above 0 disables
                        // the control until the view is back at the top.
                        if ((refreshLayout != null)) {
                            // 判断状态，来设置刷新控件的可用状态
                            refreshLayout.setEnabled((scrollView.getScrollY() == 0));
                        }
                    }
                });
    }

    @Override
    protected void loadData() {
        super.loadData();
        //接口回调，处理数据
        NormalCallbackImp normalCallbackImp = new NormalCallbackImp() {
            @Override
            public void onApiLoadSuccess(Object object) {
                // The response object is cast straight to SshdDataBean, so a different type
                // arriving here would throw ClassCastException.
                showData((SshdDataBean) object);
            }

            @Override
            public void onApiLoadError(String msg) {
                super.onApiLoadError(msg);
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onApiLoadNoData() {
                super.onApiLoadNoData();
                refreshLayout.setRefreshing(false);
                ToastUtils.show(getContext(), "暂无数据");
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }

            // Runs after each successful load. bean.guess_data must be non-null, and each count is
            // written only when its field is non-null, so a missing count keeps whatever text the
            // view already shows.
            public void showData(SshdDataBean bean) {
                super.onApiLoadSuccess(bean);
                refreshLayout.setRefreshing(false);
                //WDL和赛程列表
                if (bean.guess_data.guess_team1_win_num != null) {
                    winNumText.setText(bean.guess_data.guess_team1_win_num);
                }
                if (bean.guess_data.guess_team1_lose_num != null) {
                    loseNumText.setText(bean.guess_data.guess_team1_lose_num);
                }
                if (bean.guess_data.guess_team1_draw_num != null) {
                    drawNumText.setText(bean.guess_data.guess_team1_draw_num);
                }
                // The stats list further down is nested inside this check, so when
                // guess_schedule_list is null neither the schedule rows nor the stats rows are
                // redrawn.
                if (bean.guess_schedule_list != null) {
                    //赛程列表
                    final List<TeamBean> list = bean.guess_schedule_list;
                    if (list.size() > 0) {
                        // Old rows are cleared only when the new list has entries; an empty list
                        // leaves the previous rows on screen.
                        scheduleListLayout.removeAllViews();
                        for (int i = 0; i < list.size(); i++) {
                            // team is final so that the click listener created below captures this
                            // row's own item rather than the loop index.
                            final TeamBean team = list.get(i);
                            View scheduelView = inflater.inflate(R.layout.sshd_fragment_radio_three_item, null);
                            // The container's LayoutParams, with a top margin of 4 px, are applied
                            // to each inflated schedule row.
                            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) scheduleListLayout.getLayoutParams();
                            linearParams.setMargins(0, 4, 0, 0);
                            scheduelView.setLayoutParams(linearParams);

                            TextView year = (TextView) scheduelView.findViewById(R.id.year);
                            TextView date = (TextView) scheduelView.findViewById(R.id.date);
                            TextView team1Name = (TextView) scheduelView.findViewById(R.id.team1_name);
                            TextView team2Name = (TextView) scheduelView.findViewById(R.id.team2_name);
                            TextView teamScore = (TextView) scheduelView.findViewById(R.id.team_score);

                            TextView ck = (TextView) scheduelView.findViewById(R.id.ck);
                            if (list.get(i).getStart_time() != null) {
                                // start_time is a numeric string read with Integer.parseInt, so a
                                // non-numeric value throws NumberFormatException. Characters 0 to
                                // 3 of the formatted text become the year followed by a slash, and
                                // characters 5 to 9 become month and day with dashes changed to
                                // slashes. For text shaped yyyy-MM-dd HH:mm this gives yyyy/ and
                                // MM/dd, so the text must be at least 10 characters long.
                                String time = DateUtils2.formatTimestampToMinute((long) Integer.parseInt(list.get(i).getStart_time()));
                                year.setText(time.substring(0, 4) + "/");
                                date.setText(time.substring(5, 10).replace("-", "/"));
                            }
                            if (list.get(i).getTeam1_shortname() != null) {
                                team1Name.setText(list.get(i).getTeam1_shortname());
                            }
                            if (list.get(i).getTeam2_shortname() != null) {
                                team2Name.setText(list.get(i).getTeam2_shortname());
                            }
                            // The score is shown only when both sides are non-null, in the form
                            // team1 : team2.
                            if ((list.get(i).getTeam1_score() != null) & (list.get(i).getTeam2_score() != null)) {
                                teamScore.setText(list.get(i).getTeam1_score() + " : " + list.get(i).getTeam2_score());
                            }

                            //监听赛程中的点击观察事件
                            ck.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The row's TeamBean fields are copied into an InfoBean. If
                                    // the copy throws, the stack trace is printed and the empty
                                    // InfoBean created here is passed on instead.
                                    InfoBean bean = new InfoBean();
                                    try {
                                        bean = (InfoBean) ObjectCopier.copy(team, new InfoBean());
                                    } catch (IllegalAccessException e) {
                                        e.printStackTrace();
                                    } catch (InvocationTargetException e) {
                                        e.printStackTrace();
                                    }
                                    // Navigation depends on the activity's current schedule info.
                                    // When there is none, the click does nothing. When is_referee
                                    // equals 1, the SshdCp screen opens; any other value opens
                                    // SshdItem. Both screens receive the copied bean.
                                    if (SshdItemActivity.getInfo() != null) {
                                        if (1 == SshdItemActivity.getInfo().is_referee) {
                                            ActivityNavigator.startSshdCp(getActivity(), bean);
                                        } else {
                                            ActivityNavigator.startSshdItem(getActivity(), bean);
                                        }
                                    }
                                }
                            });
                            scheduleListLayout.addView(scheduelView);
                        }

                    }
                    //技术统计列表
                    if (bean.schedule_data != null) {
                        List<SshdDatajstj> dataList = bean.schedule_data;
                        if (dataList.size() > 0) {
                            jstjListLayout.removeAllViews();
                            for (int i = 0; i < dataList.size(); i++) {
                                SshdDatajstj datajstj = dataList.get(i);
                                View dataView = inflater.inflate(R.layout.sshd_radio_data_jstj_item, null);
                                //为除第一个外的其他条目添加间距10
                                if (i != 0) {
                                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) jstjListLayout.getLayoutParams();
                                    linearParams.setMargins(0, 10, 0, 0);
                                    dataView.setLayoutParams(linearParams);
                                }

                                TextView zhuData = (TextView) dataView.findViewById(R.id.zhu_data);
                                TextView dataType = (TextView) dataView.findViewById(R.id.data_type);
                                TextView keData = (TextView) dataView.findViewById(R.id.ke_data);
                                ProgressBar zhuProgressBar = (ProgressBar) dataView.findViewById(R.id.zhu_progress_bar);
                                ProgressBar keProgressBar = (ProgressBar) dataView.findViewById(R.id.ke_progress_bar);
                                zhuData.setText(datajstj.team1 + "");
                                dataType.setText(datajstj.name);
                                keData.setText(datajstj.team2 + "");
                                //设置zhuProgressBar和keProgressBar的进度
                                if (datajstj.team1 == 0 && datajstj.team2 == 0) {
                                    zhuProgressBar.setProgress(95);
                                    keProgressBar.setProgress(5);
                                } else if (datajstj.team1 == 0 && datajstj.team2 != 0) {
                                    zhuProgressBar.setProgress(95);
                                    keProgressBar.setProgress((int) ((double) datajstj.team2 / ((double) datajstj.team1 + (double) datajstj.team2) * 100));
                                } else if (datajstj.team2 == 0 && datajstj.team1 != 0) {
                                    keProgressBar.setProgress(5);
                                    zhuProgressBar.setProgress(100 - (int) ((double) datajstj.team1 / ((double) datajstj.team1 + (double) datajstj.team2) * 100));
                                } else {
                                    // Both counts are non-zero, and at most one side is raised to
                                    // 5, with home checked first. Counts 1 and 49 give zhu =
                                    // (int)2.0 = 2, raised to 5, and ke = 98, so the bars get 95
                                    // and 98. Counts 3 and 1 give zhu 75 and ke 25, so both bars
                                    // get 25.
                                    int zhu = (int) ((double) datajstj.team1 / ((double) datajstj.team1 + (double) datajstj.team2) * 100);
                                    int ke = (int) ((double) datajstj.team2 / ((double) datajstj.team1 + (double) datajstj.team2) * 100);
                                    if (zhu < 5) {
                                        zhu = 5;
                                    } else if (ke < 5) {
                                        ke = 5;
                                    }
                                    zhuProgressBar.setProgress(100 - zhu);
                                    keProgressBar.setProgress(ke);
                                }

                                jstjListLayout.addView(dataView);
                            }
                        }
                    }
                }
            }
        };
        HashMap<String, String> map = new HashMap<>();
        map.put("token", userSession.getToken());
        map.put("uid", userSession.getId());
        // SshdItemActivity.getInfo() must already return the schedule by the time loadData runs,
        // or reading id here throws NullPointerException.
        map.put("schedule_id", ((InfoBean) SshdItemActivity.getInfo()).id);
        //请求数据赛事-比分数据
        ApiOtherFragmentServer.INSTANCE.getScheduleDataListUrl(map, normalCallbackImp);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // An empty stored user id sends the user to LoginActivity instead of reloading, and
        // getId() must not return null for this comparison.
        if (userSession.getId().equals("")) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            page = 0;
            loadData();
        }
    }
}
