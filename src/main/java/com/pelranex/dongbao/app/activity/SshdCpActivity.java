/*
 * Runs a live match screen: a header with team names, score, foul counts, a control-ratio bar, a
 * period label and a clock, two tab fragments below it, and a bar for sending text or picture
 * messages about the match. The match passed under the intent extra "info" fills the header in
 * initView. A five-second RefreshTask then fetches match detail through SendTask, whose result
 * updates the static header views and posts message 2 to the handler, which resets the clock and
 * starts or stops the one-second TickTask. Text and pictures go through the same SendTask, chosen
 * by requestType, with picture bytes handed over in imageBytes.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.d.a_2;
import com.luck.picture.lib.d.c_2;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.app.fragment.RaceInteractiveChargeLineUpFragment;
import com.pelranex.dongbao.app.fragment.SshdCpRadioOneFragment;
import com.pelranex.dongbao.bean.AdBean;
import com.pelranex.dongbao.bean.DataJSON;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.bean.ResultJSON;
import com.pelranex.dongbao.common.ActivityNavigator;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.HttpHelper;
import com.pelranex.dongbao.common.ImageUtil;
import com.pelranex.dongbao.common.NetworkUtils;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.util.FileUtil;
import com.pelranex.dongbao.widget.CircleImageView;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 赛事互动--参谋--首页--直播
 */
public class SshdCpActivity extends MyBaseActivity implements View.OnClickListener {
    private ResultJSON result;
    /**
     * Match passed in under the intent extra "info". Being static, it is shared by all instances
     * and replaced each time one runs initVariable. The handler, SendTask and the team clicks read
     * it, while server updates go to matchInfo instead.
     */
    private static InfoBean info;//对战信息
    /**
     * Kind of request sendRequest starts: 0 text message, 1 picture message, 2 match detail.
     * Callers set it right before calling sendRequest, and SendTask copies it at construction, so
     * later changes do not affect a running request.
     */
    private int requestType = 0;//判断请求类型
    /**
     * inputText is copied into each SendTask when it is created, so the send button stores it
     * before calling sendRequest; imageUrl is cleared and refilled by every picture upload.
     */
    private String inputText = "",//消息内容
            imageUrl = "";//图片路径

    private InputMethodManager inputMethodManager;
    private EditText inputEdit;
    private TextView sendButton, statusText;
    private PopupWindow phrasePopup;
    private ImageView cheerImage, pictureImage, cancelImage;

    private UserPreferences userSession;
    /**
     * Picture to upload, filled by the picker callbacks or onActivityResult and read on the
     * background thread by a type 1 SendTask; it is left in place after sending.
     */
    private byte[] imageBytes;
    /**
     * Static so the static setTeamC, setBF and setFG can write to them without an instance;
     * initView points them at the views of the most recently created instance.
     */
    private static TextView team1FoulText, team2FoulText, scoreText, team1ControlText, team2ControlText;
    private static ProgressBar controlProgress;
    private RelativeLayout bottomLayout, headerLayout;
    private ListView phraseList;
    private View imagePopupView, phraseView;
    private CircleImageView homeHead, awayHead;
    private TextView homeNameText, awayNameText;
    private LinearLayout homeLayout, awayLayout;
    private int screenWidth;
    private int screenHeight;
    private TickTask tickTask;
    private RefreshTask refreshTask;
    /**
     * True from a SendTask's onPreExecute until its handleResult; while set, startRequest skips
     * detail refreshes but still starts message sends.
     */
    protected boolean loading;
    /**
     * Set in onDestroy; handleResult checks it and returns before touching any view.
     */
    private boolean destroyed;
    /**
     * Seconds shown in timeText: reset from the server's consume_time or stop_time and raised by
     * one for each tick message.
     */
    private Long elapsedSeconds = 0L;//已用时间 秒
    /**
     * A cancelled java.util.Timer cannot schedule again, so the start methods build a new Timer
     * each time and the stop methods set the field to null.
     */
    private Timer tickTimer = new Timer();
    private Timer refreshTimer = new Timer();

    private TextView timeText;
    private FragmentManager fragmentManager;
    private SshdCpRadioOneFragment radioOneFragment;//直播
    private RaceInteractiveChargeLineUpFragment lineupFragment;//阵容

    /**
     * Latest detail from a type 2 response; null until the first one arrives. Message 2 in the
     * handler reads it.
     */
    private InfoBean matchInfo;// 详情接口返回的对象
    protected Uri imageUri;

    // 静态实例
    private static SshdCpActivity instance;
    /**
     * Static accessors for the intent's match and for the last instance that ran initVariable.
     */
    public static InfoBean getInfo(){return info;}
    public static SshdCpActivity getIntance(){return instance;}

