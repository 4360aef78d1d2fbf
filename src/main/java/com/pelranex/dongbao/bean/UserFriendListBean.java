/*
 * Serves both as the reply wrapper and as each friend: the wrapper's info lists the friends, each
 * with id, nickname, avatar and area. info is null when absent, so check it before iterating.
 */
package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;
import java.util.List;

/**
 * A friend of the user, to invite into a team; the reply lists them under info.
 */
public class UserFriendListBean implements ListItem, Serializable {
    private String id;
    private String nickname;
    private String avator;
    private String area;
    private List<UserFriendListBean> info;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvator() {
        return avator;
    }

    public String getArea() {
        return area;
    }

    public List<UserFriendListBean> getInfo() {
        return info;
    }
}
