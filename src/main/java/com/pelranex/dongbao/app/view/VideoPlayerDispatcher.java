/*
 * Adapts the NELivePlayer callback interfaces to a single VideoPlayerListener: each public field
 * is a ready listener to register on a player, and every callback except onPrepared forwards its
 * arguments to the listener set through setListener.
 */
package com.pelranex.dongbao.app.view;

import com.netease.neliveplayer.NELivePlayer;

public class VideoPlayerDispatcher {

  public void setListener(VideoPlayerListener listener) {
    this.listener = listener;
  }

  /**
   * Every forwarding callback reads this without a null check, so setListener must run before the
   * player can raise any of those events.
   */
  private VideoPlayerListener listener;

  public NELivePlayer.OnPreparedListener preparedListener =  new NELivePlayer.OnPreparedListener() {
    @Override
    public void onPrepared(NELivePlayer mp) {
      // Prepared is not forwarded; playback starts as soon as the player is ready.
      mp.start();
    }
  };

  public NELivePlayer.OnVideoSizeChangedListener videoSizeListener = new NELivePlayer.OnVideoSizeChangedListener() {
    @Override
    public void onVideoSizeChanged(NELivePlayer mp, int width, int height, int sar_num, int sar_den) {
      listener.onVideoSizeChanged(mp, width, height, sar_num, sar_den);
    }
  };

  public NELivePlayer.OnCompletionListener completionListener = new NELivePlayer.OnCompletionListener() {
    @Override
    public void onCompletion(NELivePlayer mp) {
      listener.onCompletion(mp);
    }
  };

  public NELivePlayer.OnErrorListener errorListener = new NELivePlayer.OnErrorListener() {
    @Override
    public boolean onError(NELivePlayer mp, int what, int extra) {
      // The listener's boolean result is discarded and the player always gets false back.
      listener.onError(mp, what, extra);
      return false;
    }
  };

  public NELivePlayer.OnBufferingUpdateListener bufferingListener = new NELivePlayer.OnBufferingUpdateListener() {
    @Override
    public void onBufferingUpdate(NELivePlayer mp, int percent) {
      listener.onBufferingUpdate(mp, percent);
    }
  };

  public NELivePlayer.OnInfoListener infoListener = new NELivePlayer.OnInfoListener() {
    @Override
    public boolean onInfo(NELivePlayer mp, int what, int extra) {
      // As with onError, false is returned whatever the listener answers.
      listener.onInfo(mp, what, extra);
      return false;
    }
  };

  public NELivePlayer.OnSeekCompleteListener seekCompleteListener = new NELivePlayer.OnSeekCompleteListener() {
    @Override
    public void onSeekComplete(NELivePlayer mp) {
      listener.onSeekComplete(mp);
    }
  };

  public NELivePlayer.OnVideoParseErrorListener parseErrorListener =  new NELivePlayer.OnVideoParseErrorListener() {
    @Override
    public void onVideoParseError(NELivePlayer mp) {
      listener.onVideoParseError(mp);
    }
  };

}
