/*
 * Plays a live stream in landscape. initVariable reads the rtmpurl and title extras, and initView
 * sets up the window and the title. configurePlayer then attaches the dispatcher's listener fields
 * to DongbaoVideoView, sets the source and calls prepare. The dispatcher is given this activity
 * through setListener, and of the VideoPlayerListener callbacks here only onCompletion does any
 * work.
 */
package com.pelranex.dongbao.app.activity;

import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.view.WindowManager;

import com.netease.neliveplayer.NELivePlayer;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.app.view.DongbaoVideoView;
import com.pelranex.dongbao.app.view.VideoPlayerDispatcher;
import com.pelranex.dongbao.app.view.VideoPlayerListener;

/**
 * 直播播放器
 */
public class ZhiBoPlayerActivity extends MyBaseActivity implements VideoPlayerListener {

    //视频流地址
    private String streamUrl;
    //标题
    private String title;
    //直播流界面
    private DongbaoVideoView videoView;
    //视频消息分发
    private VideoPlayerDispatcher playerListeners;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhi_bo;
    }

    @Override
    protected int getHeaderType() {
        return 0;
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        //获取传递数据
        streamUrl = getIntent().getStringExtra("rtmpurl");
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void initView() {
        super.initView();
        // 窗口与屏幕方向设置
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Landscape is requested here, so the stream is shown sideways whatever the device's
        // rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        //标题
        setTitleText(title);
        // 初始化控件
        videoView = (DongbaoVideoView) findViewById(R.id.videoview);

        // 初始化消息分发器
        playerListeners = new VideoPlayerDispatcher();
        // setListener runs before configurePlayer attaches the dispatcher's listener fields and
        // starts preparing.
        playerListeners.setListener(this);
        // 配置播放器并开始准备
        configurePlayer();
    }

    /**
     * 配置播放器
     */
    private void configurePlayer() {
        //配置播放器控件
        videoView.setBufferStrategy(0);
        videoView.setHardwareDecoder(false);

        // 注册回调函数
        videoView.setOnPrepareListener(playerListeners.preparedListener);
        videoView.setOnVideoSizeChangedListener(playerListeners.videoSizeListener);
        videoView.setOnCompletionListener(playerListeners.completionListener);
        videoView.setOnErrorListener(playerListeners.errorListener);
        videoView.setOnBufferingUpdateListener(playerListeners.bufferingListener);
        videoView.setOnInfoListener(playerListeners.infoListener);
        videoView.setOnSeekCompleteListener(playerListeners.seekCompleteListener);
        videoView.setOnVideoParseErrorListener(playerListeners.parseErrorListener);

        //设置播地址
        videoView.setDataSource(streamUrl);

        // prepare is called last, once the source and all listeners are in place.
        videoView.prepare();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // videoView stays null if the activity is destroyed before initView assigns it; otherwise
        // the player is reset and then released.
        if (videoView != null) {
            videoView.reset();
            videoView.release();
        }
    }

    @Override
    public void onVideoSizeChanged(NELivePlayer livePlayer, int width, int height, int sarNum, int sarDen) {

    }

    @Override
    public void onSeekComplete(NELivePlayer livePlayer) {

    }

    @Override
    public void onBufferingUpdate(NELivePlayer livePlayer, int percent) {

    }

    @Override
    public void onCompletion(NELivePlayer livePlayer) {
        // On completion the player passed to this callback is reset and released.
        livePlayer.reset();
        livePlayer.release();
    }

    @Override
    public void onVideoParseError(NELivePlayer livePlayer) {

    }

    @Override
    public boolean onError(NELivePlayer livePlayer, int what, int extra) {
        // This returns false in every case, and no error or info event is handled here.
        return false;
    }

    @Override
    public boolean onInfo(NELivePlayer livePlayer, int what, int extra) {
        return false;
    }
}
