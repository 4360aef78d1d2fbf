/*
 * The same class serves as the reply wrapper and as each entry. The outer object's info holds the
 * entries, and an entry's own info is just another possibly-null list.
 */
package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;
import java.util.List;

/**
 * A user's application to join a team; the reply lists them under info.
 */
public class TeamUserApplyListBean implements ListItem, Serializable {
    private String id;
    private String apply_id;
    private String nickname;
    private String avator;
    private String area;
    /**
     * info is null when the reply lacks it, so check it before iterating.
     */
    private List<TeamUserApplyListBean> info;

    public String getId() {
        return id;
    }

    public String getApply_id() {
        return apply_id;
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

    public List<TeamUserApplyListBean> getInfo() {
        return info;
    }
}
