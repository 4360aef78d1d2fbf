/*
 * Shows one match's live page: a header with both teams, the score, a period label and a running
 * clock, above five swipeable tabs, with sharing, a live-stream entry and comment posting. The
 * match arrives as an InfoBean extra, and updateView draws it once. After that, two timer tasks
 * post messages to the handler: one ticks the clock and one makes loadData fetch fresh match
 * state, which the handler redraws. The shared field requestType decides which request loadData
 * sends and how its callback reacts, so it is set right before each call. setStop and onDestroy
 * cancel both timer tags.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bilibili.socialize.share.core.c_2;
import com.bilibili.socialize.share.core.shareparam.BaseShareParam;
import com.bilibili.socialize.share.core.shareparam.ShareParamWebPage;
import com.flyco.tablayout.SlidingTabLayout;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.app.fragment.SshdRadioDataFragment;
import com.pelranex.dongbao.app.fragment.SshdRadioFourFragment;
import com.pelranex.dongbao.app.fragment.SshdRadioOneFragment;
import com.pelranex.dongbao.app.fragment.SshdRadioThreeFragment;
import com.pelranex.dongbao.app.fragment.SshdRadioTwoFragment;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.bean.ZhiBoInfoBean;
import com.pelranex.dongbao.common.ActivityNavigator;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.NetUtil;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.util.ShareContent;
import com.pelranex.dongbao.util.ToastUtil;
import com.pelranex.dongbao.util.TimerManager;
import com.pelranex.dongbao.net.ApiOtherActivityServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.net.NormalResponseModel;
import com.pelranex.dongbao.widget.CircleImageView;
import com.pelranex.dongbao.widget.CustomToolBar;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;

public class SshdItemActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Static so other code can reach the current page without holding a reference to it; each
     * initVariable call overwrites it with the newest instance.
     */
    private static SshdItemActivity instance;
    /**
     * Static copy of the match passed in the intent, readable through getInfo; replaced whenever
     * another instance runs initVariable, and null if that intent had no "info" extra.
     */
    private static InfoBean info;
    private String shareTitle, shareUrl, shareImageUrl, shareText;
    private TimeTask task;
    private RefreshTask refresh;
    private InputMethodManager imm;
    private EditText commentEdit;
    private String commentContent;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private RelativeLayout bottom;
    private TabPagerAdapter adapter;
    private LinearLayout linearZhu;
    private LinearLayout linearKe;
    private CustomToolBar toolBar;
    private CircleImageView zhuHead;
    private CircleImageView keHead;
    private RelativeLayout rootLayout;
    private TextView zhuName;
    private TextView keName;
    private TextView score;
    private UserPreferences userHelper;
    private TextView sbc;
    private TextView timeText;
    private InfoBean infoData;
    /**
     * Match id copied from the extra, sent as tid in the support request and returned by getTid;
     * stays empty when no extra was passed.
     */
    private String tid="";
    private String teamType="";
    /**
     * Clock value as formatTime reads it, in whole seconds. It is reset from server data on each
     * state update and raised by one on each tick message.
     */
    private Long time=0l;
    /**
     * Selects the request loadData sends: 0 calls addRaceSupportUrl, 1 getScheduleStartTimeUrl, 2
     * commentScheduleUrl. It starts at 1, so the first load fetches match state.
     */
    private int requestType=1;
    private List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * True while a tick task is scheduled. setTimerStart checks it so repeated calls do not
     * schedule a second tick task, and both setTimerStop and setStop reset it.
     */
    private boolean isStart=false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_sshditem;
    }


    @Override
    protected int getHeaderType() {
        return 0;
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        instance = this;
        // Translucent status bar only on API 19 and above, where the flag exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        userHelper = UserPreferences.instance;
        // A missing extra leaves info null and tid empty, and initView then skips updateView.
        info = (InfoBean) getIntent().getSerializableExtra("info");
        if(info!=null){
            tid=info.id;
        }
    }

    public static InfoBean getInfo() {
        return info;
    }

    public static SshdItemActivity getIntance() {
        return instance;
    }

    private void updateView() {
        // The background is chosen by cate_id: "1" gets one drawable and any other or empty value
        // gets the other.
        if(!TextUtils.isEmpty(info.cate_id)&&info.cate_id.equals("1")){
            rootLayout.setBackgroundResource(R.drawable.ad4);
        }else{
            rootLayout.setBackgroundResource(R.drawable.ad5);
        }
        if (info != null) {
            teamType=info.team_type;
            shareTitle = info.name;
            shareUrl = "http://wap.matchlive.example/index.php/Home/Index/live_outs/schedule_id/" + info.id;
            shareImageUrl = ApiConfig.apiBaseUrl + info.image_banner;
            shareText = info.shortname;
        }
        if (!TextUtils.isEmpty(info.team1_image)) {
            MyApplication.getInstance().loadImage(R.drawable.t1, zhuHead, ApiConfig.apiBaseUrl + info.team1_image);
        }
        if (!TextUtils.isEmpty(info.team2_image)) {
            MyApplication.getInstance().loadImage(R.drawable.t1, keHead, ApiConfig.apiBaseUrl + info.team2_image);
        }
        if (!TextUtils.isEmpty(info.team1_shortname)) {
            zhuName.setText(info.team1_shortname);
        }
        if (!TextUtils.isEmpty(info.team2_shortname)) {
            keName.setText(info.team2_shortname);
        }

        // A consume_time of 0 shows "VS" instead of the two scores.
        if (info.consume_time == 0) {
            score.setText("VS");
        } else {
            score.setText(info.team1_score + " - " +info.team2_score);
        }
        // The toolbar's setting button is visible only when is_admin is 1.
        if (info.is_admin == 1) {
            toolBar.setSettingVisibility(View.VISIBLE);
        } else {
            toolBar.setSettingVisibility(View.GONE);
        }

        // A missing support count is taken as 0, and non-numeric text makes parseInt throw.
        int kce=0;
        int zce=0;
        if (!TextUtils.isEmpty(info.team1_support)) {
            zce = Integer.parseInt(info.team1_support);
        }
        if (!TextUtils.isEmpty(info.team2_support)) {
            kce = Integer.parseInt(info.team2_support);
        }

        // Team one's share of all support, truncated by the int cast: 30 and 70 give 30, and 1 and
        // 2 give 33.
        int zce_pt = (int) (((double) zce / (zce + kce)) * 100);

        // time_slot picks the period label. Running periods 1, 3, 5, 6 and 7 reload the clock from
        // consume_times and start ticking, while 2 and 4 stop it and show the frozen value.
        // Long.parseLong throws if the field is not numeric.
        if ("0".equals(info.time_slot)) {
            sbc.setText("未开始");
            timeText.setText("00:00");
        } else if ("1".equals(info.time_slot)) {
            sbc.setText("上半场");
            this.time = Long.parseLong(""+info.consume_times);
            timeText.setText(formatTime(time));
            setTimerStart();
        } else if ("2".equals(info.time_slot)) {
            sbc.setText("中场休息");
            setTimerStop();
            this.time = Long.parseLong(""+info.consume_times);
            timeText.setText(formatTime(time));
        } else if ("3".equals(info.time_slot)) {
            sbc.setText("下半场");
            this.time = Long.parseLong(""+info.consume_times);
            timeText.setText(formatTime(time));
            setTimerStart();
        } else if ("4".equals(info.time_slot)) {
            sbc.setText("结束");
            setTimerStop();
            this.time = Long.parseLong(""+info.consume_times);
            timeText.setText(formatTime(time));
        } else if ("5".equals(info.time_slot)) {
            sbc.setText("第二节");
            this.time = Long.parseLong(""+info.consume_times);
            timeText.setText(formatTime(time));
            setTimerStart();
        } else if ("6".equals(info.time_slot)) {
            sbc.setText("第三节");
            this.time = Long.parseLong(""+info.consume_times);
            timeText.setText(formatTime(time));
            setTimerStart();
        } else if ("7".equals(info.time_slot)) {
            sbc.setText("第四节");
            this.time = Long.parseLong(""+info.consume_times);
            timeText.setText(formatTime(time));
            setTimerStart();
        } else if ("8".equals(info.time_slot)) {
            sbc.setText("暂停");
            setTimerStop();
            this.time = Long.parseLong(""+info.stop_time);
            timeText.setText(formatTime(time));
            setTimerStart();
        }

        // Slots outside 0, 2, 4 and 8, including unknown values, start the clock here; after an
        // earlier start in the chain this call has no effect because isStart is already true.
        if (!"0".equals(info.time_slot) && !"2".equals(info.time_slot) && !"4".equals(info.time_slot) && !"8".equals(info.time_slot)) {
            setTimerStart();
        }
        // The refresh task is started for every slot, finished matches included.
        setRefreshStart();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_back:
                // Cancels both timer tags before finishing, so neither task keeps posting to the
                // handler.
                setStop();
                setResult(0);
                finish();
                break;
            case R.id.setting:
                openLiveChannel();

                break;

            case R.id.linear_zhu:
                // Opens the team page by the team id stored on the static match.
                ActivityNavigator.startTeamInfoById(info.team1_id, activity);
                break;

            case R.id.linear_ke:
                ActivityNavigator.startTeamInfoById(info.team2_id, activity);
                break;

            case R.id.share:
                shareView(view);
                break;
        }
    }

    @Override
    public BaseShareParam getShareContent(ShareContent content, c_2 type) {
        // The title is built as "team1 VS team2", the text is the race name and the link is the
        // schedule page. For COPY and GENERIC targets only, the link is also passed to param.a.
        String title = info.team1_shortname + " VS " + info.team2_shortname;
        String cotent=info.race_name;
        String targetUrl="http://wap.matchlive.example/index.php/Home/Index/live_outs/schedule_id/" + info.id;
        BaseShareParam param = new ShareParamWebPage(title, cotent, targetUrl);
        if (type == c_2.COPY || type == c_2.GENERIC) {
            param.a(targetUrl);
        }
        return param;
    }

    /**
     * 直播功能
     */
    private void openLiveChannel() {
        // The result is cast to ZhiBoInfoBean and handled by onChannelLoaded, and each
        // subscription is handed to addDisposable on the activity.
        NormalCallbackImp callback=new NormalCallbackImp() {
            @Override
            public void onApiLoadSuccess(Object result) {
                ZhiBoInfoBean data=(ZhiBoInfoBean) result;
                onChannelLoaded(data);
            }
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                SshdItemActivity.this.addDisposable(d);
            }

            public void onChannelLoaded(ZhiBoInfoBean data) {
                super.onApiLoadSuccess(data);
                String status = data.getChannel_status();//频道状态（0待审核，1正常，2封禁）
                // Status "1" opens ZhiBoPlayerActivity with the pull URL and channel name; "0" and
                // "2" only show a toast, and other non-null values do nothing.
                switch (status){
                    case "0":
                        ToastUtil.show("直播间待审核");
                        break;
                    case "1":
                        Intent intent = new Intent(SshdItemActivity.this, ZhiBoPlayerActivity.class);
                        intent.putExtra("rtmpurl", data.getRtmppullurl());
                        intent.putExtra("title", data.getChannel_name());
                        SshdItemActivity.this.startActivity(intent);
                        break;
                    case "2":
                        ToastUtil.show("直播间已关闭");
                        break;
                }
            }
        };
        HashMap<String, String> params = new HashMap<>();
        // The channel is looked up by the schedule id alone.
        params.put("schedule_id", info.id);
        ApiOtherActivityServer.INSTANCE.getScheduleChannel(params, callback);
    }
    public void setTimerStop() {
        // Cancels only the tick task; the refresh task under "refresh_tag" keeps running.
        TimerManager.getInstance().cancel2("time_tag");
        isStart=false;
    }

    public void setTimerStart() {
        if (!isStart) {
            // Cancels any leftover task under "time_tag" before scheduling a new TimeTask with
            // 1000, so at most one tick task exists per tag.
            setTimerStop();
            task = new TimeTask();
            TimerManager.getInstance().schedule("time_tag", task, 1000);
            isStart=true;
        }
    }

    public void setRefreshStart(){
        // Each call creates a new RefreshTask under "refresh_tag" with 5000, and setStop and
        // onDestroy cancel it by that tag.
        refresh=new RefreshTask();
        TimerManager.getInstance().schedule("refresh_tag", refresh, 5000);
    }

    /**
     * Restarts both the tick and refresh tasks, for callers that earlier stopped them with
     * setStop.
     */
    public void setStart() {
        setTimerStart();
        setRefreshStart();
    }

    public void setStop(){
        TimerManager.getInstance().cancel2("time_tag");
        TimerManager.getInstance().cancel2("refresh_tag");
        isStart=false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both tags on destroy, which also covers leaving through the back key, since that
        // path finishes without calling setStop.
        setStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Every menu item is consumed by returning true, and nothing else happens.
        switch (id) {
            default:
                return true;
        }
    }

    public String getTid() {
        return tid;
    }
    @Override
    protected void initView() {
        toolBar = (CustomToolBar) findViewById(R.id.toolbar);
        toolBar.setOnClickListener(this);
        tabLayout = (SlidingTabLayout) findViewById(R.id.stb_tab);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        bottom = (RelativeLayout) findViewById(R.id.bottom_item);
        bottom.setVisibility(View.GONE);
        initFragments();
        adapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops parent views from intercepting the gesture, so horizontal swipes reach the
                // pager. Returning false still lets the ViewPager handle the event itself.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Repeats the request on every scroll step, because the parent can regain
                // interception between events.
                viewPager.getParent().requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void onPageSelected(int position) {
                // Only tab 4, the last one ("讨论"), shows the bottom comment bar.
                if(position==4){
                    bottom.setVisibility(View.VISIBLE);
                }else{
                    bottom.setVisibility(View.GONE);
                }

                // Tab 3 needs a logged-in user. An empty id opens LoginActivity, while the tab
                // itself stays selected.
                if(position==3&&TextUtils.isEmpty(userHelper.getId())){
                    startActivity(new Intent(SshdItemActivity.this,LoginActivity.class));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The tab strip takes its titles from the adapter's getPageTitle, so the adapter must be
        // set on the pager first.
        tabLayout.setViewPager(viewPager);
        commentEdit = (EditText) findViewById(R.id.fbzb);
        timeText = (TextView) findViewById(R.id.time);
        sbc = (TextView) findViewById(R.id.text_sbc);
        score = (TextView) findViewById(R.id.bifen);
        zhuName = (TextView) findViewById(R.id.zhu_name);
        keName = (TextView) findViewById(R.id.ke_name);
        rootLayout = (RelativeLayout) findViewById(R.id.sshd_item_qc);
        zhuHead = (CircleImageView) findViewById(R.id.zhu_head);
        keHead = (CircleImageView) findViewById(R.id.ke_head);
        linearZhu = (LinearLayout) findViewById(R.id.linear_zhu);
        linearZhu.setOnClickListener(this);
        linearKe = (LinearLayout) findViewById(R.id.linear_ke);
        linearKe.setOnClickListener(this);
        // updateView dereferences info throughout, so it runs only when the extra was present.
        if (info != null) {
            updateView();
        }
    }

    private void initFragments() {
        // The order here must match tabTitles, because getPageTitle indexes that array by the same
        // position.
        fragments= new ArrayList<>();
        fragments.add(new SshdRadioOneFragment());
        fragments.add(new SshdRadioTwoFragment());
        fragments.add(new SshdRadioDataFragment());
        fragments.add(new SshdRadioThreeFragment());
        fragments.add(new SshdRadioFourFragment());
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Captures requestType at call time, so a later change, such as a refresh resetting it to
        // 1 while a comment is in flight, does not change how this response is handled.
        final int type = requestType;
        NormalCallbackImp callback=new NormalCallbackImp() {
            @Override
            public void onApiLoadSuccess(Object result) {
                InfoBean data=(InfoBean) result;
                onInfoLoaded(data);
            }
            @Override
            public void onApiLoadError(String result) {

            }
            @Override
            public void onSubscribe(Disposable d) {
                SshdItemActivity.this.addDisposable(d);
            }
            public void onInfoLoaded(InfoBean data) {
                // Only match-state responses update the page. The bean is stored in infoData and
                // message 2 makes the handler redraw the header. is_live 1 shows the setting
                // button with the playingdoor text.
                if(type==1){
                    infoData=data;
                    Message msg1 = new Message();
                    msg1.what = 2;
                    handler.sendMessage(msg1);
                    if(data.is_live==1){
                        toolBar.getSetting().setVisibility(View.VISIBLE);
                        toolBar.getSetting().setText(getString(R.string.playingdoor));
                    }else{
                        toolBar.getSetting().setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onApiLoadSuccessResponseAll(NormalResponseModel responseAll) {
                super.onApiLoadSuccessResponseAll(responseAll);
                // Reacts to the full response by the captured type: 0 shows a success toast, and 2
                // refreshes each SshdRadioFourFragment in the list and clears the input.
                if(type==0){
                    ToastUtils.show(SshdItemActivity.this, "操作成功");
                }else if(type==2){
                    for(int i=0;i<fragments.size();i++){
                        if(fragments.get(i) instanceof SshdRadioFourFragment){
                            ((SshdRadioFourFragment)fragments.get(i)).refresh();
                        }

                    }
                    commentEdit.setText("");
                }

            }

        };
        HashMap<String, String> params = new HashMap<>();
        // token and uid are sent with every request type.
        params.put("token", userHelper.getToken());
        params.put("uid", userHelper.getId());
        // Any requestType other than 0, 1 or 2 sends nothing.
        if(requestType==0){
            params.put("rid", info.race_id);
            params.put("sid", info.id);
            params.put("tid", tid);
            params.put("team_type", teamType);
            ApiOtherActivityServer.INSTANCE.addRaceSupportUrl(params,callback);
        }else if(requestType==1){
            params.put("schedule_id", info.id);
            params.put("type", "1");
            ApiOtherActivityServer.INSTANCE.getScheduleStartTimeUrl(params,callback);
        }else if(requestType==2){
            params.put("race_id", info.race_id);
            params.put("schedule_id", info.id);
            params.put("content", commentContent);
            ApiOtherActivityServer.INSTANCE.commentScheduleUrl(params,callback);
        }

    }

    /**
     * Splits the count into minutes and leftover seconds without zero padding: 125 gives "2:5" and
     * 600 gives "10:0".
     */
    private String formatTime(long millis) {
        int minus = (int) (millis / 60.0);
        long second = millis % 60;
        return minus + ":" + second;
    }

    /**
     * Built with no Looper argument while the activity is constructed, so it handles messages on
     * the main thread. The timer tasks post here instead of touching views. what 1 ticks the
     * clock, 2 redraws from infoData, and 3 reloads state.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    // Each tick adds one to the clock and redraws it; the next server update
                    // overwrites the value.
                    time = time + 1;
                    timeText.setText(formatTime(time));
                    break;
                case 2:
                    // As in updateView, a null or empty support count is taken as 0.
                    int zce = 0;
                    int kce = 0;
                    if (!TextUtils.isEmpty(infoData.team1_support)) {
                        zce = Integer.parseInt(infoData.team1_support);
                    }
                    if (!TextUtils.isEmpty(infoData.team2_support)) {
                        kce = Integer.parseInt(infoData.team2_support);
                    }
                    int zce_pt = (int) (((double) zce / (zce + kce)) * 100);
                    score.setText(infoData.team1_score + " - " +infoData.team2_score);
                    // Same slot handling as updateView, but it reads consume_time. For slot 8 the
                    // clock stops on stop_time only when is_stop is "1"; otherwise it resumes
                    // ticking.
                    if ("0".equals(infoData.time_slot)) {
                        sbc.setText("未开始");
                        timeText.setText("00:00");
                    } else if ("1".equals(infoData.time_slot)) {
                        sbc.setText("上半场");
                        time = Long.parseLong("" + infoData.consume_time);
                        timeText.setText(formatTime(time));
                        setTimerStart();
                    } else if ("2".equals(infoData.time_slot)) {
                        sbc.setText("中场休息");
                        setTimerStop();
                        time = Long.parseLong("" + infoData.consume_time);
                        timeText.setText(formatTime(time));
                    } else if ("3".equals(infoData.time_slot)) {
                        sbc.setText("下半场");
                        time = Long.parseLong("" + infoData.consume_time);
                        timeText.setText(formatTime(time));
                        setTimerStart();
                    } else if ("4".equals(infoData.time_slot)) {
                        sbc.setText("结束");
                        setTimerStop();
                        time = Long.parseLong("" + infoData.consume_time);
                        timeText.setText(formatTime(time));
                    } else if ("5".equals(infoData.time_slot)) {
                        sbc.setText("第二节");
                        time = Long.parseLong("" + infoData.consume_time);
                        timeText.setText(formatTime(time));
                        setTimerStart();
                    } else if ("6".equals(infoData.time_slot)) {
                        sbc.setText("第三节");
                        time = Long.parseLong("" + infoData.consume_time);
                        timeText.setText(formatTime(time));
                        setTimerStart();
                    } else if ("7".equals(infoData.time_slot)) {
                        sbc.setText("第四节");
                        time = Long.parseLong("" + infoData.consume_time);
                        timeText.setText(formatTime(time));
                        setTimerStart();
                    } else if ("8".equals(infoData.time_slot)) {
                        if(infoData.is_stop!=null&&infoData.is_stop.equals("1")){
                            setTimerStop();
                            time = Long.parseLong("" + infoData.stop_time);
                            timeText.setText(formatTime(time));
                        }else{
                            setTimerStart();
                        }
                    }

                    break;
                case 3:
                    // Forces the match-state request for each refresh, even when OntjClick set 2
                    // just before; the comment call's callback already captured its own type.
                    requestType=1;
                    loadData();
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    class TimeTask extends TimerTask {
        @Override
        public void run() {
            // A fresh Message is built for each run, because a Message cannot be sent again while
            // it is still queued.
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        }
    }

    class RefreshTask extends TimerTask {

        @Override
        public void run() {
            // Posts what 3, so the reload starts on the handler's thread rather than the timer's.
            Message msg1 = new Message();
            msg1.what = 3;
            handler.sendMessage(msg1);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes with result 0; the timers are cancelled later in onDestroy.
        if (keyCode == KeyEvent.KEYCODE_BACK&&event.getAction() == KeyEvent.ACTION_DOWN) {
            setResult(0);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void OntjClick(View view){
        // Hides the keyboard before any check, so it closes even when posting is refused.
        imm.hideSoftInputFromWindow(commentEdit.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        if(NetUtil.isNetworkAvailable(this)){
            // getId returning an empty string means no one is logged in.
            if(!userHelper.getId().equals("")){
                // Stored in a field because loadData reads commentContent when it builds the
                // request.
                commentContent=commentEdit.getText().toString();
                // Only exactly empty text is refused; whitespace-only text is posted.
                if(commentContent.equals("")){
                    ToastUtils.show(this, "您未填写内容");
                }else{
                    requestType=2;
                    loadData();
                }

            }else{
                startActivity(new Intent(SshdItemActivity.this,LoginActivity.class));
            }
        }else{
            ToastUtils.show(this, "无网络");
        }

    }

    /**
     * Serves pages from the fragments list and titles from tabTitles by the same index, so both
     * must keep the same length and order.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    /**
     * Tab titles in page order; indexes 3 and 4 are the tabs that onPageSelected treats specially.
     */
    private String[] tabTitles = new String[]{"赛况", "阵容", "数据", "竞猜","讨论"};
}