    /**
     * Built on the main thread as an activity field, so timer tasks post here to change views.
     * Message 1 is a clock tick; message 2 applies a fresh matchInfo to the score, the period
     * label and the clock.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // With one tick task on a 1000 ms period this advances the display by about a
                    // second each second; formatTime turns 65 into "1:5".
                    elapsedSeconds++;
                    // 刷新显示 调用UI
                    timeText.setText(formatTime(elapsedSeconds));
                    break;
                case 2:
                    // The support ratio is computed but not shown anywhere. A null or empty support
                    // count is taken as 0. If both are 0, all is 0 and per becomes NaN, which casts
                    // to 0.
                    int team1Support = TextUtils.isEmpty(info.team1_support) ? 0 : Integer.parseInt(info.team1_support);
                    int team2Support = TextUtils.isEmpty(info.team2_support) ? 0 : Integer.parseInt(info.team2_support);
                    int all =  team1Support + team2Support;
                    double per = (double) team1Support/all;
                    int zhu = (int) (per * 100);
                    // Unlike the support counts above, the score comes from matchInfo, the server
                    // copy set just before this message was sent.
                    scoreText.setText(matchInfo.team1_score + " : " + matchInfo.team2_score);


                    // Maps time_slot codes to labels. Codes 1, 3, 5, 6 and 7 reload the clock from
                    // consume_time and restart ticking; 2 and 4 stop it; 8 stops it and shows
                    // stop_time; 0 shows 00:00. Any other code leaves the label and the clock as
                    // they were.
                    if ("0".equals(matchInfo.time_slot)) { //未开始
                        statusText.setText("未开始");
                        timeText.setText("00:00");
                    } else if ("1".equals(matchInfo.time_slot)) { //上半场
                        statusText.setText("上半场");
                        // Adding "" turns consume_time into text for Long.parseLong, so the clock
                        // jumps to the server value on every refresh rather than drifting.
                        elapsedSeconds = Long.parseLong(matchInfo.consume_time + "");
                        timeText.setText(formatTime(elapsedSeconds));
                        // setTimerStart cancels any running tick first, so each five-second
                        // refresh in a running period restarts the tick on a new Timer instead of
                        // adding another.
                        setTimerStart();
                    } else if ("2".equals(matchInfo.time_slot)) { //中场休息
                        statusText.setText("中场休息");
                        setTimerStop();
                        elapsedSeconds = Long.parseLong(matchInfo.consume_time + "");
                        timeText.setText(formatTime(elapsedSeconds));
                    } else if ("3".equals(matchInfo.time_slot)) { //下半场
                        statusText.setText("下半场");
                        elapsedSeconds = Long.parseLong(matchInfo.consume_time + "");
                        timeText.setText(formatTime(elapsedSeconds));
                        setTimerStart();
                    } else if ("4".equals(matchInfo.time_slot)) { //结束
                        statusText.setText("结束");
                        setTimerStop();
                        elapsedSeconds = Long.parseLong(matchInfo.consume_time + "");
                        timeText.setText(formatTime(elapsedSeconds));
                    } else if ("5".equals(matchInfo.time_slot)) { //第二节
                        statusText.setText("第二节");
                        elapsedSeconds = Long.parseLong(matchInfo.consume_time + "");
                        timeText.setText(formatTime(elapsedSeconds));
                        setTimerStart();
                    } else if ("6".equals(matchInfo.time_slot)) { //第三节
                        statusText.setText("第三节");
                        elapsedSeconds = Long.parseLong(matchInfo.consume_time + "");
                        timeText.setText(formatTime(elapsedSeconds));
                        setTimerStart();
                    } else if ("7".equals(matchInfo.time_slot)) { //第四节
                        statusText.setText("第四节");
                        elapsedSeconds = Long.parseLong(matchInfo.consume_time + "");
                        timeText.setText(formatTime(elapsedSeconds));
                        setTimerStart();
                    } else if ("8".equals(matchInfo.time_slot)) { //暂停
                        statusText.setText("暂停");
                        setTimerStop();
                        elapsedSeconds = Long.parseLong(matchInfo.stop_time + "");
                        timeText.setText(formatTime(elapsedSeconds));
                    }
                    // An is_stop of "1" cancels both the refresh and the tick timers, so no
                    // further updates arrive until setStart is called.
                    if(matchInfo.is_stop!=null &&matchInfo.is_stop.equals("1")){
                        setStop();
                    }

                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Returns the server detail, which is null before the first type 2 response.
     */
    public InfoBean getInfoBean() {
        return matchInfo;
    }

    /**
     * Rows of the common-phrase popup; choosing one copies it into the message field without
     * sending it.
     */
    private String[] phrases = {"常用短语1", "常用短语1", "常用短语1", "常用短语1", "常用短语1"};


    @Override
    protected int getLayoutId() {
        return R.layout.activity_sshdcp;
    }


    /**
     * Stores the static instance and the match from the intent, along with the screen size, the
     * fragment manager, the input method service and the user session. initView reads info, so
     * this must have run first.
     */
    @Override
    protected void initVariable() {
        super.initVariable();
        instance = this ; 
        //取手机宽高
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();

        // FLAG_TRANSLUCENT_STATUS exists from API level 19, so older devices keep an opaque status
        // bar.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        fragmentManager = getSupportFragmentManager();

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        userSession = UserPreferences.instance;
        // Callers must put a serializable InfoBean under "info". initView dereferences it at once,
        // so a missing extra ends in a NullPointerException there.
        info = (InfoBean) getIntent().getSerializableExtra("info");

    }

    @Override
    protected int getHeaderType() {
        return 0;
    }

