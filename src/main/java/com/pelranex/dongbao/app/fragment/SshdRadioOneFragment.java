/*
 * Shows the live message feed for the schedule held by SshdItemActivity, and keeps reloading it on
 * a timer while the match state calls for it. loadData posts uid, token, schedule_id and last_id.
 * showMessages updates the RecyclerView adapter and, based on time_slot, starts or cancels the
 * timer task registered under the tag fragmentrefresh_tag. RefreshTask only posts message 1 to the
 * handler, which resets nextPage and calls loadData; pull-to-refresh resets nextPage the same way.
 * onDestroyView cancels the timer and drops any pending handler messages.
 */
package com.pelranex.dongbao.app.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.MatchMessageAdapter;
import com.pelranex.dongbao.app.MyBaseFragment;
import com.pelranex.dongbao.app.activity.SshdItemActivity;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.bean.MessageBean;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.net.ApiOtherFragmentServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.util.TimerManager;
import com.pelranex.dongbao.widget.OwnLinearLayoutManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;

public class SshdRadioOneFragment extends MyBaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private UserPreferences userSession;
    private InfoBean scheduleInfo;
    private LayoutInflater inflater;
    private LinearLayout gcLayout;
    private RelativeLayout bskRelativeLayout;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Holds the id of the first message in the latest non-empty response and is sent as last_id on
     * the next request; it starts at 0.
     */
    private String lastId = "0";
    /**
     * Page value from the last response. A value of 0 means the next result replaces the list, and
     * any other value means it is appended; both pull-to-refresh and the timer reset it to 0.
     */
    private int nextPage = 0;
    private RefreshTask refreshTimerTask;
    private RecyclerView messageList;
    private MatchMessageAdapter messageAdapter = new MatchMessageAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.sshd_fragment_radio_one;
    }

    @Override
    protected void initData() {
        super.initData();
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        userSession = UserPreferences.instance;
        scheduleInfo = SshdItemActivity.getInfo();
    }

    @Override
    public void onRefresh() {
        nextPage = 0;
        refreshLayout.setRefreshing(true);
        loadData();
    }

    @Override
    protected void initView() {
        super.initView();
        //下拉刷新
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        //初始化变量
        messageList = (RecyclerView) rootView.findViewById(R.id.radio_one_list);
        messageList.setLayoutManager(new OwnLinearLayoutManager(getActivity()));
        messageList.setAdapter(messageAdapter);
        bskRelativeLayout = (RelativeLayout) rootView.findViewById(R.id.rela_bsks);
        gcLayout = (LinearLayout) rootView.findViewById(R.id.linear_gc);
        //设置每五秒就重新加载一次数据
        if (!"4".equals(SshdItemActivity.getInfo().time_slot)) {
            refreshTimerTask = new RefreshTask();
            TimerManager.getInstance().schedule("fragmentrefresh_tag", refreshTimerTask, 5000);
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        //接口回调，处理数据
        NormalCallbackImp courseCallbackImp = new NormalCallbackImp() {
            @Override
            public void onApiLoadSuccess(Object object) {
                showMessages((MessageBean) object);
            }

            @Override
            public void onApiLoadError(String msg) {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onApiLoadNoData() {
                super.onApiLoadNoData();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            public void showMessages(MessageBean bean) {
                refreshLayout.setRefreshing(false);
                //判断time_slot的值,取消、启动定时器
                if (bean.time_slot.equals("4")) {
                    TimerManager.getInstance().cancel2("fragmentrefresh_tag");
                    refreshTimerTask = null;
                } else if (refreshTimerTask == null && (
                        bean.time_slot.equals("1") || bean.time_slot.equals("3") ||
                                bean.time_slot.equals("5") || bean.time_slot.equals("6") || bean.time_slot.equals("7")
                        )) {
                    TimerManager.getInstance().cancel2("fragmentrefresh_tag");
                    refreshTimerTask = new RefreshTask();
                    TimerManager.getInstance().schedule("fragmentrefresh_tag", refreshTimerTask, 5000);
                }
                // With no messages, the adapter is left alone unless it is empty; in that case a
                // single placeholder row of view type 1, labelled 未开始, is shown.
                if (bean.message == null || bean.message.size() == 0) {
                    if (messageAdapter.getMessages().size() == 0) {
                        //返回消息为空且列表无数据时，添加一条显示-未开始的数据
                        List<MessageBean> msgList = new ArrayList<MessageBean>();
                        MessageBean m = new MessageBean();
                        m.message_type = "未开始";
                        m.team_type = "0";
                        m.ViewType = 1;
                        msgList.add(m);
                        messageAdapter.setMessages(msgList);
                    }
                } else {
                    lastId = bean.message.get(0).id;
                    //如果nextPage为0，则设置数据，否则追加数据
                    if (nextPage == 0) {
                        MessageBean m = new MessageBean();
                        m.message_type = "未开始";
                        m.team_type = "0";
                        m.ViewType = 1;
                        bean.message.add(m);
                        messageAdapter.setMessages(bean.message);
                    } else {
                        messageAdapter.addMessages(bean.message);
                    }
                    nextPage = bean.next_page;
                }
            }
        };

        //请求参数map集合
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", userSession.getId());
        map.put("token", userSession.getToken());
        map.put("schedule_id", scheduleInfo.id);
        map.put("last_id", lastId);
        //请求数据，返回-直播消息

        ApiOtherFragmentServer.INSTANCE.getOutsListUrl(map, courseCallbackImp);
    }

    @Override
    public void onDestroyView() {
        TimerManager.getInstance().cancel2("fragmentrefresh_tag");
        refreshTimerTask = null;
        // Removing pending messages means a tick queued before the timer was cancelled cannot call
        // loadData after the views are gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    //定时器,五秒钟加载一次数据
    class RefreshTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the timer's thread, so it only sends message 1. The handler was built on the
            // thread that created the fragment, and it performs the reload on that thread.
            handler.sendEmptyMessage(1);
        }
    }

    // handler类接收数据
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    nextPage = 0;
                    loadData();
                    break;
            }
        }
    };
}
