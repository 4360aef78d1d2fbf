/*
 * Receives NELivePlayer events forwarded by VideoPlayerDispatcher; that class ignores the boolean
 * results of onError and onInfo and always returns false.
 */
package com.pelranex.dongbao.app.view;

import com.netease.neliveplayer.NELivePlayer;

public interface VideoPlayerListener {
  void onVideoSizeChanged(NELivePlayer mp, int width, int height, int sar_num, int sar_den);

  void onCompletion(NELivePlayer mp);

  boolean onError(NELivePlayer mp, int what, int extra);

  void onBufferingUpdate(NELivePlayer mp, int percent);

  boolean onInfo(NELivePlayer mp, int what, int extra);

  void onSeekComplete(NELivePlayer mp);

  void onVideoParseError(NELivePlayer mp);
}
