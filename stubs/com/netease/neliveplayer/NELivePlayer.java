// Stand-in for the NetEase live player SDK (com.netease.neliveplayer), which is not served here.
package com.netease.neliveplayer;

import android.view.Surface;

import java.io.IOException;

/** A live stream player; NEMediaPlayer is the one the app makes. */
public interface NELivePlayer {
    interface OnPreparedListener {
        void onPrepared(NELivePlayer player);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(NELivePlayer player, int width, int height, int sarNum, int sarDen);
    }

    interface OnCompletionListener {
        void onCompletion(NELivePlayer player);
    }

    interface OnErrorListener {
        boolean onError(NELivePlayer player, int what, int extra);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(NELivePlayer player, int percent);
    }

    interface OnInfoListener {
        boolean onInfo(NELivePlayer player, int what, int extra);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(NELivePlayer player);
    }

    interface OnVideoParseErrorListener {
        void onVideoParseError(NELivePlayer player);
    }

    void setSurface(Surface surface);

    void setScreenOnWhilePlaying(boolean screenOn);

    void setLogPath(int level, String path);

    void setBufferStrategy(int strategy);

    void setHardwareDecoder(boolean enable);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnVideoParseErrorListener(OnVideoParseErrorListener listener);

    void setDataSource(String url) throws IOException;

    void prepareAsync();

    void start();

    void release();

    void reset();
}
