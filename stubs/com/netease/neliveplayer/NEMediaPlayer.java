// Stand-in for the NetEase live player SDK (com.netease.neliveplayer), which is not served here.
// No video is fetched or decoded. Each call is logged under the tag "NELivePlayer", and the
// listeners are told, on the main thread: after prepareAsync, an error (what -1) when no url was
// set, else the video size (0 x 0, as nothing is decoded) and prepared; after start, completion,
// as there is nothing to play. reset and release drop what is still to be reported.
package com.netease.neliveplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;

public class NEMediaPlayer implements NELivePlayer {
    private static final String TAG = "NELivePlayer";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String url;
    private OnPreparedListener preparedListener;
    private OnVideoSizeChangedListener videoSizeChangedListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;

    public NEMediaPlayer(Context context) {
    }

    @Override
    public void setSurface(Surface surface) {
        // The surface is only logged and nothing is ever drawn on it, whereas the SDK's player
        // renders the decoded video onto it.
        Log.i(TAG, "setSurface");
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        Log.i(TAG, "setScreenOnWhilePlaying " + screenOn);
    }

    @Override
    public void setLogPath(int level, String path) {
        Log.i(TAG, "setLogPath " + level + " " + path);
    }

    @Override
    public void setBufferStrategy(int strategy) {
        Log.i(TAG, "setBufferStrategy " + strategy);
    }

    @Override
    public void setHardwareDecoder(boolean enable) {
        Log.i(TAG, "setHardwareDecoder " + enable);
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        videoSizeChangedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    /** Nothing buffers, seeks or is parsed here, so these listeners are never told anything. */
    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
    }

    @Override
    public void setOnVideoParseErrorListener(OnVideoParseErrorListener listener) {
    }

    @Override
    public void setDataSource(String url) throws IOException {
        Log.i(TAG, "setDataSource " + url);
        if (TextUtils.isEmpty(url)) {
            throw new IOException("no url");
        }
        this.url = url;
    }

    @Override
    public void prepareAsync() {
        Log.i(TAG, "prepareAsync " + url);
        final NELivePlayer player = this;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (url == null) {
                    if (errorListener != null) errorListener.onError(player, -1, 0);
                    return;
                }
                // The size reported is always 0 x 0 with a 1:1 sample aspect, whereas the SDK
                // reports the stream's decoded width, height and sample aspect ratio.
                if (videoSizeChangedListener != null) videoSizeChangedListener.onVideoSizeChanged(player, 0, 0, 1, 1);
                if (preparedListener != null) preparedListener.onPrepared(player);
            }
        });
    }

    @Override
    public void start() {
        Log.i(TAG, "start " + url);
        final NELivePlayer player = this;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (url != null && completionListener != null) completionListener.onCompletion(player);
            }
        });
    }

    @Override
    public void release() {
        Log.i(TAG, "release");
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void reset() {
        Log.i(TAG, "reset");
        handler.removeCallbacksAndMessages(null);
        url = null;
    }
}
