/*
 * Holds two public int counts with no accessors; any count never set stays 0.
 */
package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;

/**
 * 我的消息 非圈子消息数量
 */
public class NewTyqMessageNumBean implements ListItem,Serializable {
   public int comment_num;//评论/回复数量
   public int  support_num;//点赞数量
}