    /**
     * Binds the header, input bar and tab views, fills the header from info, and sets the control
     * bar and clock for the current period. It then starts the timers and shows the first tab.
     */
    @Override
    protected void initView() {
        super.initView();
        cancelImage = (ImageView) findViewById(R.id.head_right_cancel);
        cancelImage.setVisibility(View.VISIBLE);
        // Opens CancelActivity for the same match, passing info under the same "info" key.
        cancelImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                startActivity(new Intent(SshdCpActivity.this, CancelActivity.class)
                        .putExtra("info", info));
            }
        });
        pictureImage = (ImageView) findViewById(R.id.pz_cp);
        timeText = (TextView) findViewById(R.id.time);
        statusText = (TextView) findViewById(R.id.text_sbc);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_cp);
        inputEdit = (EditText) findViewById(R.id.fbzb);
        sendButton = (TextView) findViewById(R.id.fsong);
        cheerImage = (ImageView) findViewById(R.id.cydy);
        pictureImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showImagePopup();
            }
        });
        cheerImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showPhrasePopup();
            }
        });
        // Hides the keyboard, then sends only non-empty text as a type 0 request; the field is
        // cleared here and again on a successful response.
        sendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                inputMethodManager.hideSoftInputFromWindow(inputEdit.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                inputText = inputEdit.getText().toString();
                if (inputText.length() > 0) {
                    inputEdit.setText("");
                    requestType = 0;
                    sendRequest();
                } else {
                    ToastUtils.show(SshdCpActivity.this, "您未填消息");
                }
            }
        });
        controlProgress = (ProgressBar) findViewById(R.id.sshd_cp_pb_progressbar);
        team2ControlText = (TextView) findViewById(R.id.team2_get);
        team1ControlText = (TextView) findViewById(R.id.team1_get);
        scoreText = (TextView) findViewById(R.id.bifen);
        team1FoulText = (TextView) findViewById(R.id.team1_fg);
        team2FoulText = (TextView) findViewById(R.id.team2_fg);

        homeLayout = (LinearLayout) findViewById(R.id.linear_zhu);
        homeLayout.setOnClickListener(this);
        //客队组件
        awayLayout = (LinearLayout) findViewById(R.id.linear_ke);
        awayLayout.setOnClickListener(this);

        homeNameText = (TextView) findViewById(R.id.zhu_name);
        awayNameText = (TextView) findViewById(R.id.ke_name);

        headerLayout = (RelativeLayout) findViewById(R.id.cp_item_qc);

        homeHead = (CircleImageView) findViewById(R.id.zhu_head);
        awayHead = (CircleImageView) findViewById(R.id.ke_head);
        // A cate_id of "1" picks the ad4 header background and any other value picks ad5; a null
        // cate_id throws here.
        if (info.cate_id.equals("1")) {
            headerLayout.setBackgroundResource(R.drawable.ad4);
        } else {
            headerLayout.setBackgroundResource(R.drawable.ad5);
        }

        // Team image paths are joined to ApiConfig.apiBaseUrl before loading.
        MyApplication.getInstance().loadImage(homeHead, ApiConfig.apiBaseUrl + info.team1_image);
        MyApplication.getInstance().loadImage(awayHead, ApiConfig.apiBaseUrl + info.team2_image);
        homeNameText.setText(info.team1_shortname);
        awayNameText.setText(info.team2_shortname);
        //根据赛事状态显示比分
        if (info.consume_time == 0) {
            // A consume_time of 0 is taken to mean no play yet, so VS is shown instead of a score.
            scoreText.setText("VS");

        } else {
            scoreText.setText(info.team1_score + " : " + info.team2_score);
        }

        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.sshd_cp_radio_group);
        // Each tab change recolours both labels and swaps the visible fragment.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.sshd_cp_radio1:
                        setTextColor(0);
                        switchTab(0);
                        break;
                    case R.id.sshd_cp_radio2:
                        setTextColor(1);
                        switchTab(1);
                        break;
                }
            }
        });

        // The raw counts shown here are replaced just below by percentages, or by 0 when both
        // counts are zero.
        team1ControlText.setText(info.team1_control_count);
        team2ControlText.setText(info.team2_control_count);
        int team1 = 0;
        int team2 = 0;

        // A null count is taken as 0; an empty or non-numeric string would make parseInt throw.
        if (info.team1_control_count == null) {
            team1 = 0;
        } else {
            team1 = Integer.parseInt(info.team1_control_count);
        }

        if (info.team2_control_count == null) {
            team2 = 0;
        } else {
            team2 = Integer.parseInt(info.team2_control_count);
        }

        // With no control on either side the bar sits at the middle and both labels read 0, which
        // also avoids dividing by zero.
        if (team1 == 0 && team2 == 0) {
            team2ControlText.setText("0");
            team1ControlText.setText("0");
            controlProgress.setProgress(50);
        } else {
            // Team 1's percent is truncated and team 2 gets the rest, so the labels always sum to
            // 100. Counts 3 and 1 give 0.75, so 75 and 25; counts 1 and 2 give 33 and 67.
            double dou = (double) team1 / (team2 + team1);
            int i = (int) (dou * 100);
            int j = 100 - i;
            controlProgress.setProgress(i);
            team2ControlText.setText(j + "");
            team1ControlText.setText(i + "");
            controlProgress.setProgress(i);
        }

        // Same slot mapping as handler message 2, applied to the intent's info before any server
        // detail exists.
        if ("0".equals(info.time_slot)) { //未开始
            statusText.setText("未开始");
            timeText.setText("00:00");
        } else if ("1".equals(info.time_slot)) { //上半场
            statusText.setText("上半场");
            elapsedSeconds = Long.parseLong(info.consume_time + "");
            timeText.setText(formatTime(elapsedSeconds));
            setTimerStart();
        } else if ("2".equals(info.time_slot)) { //中场休息
            statusText.setText("中场休息");
            setTimerStop();
            elapsedSeconds = Long.parseLong(info.consume_time + "");
            timeText.setText(formatTime(elapsedSeconds));
        } else if ("3".equals(info.time_slot)) { //下半场
            statusText.setText("下半场");
            elapsedSeconds = Long.parseLong(info.consume_time + "");
            timeText.setText(formatTime(elapsedSeconds));
            setTimerStart();
        } else if ("4".equals(info.time_slot)) { //结束
            statusText.setText("结束");
            setTimerStop();
            elapsedSeconds = Long.parseLong(info.consume_time + "");
            timeText.setText(formatTime(elapsedSeconds));
        } else if ("5".equals(info.time_slot)) { //第二节
            statusText.setText("第二节");
            elapsedSeconds = Long.parseLong(info.consume_time + "");
            timeText.setText(formatTime(elapsedSeconds));
            setTimerStart();
        } else if ("6".equals(info.time_slot)) { //第三节
            statusText.setText("第三节");
            elapsedSeconds = Long.parseLong(info.consume_time + "");
            timeText.setText(formatTime(elapsedSeconds));
            setTimerStart();
        } else if ("7".equals(info.time_slot)) { //第四节
            statusText.setText("第四节");
            elapsedSeconds = Long.parseLong(info.consume_time + "");
            timeText.setText(formatTime(elapsedSeconds));
            setTimerStart();
        } else if ("8".equals(info.time_slot)) { //暂停
            statusText.setText("暂停");
            setTimerStop();
            elapsedSeconds = Long.parseLong(info.stop_time + "");
            timeText.setText(formatTime(elapsedSeconds));
            // Unlike the handler's pause branch, this restarts the tick after showing stop_time,
            // so the clock counts up from it until the first detail response arrives.
            setTimerStart();
        }

        // Runs for every slot except not started, half-time break, finished and paused, and also
        // for codes outside 0 to 8. tickTimer is then the one from setTimerStart, or the field's
        // initial Timer when no branch above replaced it.
        if (!"0".equals(info.time_slot)
                && !"2".equals(info.time_slot)
                && !"4".equals(info.time_slot)
                && !"8".equals(info.time_slot)) {
            tickTask = new TickTask();
            // 立即开始，每秒执行一次计时任务
            tickTimer.schedule(tickTask, 0, 1000);
        }


        // Starts detail polling at once and then every 5000 ms on the Timer created with the
        // field.
        refreshTask = new RefreshTask();
        refreshTimer.schedule(refreshTask, 0, 1000 * 5);

        // Looks up fragments by the tags that switchTab adds them under, so after the activity is
        // recreated the restored fragments are shown again rather than added a second time.
        radioOneFragment = (SshdCpRadioOneFragment) fragmentManager.findFragmentByTag("fragment1");
        lineupFragment = (RaceInteractiveChargeLineUpFragment) fragmentManager.findFragmentByTag("fragment2");
        // On a first run this adds the live fragment; when the fragment was restored it is shown
        // and a detail refresh is requested.
        switchTab(0);
    }

    /**
     * Always asks for match detail as a type 2 request, which startRequest skips while another
     * request is loading.
     */
    @Override
    protected void loadData() {
        super.loadData();
        requestType = 2;
        sendRequest();
    }

    /**
     * Cancels both timers and starts fresh ones: detail polling every five seconds and the clock
     * tick every second, both running at once.
     */
    public void setStart() {
        this.setStop();
        setRefreshStart();
        setTimerStart();
    }

    /**
     * The null check makes a second call do nothing, so setStop can run from OnBackClick and again
     * from onDestroy.
     */
    public void setTimerStop() {
        if (tickTimer != null) {
            if (tickTask != null) {
                tickTask.cancel();
            }
            tickTimer.cancel();
            tickTimer = null;
        }
    }

    /**
     * Always stops first, so this method leaves only its own new Timer scheduled in tickTimer; it
     * ticks at once and every 1000 ms.
     */
    public void setTimerStart() {
        setTimerStop();
        tickTimer = new Timer();
        tickTask = new TickTask();
        tickTimer.schedule(tickTask, 0, 1000);
    }

    /**
     * Same pattern for polling: stop any old timer, then poll at once and every five seconds.
     */
    public void setRefreshStart() {
        setRefreshStop();
        refreshTimer = new Timer();
        refreshTask = new RefreshTask();
        refreshTimer.schedule(refreshTask, 0, 1000 * 5);
    }

    public void setRefreshStop() {
        if (refreshTimer != null) {
            if (refreshTask != null) {
                refreshTask.cancel();
            }
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * Stops both polling and the clock; it is called when the server reports is_stop, from
     * OnBackClick, and from onDestroy.
     */
    public void setStop() {
        setRefreshStop();
        setTimerStop();
    }

    /**
     * destroyed is set before the timers stop, so a SendTask finishing afterwards skips its UI
     * work; removing message 2 drops any queued detail update.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        setStop();
        handler.removeMessages(2);
    }

    /**
     * Minutes are whole sixtieths and seconds the remainder, with no zero padding: 125 gives "2:5"
     * and 59 gives "0:59".
     */
    private String formatTime(long time) {
        int min = (int) (time / 60.0);
        long second = time % 60;
        return min + ":" + second;
    }

    /**
     * Caches a phrase row's TextView in the row's tag.
     */
    private static class ViewHolder {
        public TextView text;
    }

    /**
     * Serves the phrases array. getItem returns null and getItemId returns 0, so the click
     * listener reads rows through getPhrase.
     */
    private class PhraseAdapter extends BaseAdapter {
        private Context context;

        public PhraseAdapter(Context c) {
            context = c;
        }

        @Override
        public int getCount() {
            return phrases.length;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        public String getPhrase(int position) {
            return phrases[position];
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is offered; its TextView is kept in the
            // tag so later binds skip findViewById.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.listview_item, null);
                ViewHolder tag = new ViewHolder();
                tag.text = (TextView) convertView.findViewById(R.id.text);
                convertView.setTag(tag);
            }
            ViewHolder tag = (ViewHolder) convertView.getTag();
            tag.text.setText(phrases[position]);
            return convertView;
        }
    }

    /**
     * Tab 0 shows the first label black and the second white, and tab 1 the reverse; other values
     * change nothing.
     */
    public void setTextColor(int tab) {
        RadioButton radioOne = (RadioButton) findViewById(R.id.sshd_cp_radio1);
        RadioButton radioTwo = (RadioButton) findViewById(R.id.sshd_cp_radio2);
        if( tab  == 0 ){
            radioOne.setTextColor(getResources().getColor(android.R.color.black));
            radioTwo.setTextColor(getResources().getColor(android.R.color.white));
        }else if( tab  == 1){
            radioOne.setTextColor(getResources().getColor(android.R.color.white));
            radioTwo.setTextColor(getResources().getColor(android.R.color.black));
        }
    }

    /**
     * Hides whichever fragments exist, then adds the chosen one under its tag on first use, or
     * shows it and requests a detail refresh on later switches. The lineup tab also refreshes its
     * own fragment.
     */
    private void switchTab(int tab) {
        FragmentTransaction fragmentTran = fragmentManager.beginTransaction();
        hideFragments(fragmentTran);
        switch (tab) {
            case 0:
                if (radioOneFragment == null) {
                    radioOneFragment = new SshdCpRadioOneFragment();
                    fragmentTran.add(R.id.sshd_cp_tabcontent, radioOneFragment, "fragment1");
                } else {
                    fragmentTran.show(radioOneFragment);

                    requestType = 2;
                    refresh();
                }
                break;

            case 1:
                if (lineupFragment == null) {
                    lineupFragment = new RaceInteractiveChargeLineUpFragment();
                    fragmentTran.add(R.id.sshd_cp_tabcontent, lineupFragment, "fragment2");
                } else {
                    fragmentTran.show(lineupFragment);
                    lineupFragment.refresh();

                    requestType = 2;
                    refresh();
                }
                break;
        }
        // All hide, add and show steps take effect together at commit.
        fragmentTran.commit();
    }

    private void hideFragments(FragmentTransaction fragmentTran) {
        if (radioOneFragment != null) {
            fragmentTran.hide(radioOneFragment);
        }
        if (lineupFragment != null) {
            fragmentTran.hide(lineupFragment);
        }
    }

    /**
     * Same as loadData: a type 2 detail request.
     */
    public void refresh() {
        loadData();
    }

    /**
     * Stops both timers, returns RESULT_CANCELED and closes the screen.
     */
    @Override
    public void OnBackClick(View view) {
        setStop();
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Starts a SendTask for the current requestType. A detail refresh is skipped while another
     * request is loading; a message or picture request is always started, and AsyncTask runs it
     * after the earlier one. The type and message text are captured when the task is created.
     */
    protected void sendRequest(String... params) {
        startRequest(requestType, params);
    }

    /**
     * Starts the task unless a detail refresh is asked for while a request is loading. With
     * loading true, type 2 is skipped and types 0 and 1 still start; with loading false, every
     * type starts.
     */
    private void startRequest(int type, String... params) {
        if (!loading || type != 2) {
            new SendTask(type).execute(params);
        }
    }

    /**
     * One request on AsyncTask: doInBackground builds and posts it, and onPostExecute shows the
     * outcome on the main thread.
     */
    private class SendTask extends AsyncTask {
        /**
         * type and content are fixed at construction, so later changes to requestType or inputText
         * do not alter this request.
         */
        private final int type;
        private final String content = inputText;
        /**
         * Parsed response of the final post. It stays null when the post fails or when the picture
         * upload step returns early, and handleResult then shows the returned error text.
         */
        private ResultJSON result;

        SendTask(int type) {
            this.type = type;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Returns an error or message text; the response itself is kept in result.
            return doRequest((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((String) result);
        }

        @Override
        protected void onPreExecute() {
            // Marks a request in flight so polling does not start another detail request.
            loading = true;
            super.onPreExecute();
        }

        /**
         * Clears loading first so polling can start new requests even when the screen is gone,
         * then returns if destroyed. A ret of 200 with code 0 is success: types 0 and 1 confirm
         * the post, and type 2 applies the detail. Other outcomes end in a toast.
         */
        protected void handleResult(String errorMsg) {
            loading = false;
            if (destroyed) {
                return;
            }
            if (result != null) {
                if (result.ret == 200) {
                    // data is a JSON string parsed again into DataJSON, whose info holds the
                    // payload.
                    DataJSON response = JSON.parseObject(result.data, DataJSON.class);
                    if (response.code == 0) {
                        // For messages, an empty msg means success and shows the confirmation
                        // toast; any other msg is shown as it was sent.
                        if (type == 1 || type == 0) {
                            if (response.msg.equals("")) {
                                inputEdit.setText("");
                                ToastUtils.show(SshdCpActivity.this, "发布成功");
                            } else {
                                String msg = response.msg;
                                ToastUtils.show(SshdCpActivity.this, msg);
                            }

                        } else if (type == 2) {
                            // Applies the detail: the control bar and foul counts directly, the
                            // period to the live fragment, then the score, label and clock through
                            // handler message 2, which runs after this method returns.
                            matchInfo = JSON.parseObject(response.info, InfoBean.class);
                            setTeamC(matchInfo.team1_control, matchInfo.team2_control);
                            setFG(matchInfo.team1_foul_count, matchInfo.team2_foul_count);
                            radioOneFragment.updateTimeSlot(matchInfo.time_slot);
                            Message m = new Message();
                            m.what = 2;
                            handler.sendMessage(m);
                        }
                    } else {
                        String msg = response.msg;
                        ToastUtils.show(SshdCpActivity.this, msg);
                    }
                } else if (result.ret >= 500) {
                    String serverError = getResources().getString(R.string.server_error);
                    ToastUtils.show(SshdCpActivity.this, serverError);
                } else {
                    ToastUtils.show(SshdCpActivity.this, "对接错误");
                }
            } else {
                // With no response, shows the reason returned by doRequest.
                ToastUtils.show(SshdCpActivity.this, errorMsg);
            }
        }

        /**
         * Runs on the background thread. Every request carries token, uid and schedule_id. Type 0
         * adds race_id, the text and a message_type of "0", type 1 uploads the picture first, and
         * type 2 sends only the shared fields.
         */
        protected String doRequest(String... params) {
            String errorMsg = "";
            String url = "";
            List<NameValuePair> param = new ArrayList<NameValuePair>();
            param.add(new BasicNameValuePair("token", userSession.getToken()));
            param.add(new BasicNameValuePair("uid", userSession.getId()));
            param.add(new BasicNameValuePair("schedule_id", info.id));
            if (type == 0) {//发送消息
                param.add(new BasicNameValuePair("race_id", info.race_id));
                param.add(new BasicNameValuePair("content", content));
                param.add(new BasicNameValuePair("message_type", "0"));
                url = ApiConfig.setMessageMatchUrl;
            } else if (type == 1) {//上传图片
                param.add(new BasicNameValuePair("race_id", info.race_id));
                param.add(new BasicNameValuePair("message_type", "1"));
                // Picture flow, step 1: upload the bytes as multipart field "photo" with a
                // generated file name. Step 2: send the returned URL as a message with
                // message_type "1". Any failure in step 1 returns its error text before step 2,
                // and result stays null.
                imageUrl = "";
                if (imageBytes != null) {
                    // Each map key pairs the form field name with the file name sent for that
                    // part.
                    Map<String[], byte[]> files = new HashMap<String[], byte[]>();
                    files.put(new String[]{"photo", ImageUtil.createFileName()}, imageBytes);
                    Map<String, String> params2 = new HashMap<String, String>();
                    params2.put("token", userSession.getToken());//用户token
                    params2.put("uid", userSession.getId());
                    params2.put("race_id", info.race_id);

                    // The upload uses its own field set of token, uid and race_id, without
                    // schedule_id.
                    String responseText = HttpHelper.upload(ApiConfig.uploadMessageMatchPicUrl, params2, files, SshdCpActivity.this);
                    ResultJSON result2 = JSON.parseObject(responseText, ResultJSON.class);
                    System.out.println(" res2  " + responseText);
                    // A null parse result skips all checks here and ends at the empty imageUrl
                    // check below.
                    if (result2 != null) {
                        if (result2.ret == 200) {
                            DataJSON json = JSON.parseObject(result2.data, DataJSON.class);
                            if (json.code == 0) {
                                AdBean dataInfo = JSON.parseObject(json.info,
                                        AdBean.class);
                                imageUrl = dataInfo.url;
                            } else {
                                errorMsg = json.msg;
                                return errorMsg;
                            }
                        } else if (result2.ret >= 500) {
                            String serverError = getResources()
                                    .getString(R.string.server_error);
                            errorMsg = serverError;
                            return errorMsg;
                        } else {
                            errorMsg = "对接错误";
                            return errorMsg;
                        }
                    }
                }
                // imageUrl is cleared before each upload. If imageBytes is null or the upload
                // response fails to parse, it stays empty and the picture is not sent.
                if (imageUrl.equals("")) {
                    errorMsg = "图片上传有误";
                    return errorMsg;
                }
                param.add(new BasicNameValuePair("content", imageUrl));
                url = ApiConfig.setMessageMatchUrl;
            }
            //刷新赛事详情
            else if (type == 2) {
                // Detail request, carrying only the three shared fields.
                url = ApiConfig.getScheduleStartTimeUrl;
            }
            // Every type posts through this call with the activity as context.
            result = HttpHelper.post(url, param, SshdCpActivity.this);
            // handleResult uses this text only when result is null.
            errorMsg = result != null ? result.msg : "服务器连接失败！";
            return errorMsg;
        }
    }

    // 常用短语弹窗
    private void showPhrasePopup() {
        // The popup and its list are built once and reused; tapping the popup's own root view
        // closes it.
        if (phrasePopup == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            phraseView = layoutInflater.inflate(R.layout.poppup_sshd_cp, null);
            phraseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (phrasePopup != null) {
                        phrasePopup.dismiss();
                    }
                }
            });
            phraseList = (ListView) phraseView.findViewById(R.id.list_cp);
            phraseList.setAdapter(new PhraseAdapter(this));

            phrasePopup = new PopupWindow(phraseView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Touch, focus, background and outside-touch settings are applied on every show, so a tap
        // outside the popup closes it.
        phrasePopup.setTouchable(true);
        phrasePopup.setFocusable(true);
        phrasePopup.setBackgroundDrawable(new BitmapDrawable());
        phrasePopup.setOutsideTouchable(true);
        // Anchored to the bottom of the window and raised by the input bar's height, so it sits
        // just above that bar.
        phrasePopup.showAtLocation(bottomLayout, Gravity.BOTTOM, 0, bottomLayout.getHeight());

        // The listener is set again on each show. A chosen phrase replaces the field's text and
        // closes the popup, but it is not sent.
        phraseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                String phrase = ((PhraseAdapter) phraseList.getAdapter()).getPhrase(pos);
                inputEdit.setText(phrase);
                dismissPopWindow();
            }
        });
    }

    public void dismissPopWindow() {
        if (phrasePopup != null && phrasePopup.isShowing()) {
            phrasePopup.dismiss();
        }

    }

    /**
     * The chooser is a view added once to the content area with addContentView and afterwards only
     * toggled visible; it is not a PopupWindow.
     */
    private void showImagePopup() {
        hideImagePopup();
        if (imagePopupView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            imagePopupView = layoutInflater.inflate(R.layout.item_popupwindows, null);
            Button camera = (Button) imagePopupView.findViewById(R.id.item_popupwindows_camera);
            Button photo = (Button) imagePopupView.findViewById(R.id.item_popupwindows_Photo);
            Button cancel = (Button) imagePopupView.findViewById(R.id.item_popupwindows_cancel);

            camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each choice hides the chooser before opening the picker.
                    imagePopupView.setVisibility(View.GONE);
                    //拍摄
                    if (NetworkUtils.isSdCardMounted()) {
                        // Both picker paths act only on the single-item callback, which reads the
                        // compressed file's bytes and sends them as a type 1 request. If reading
                        // fails, the stack trace is printed and the request is still sent.
                        a_2 config = buildCameraConfig();
                        config.e(true);
                        config.b(11);
                        c_2.a().a(config).b(SshdCpActivity.this, new c_2.a_2() {
                            @Override
                            public void onSelectSuccess(List<LocalMedia> list) {
                            }

                            @Override
                            public void onSelectSuccess(LocalMedia media) {
                                try {
                                    imageBytes = FileUtil.readBytes(media.getCompressPath());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                requestType = 1;
                                sendRequest();
                            }
                        });
                    } else {
                        ToastUtils.show(getApplicationContext(), "未检测到SD卡");
                    }

                }
            });

            photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imagePopupView.setVisibility(View.GONE);
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);

                    // Unlike the camera path, this one runs without the SD card check.
                    a_2 config = buildCameraConfig();
                    config.e(true);
                    config.b(11);
                    c_2.a().a(config).a(SshdCpActivity.this, new c_2.a_2() {
                        @Override
                        public void onSelectSuccess(List<LocalMedia> list) {
                        }

                        @Override
                        public void onSelectSuccess(LocalMedia media) {
                            try {
                                imageBytes = FileUtil.readBytes(media.getCompressPath());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            requestType = 1;
                            sendRequest();
                        }
                    });
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imagePopupView.setVisibility(View.GONE);
                }
            });

            // The chooser spans the full width at its natural height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            addContentView(imagePopupView, params);
        } else {
            imagePopupView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing until the chooser view has been created.
     */
    private void hideImagePopup() {
        if (imagePopupView != null) {
            imagePopupView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the picture chooser.
     */
    public void OnHideView(View view) {
        Clear();
    }

    public void Clear() {
        hideImagePopup();

    }

    /**
     * Request code 6 refreshes the lineup fragment whatever the result, then returns; other codes
     * need RESULT_OK. Codes 1, 2 and 4 turn a file into scaled bytes and 3 takes a cropped bitmap,
     * and each then sends a type 1 request. Any exception in the switch ends in an error toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 6) {
            System.out.println("requestCode======" + requestCode);
            lineupFragment.refresh();
            return;
        }

        if (resultCode != RESULT_OK) {
            return;
        }

        try {
            switch (requestCode) {
                case 1:
                    // Camera result: the file behind imageUri is decoded with ratio at 400 by 600.
                    String imagePath = getRealPathFromUri(this, imageUri);
                    Bitmap fitSizeBitmap = ratio(imagePath, 400f, 600f);
                    imageBytes = ImageUtil.bitmapToBytes(fitSizeBitmap);
                    requestType = 1;
                    sendRequest();
                    break;
                case 2:
                    // Gallery result, also used for code 4: the path behind the returned Uri is
                    // decoded through getSmallBitmap at 480 by 800.
                    Uri selectedImage = intent.getData();
                    String imagePathText = getRealPathFromUri(this, selectedImage);
                    Bitmap fitSizeBitmapText = getSmallBitmap(imagePathText);//根据宽高压缩
                    imageBytes = ImageUtil.bitmapToBytes(fitSizeBitmapText);
                    requestType = 1;
                    sendRequest();
                    break;
                case 3:
                    handleCropResult(intent);
                    break;
                case 4:
                    Uri selectedImageText = intent.getData();
                    String imagePathCropText = getRealPathFromUri(this, selectedImageText);
                    Bitmap fitSizeBitmapCropText = getSmallBitmap(imagePathCropText);
                    imageBytes = ImageUtil.bitmapToBytes(fitSizeBitmapCropText);
                    requestType = 1;
                    sendRequest();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            ToastUtils.show(getApplicationContext(), "出现错误");
        }
    }

    /**
     * 按比例缩放
     */
    public Bitmap ratio(String imagePath, float pixelW, float pixelH) {
        // Decodes bounds only first, then picks a sample size from the longer side against pixelW
        // or pixelH. A 3000 by 2000 image with pixelW 400 gives 7.5, truncated to 7, which the
        // decoder rounds down to a power of two, 4, so the result is 750 by 500. Square images
        // match neither branch and stay full size. RGB_565 uses two bytes per pixel.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;// 只读边,不读内容
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        options.inJustDecodeBounds = false;
        int w = options.outWidth;
        int h = options.outHeight;
        float hh = pixelH;
        float ww = pixelW;
        // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int scale = 1;// be=1表示不缩放
        if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
            scale = (int) (options.outWidth / ww);
        } else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
            scale = (int) (options.outHeight / hh);
        }
        if (scale <= 0)
            scale = 1;
        options.inSampleSize = scale;// 设置缩放比例
        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        bitmap = BitmapFactory.decodeFile(imagePath, options);
        return bitmap;
    }

    /**
     * 按尺寸缩放
     */
    public Bitmap compressBySize(String pathName, int targetWidth,
                                 int targetHeight) {
        // Bounds-only decode, then the larger of the rounded-up width and height ratios becomes
        // the sample size. A 1000 by 3000 image against 480 by 800 gives ceil(2.08) = 3 and
        // ceil(3.75) = 4, so 4, decoded at 250 by 750. Images already within both targets decode
        // at full size.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;// 不去真的解析图片，只是获取图片的头部信息，包含宽高等；
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, opts);
        // 得到图片的宽，高
        int imgWidth = opts.outWidth;
        int imgHeight = opts.outHeight;
        int widthRatio = 1;
        int heightRatio = 1;
        widthRatio = (int) Math.ceil(imgWidth / (float) targetWidth);
        heightRatio = (int) Math.ceil(imgHeight / (float) targetHeight);
        opts.inSampleSize = 1;
        // 设置大小
        if (widthRatio > 1 || heightRatio > 1) {
            if (widthRatio > heightRatio) {
                opts.inSampleSize = widthRatio;
            } else {
                opts.inSampleSize = heightRatio;
            }
        }

        // 设置好缩放比例后，加载图片进内容；
        opts.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(pathName, opts);
        return bitmap;
    }


    /**
     * The crop result carries its bitmap under the extra "data"; with no extras nothing is sent.
     */
    private void handleCropResult(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            Bitmap bitmap = extras.getParcelable("data");
            imageBytes = ImageUtil.bitmapToBytes(bitmap);
            requestType = 1;
            sendRequest();
        }
    }

    /**
     * 旋转图片
     */
    public static Bitmap rotateBitmap(Bitmap bm, final int degrees) {
        // Returns a new rotated bitmap, or null for null input; the input bitmap is left as it is.
        if (bm != null) {
            Matrix m = new Matrix();
            m.postRotate(degrees);
            bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
        }

        return bm;
    }

    /**
     * Bounds-only pass, then a full decode with calculateInSampleSize against 480 by 800.
     */
    public static Bitmap getSmallBitmap(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, 480, 800);//设置缩放系数
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Rounds each dimension's ratio and keeps the smaller one. A 3000 by 4000 image (width by
     * height) against 480 by 800 gives round(6.25) = 6 and round(5.0) = 5, so 5. When only one
     * side is too big, the other ratio can round to 0, as for 500 by 100, and BitmapFactory treats
     * a sample size below 1 as 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio; //取最小的
        }
        return inSampleSize;
    }

    /**
     * Asks the content resolver for the MediaStore DATA column of the Uri and returns the first
     * row's value. The cursor is closed in finally even when the query or the read throws. A null
     * cursor or an empty result ends in an exception, which onActivityResult turns into a toast.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Runs on the Timer's own thread, so it only posts message 1 and leaves the view change to the
     * handler on the main thread.
     */
    class TickTask extends java.util.TimerTask {
        @Override
        public void run() {
            // 需要做的事:发送消息
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    }

    ;

    /**
     * Timer task that runs every five seconds on the refresh timer's background thread. It asks
     * the lineup fragment to refresh once that fragment exists, and then starts a match detail
     * fetch, which starts nothing while a request is still loading.
     */
    class RefreshTask extends java.util.TimerTask {
        @Override
        public void run() {
            if( lineupFragment != null ){

                lineupFragment.refresh();
            }
            // 需要做的事:发送消息
            startRequest(2);
        }
    }

    ;

    /**
     * 监听物理返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back key down, returns RESULT_CANCELED and finishes at once without calling setStop;
        // the timers are stopped in onDestroy. Other keys go to the default handling.
        boolean isExitApp = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            setResult(RESULT_CANCELED);
            finish();
            isExitApp = true;
        } else {
            isExitApp = super.onKeyDown(keyCode, event);
        }
        return isExitApp;
    }

    /**
     * The header team areas open team details using the ids in info, the match passed in, not the
     * server copy.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_zhu://主队
                ActivityNavigator.startTeamInfoById(info.team1_id, activity);
                break;
            case R.id.linear_ke://客队
                ActivityNavigator.startTeamInfoById(info.team2_id, activity);
                break;
            default:
                break;
        }
    }

    /**
     * 根据双方控制数设置进度条与百分比
     */
    public static void setTeamC(String team1C, String team2C) {
        // Static version of the control-ratio code in initView, fed from matchInfo's team1_control
        // and team2_control. Null counts as 0, and both zero puts the bar at 50. Otherwise team 1
        // gets its truncated percent and team 2 the rest, so 2 and 3 give 40 and 60.
        int team1 = 0;
        int team2 = 0;
        if (team1C == null) {
            team1 = 0;
        } else {
            team1 = Integer.parseInt(team1C);
        }

        if (team2C == null) {
            team2 = 0;
        } else {
            team2 = Integer.parseInt(team2C);
        }

        if (team1 == 0 && team2 == 0) {
            team2ControlText.setText("0");
            team1ControlText.setText("0");
            controlProgress.setProgress(50);
        } else {
            double dou = (double) team1 / (team2 + team1);
            int i = (int) (dou * 100);
            int j = 100 - i;
            controlProgress.setProgress(i);
            team2ControlText.setText(j + "");
            team1ControlText.setText(i + "");
            controlProgress.setProgress(i);
        }
    }


    /**
     * 比分改变时
     */
    public static void setBF(String result1, String result2) {
        // Writes both scores as "a : b" into the static score view.
        scoreText.setText(result1 + " : " + result2);
    }

    /**
     * 犯规次数改变时
     */
    public static void setFG(String result1, String result2) {
        // Writes each team's foul count into its static view as given.
        team1FoulText.setText(result1);
        team2FoulText.setText(result2);
    }

}
