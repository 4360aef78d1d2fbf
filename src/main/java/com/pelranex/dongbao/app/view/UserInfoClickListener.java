/*
 * Callbacks a user profile view raises for taps on the avatar, private message, certification
 * request, new-message and add-friend controls, each passing the displayed user.
 */
package com.pelranex.dongbao.app.view;

import android.widget.ImageView;

import com.pelranex.dongbao.bean.UserBean;

public interface UserInfoClickListener {
  /**
   * 点击头像
   */
  void avatarClick(ImageView civAvatar, UserBean user);

  /**
   * 私信
   */
  void msgClick(UserBean user);

  /**
   * 申请认证
   */
  void applyCertificate(UserBean user);

  /**
   * 新消息
   */
  void newMessageClick(UserBean user);

  /**
   * 好友添加
   */
  void addFriendClick(UserBean user);
}
