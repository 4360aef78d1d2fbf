/*
 * Hosts a NetEase live player in a FrameLayout that draws into a TextureView it creates and adds
 * as a child. The constructor creates the player at once, but the player gets its output Surface
 * only later, when the texture becomes available; that Surface is released when the texture is
 * destroyed. Every setter and listener method forwards its argument to the player without keeping
 * it, and prepare, reset and release act on the player only when it is non-null.
 */
package com.pelranex.dongbao.app.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Environment;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.netease.neliveplayer.NELivePlayer;
import com.netease.neliveplayer.NEMediaPlayer;

import java.io.File;
import java.io.IOException;

public class DongbaoVideoView extends FrameLayout{

    private TextureView textureView;
    /**
     * Set by initPlayer during construction, so it is non-null for the rest of the view's life.
     */
    private NELivePlayer player = null;
    private Context context = null;

    private SurfaceTexture surfaceTexture;
    /**
     * Null until the texture first becomes available, and null again after the texture is
     * destroyed.
     */
    private Surface videoSurface;

    public DongbaoVideoView(@NonNull Context context) {
        this(context, null);
    }

    public DongbaoVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DongbaoVideoView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        textureView = new TextureView(this.context);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                DongbaoVideoView.this.surfaceTexture = surface;//onSurfaceTextureAvailable方法，在初始化时执行能够获取surface然后进行播放流的操作
                // A new Surface wraps each texture that becomes available; the previous one was
                // already released in onSurfaceTextureDestroyed.
                videoSurface = new Surface(surfaceTexture);
                // player is already set here because initPlayer runs in the constructor, before
                // the view can be attached and its texture created.
                player.setSurface(videoSurface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning true lets TextureView release the SurfaceTexture; the Surface made
                // from it is released here.
                if (videoSurface != null) {
                    videoSurface.release();
                    videoSurface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }


        });
        addView(textureView);

        // Runs after the TextureView is added, but still before any surface callback can fire.
        initPlayer();
    }

    private void initPlayer() {
        player = new NEMediaPlayer(this.context);

        player.setScreenOnWhilePlaying(true);
        // Logs go to a Dongbao directory under the external storage root, which is created when it
        // does not exist.
        String logPath = Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"Dongbao"+File.separator;
        File df = new File(logPath);
        if(!df.exists()){
            df.mkdirs();
        }
        player.setLogPath(4, logPath);
    }

    //缓存模式设置
    public void setBufferStrategy(int bufferStrategy) {
        player.setBufferStrategy(bufferStrategy);
    }

    //硬件解码设置
    public void setHardwareDecoder(boolean enable) {
        player.setHardwareDecoder(enable);
    }

    /**
     * 设置准备播放监听
     *
     * @param onPreparedListener
     */
    public void setOnPrepareListener(NELivePlayer.OnPreparedListener onPreparedListener) {
        player.setOnPreparedListener(onPreparedListener);
    }

    /**
     * This and the other listener setters hand the listener to the player; nothing is stored in
     * this view.
     */
    public void setOnVideoSizeChangedListener(NELivePlayer.OnVideoSizeChangedListener onVideoSizeChangedListener) {
        player.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
    }

    public void setOnCompletionListener(NELivePlayer.OnCompletionListener onCompletionListener) {
        player.setOnCompletionListener(onCompletionListener);
    }

    public void setOnErrorListener(NELivePlayer.OnErrorListener onErrorListener) {
        player.setOnErrorListener(onErrorListener);
    }

    public void setOnBufferingUpdateListener(NELivePlayer.OnBufferingUpdateListener onBufferingUpdateListener) {
        player.setOnBufferingUpdateListener(onBufferingUpdateListener);
    }

    public void setOnInfoListener(NELivePlayer.OnInfoListener onInfoListener) {
        player.setOnInfoListener(onInfoListener);
    }

    public void setOnSeekCompleteListener(NELivePlayer.OnSeekCompleteListener onSeekCompleteListener) {
        player.setOnSeekCompleteListener(onSeekCompleteListener);
    }

    public void setOnVideoParseErrorListener(NELivePlayer.OnVideoParseErrorListener onVideoParseErrorListener) {
        player.setOnVideoParseErrorListener(onVideoParseErrorListener);
    }

    /**
     * An IOException from the player is only printed, so the caller gets no signal from this
     * method when the source is rejected.
     */
    public void setDataSource(String dataSource) {
        try {
            player.setDataSource(dataSource);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts asynchronous preparation; readiness is reported to the listener passed to
     * setOnPrepareListener.
     */
    public void prepare() {
        if (player != null) {
            player.prepareAsync();
        }
    }

    public void release(){
        if (player != null) {
            player.release();
        }
    }

    public void reset(){
        if (player != null) {
            player.reset();
        }
    }

}
