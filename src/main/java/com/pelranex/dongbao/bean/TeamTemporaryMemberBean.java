/*
 * A read-only temporary-member row of five Strings: id, nickname, avatar, address and number.
 * There are no setters or constructor, so unfilled fields stay null and need a check before
 * display.
 */
package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;

/**
 * A temporary member of a team.
 */
public class TeamTemporaryMemberBean implements ListItem, Serializable {
    private String id;
    private String nickname;
    private String avator;
    private String address;
    private String number;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvator() {
        return avator;
    }

    public String getAddress() {
        return address;
    }

    public String getNumber() {
        return number;
    }
}
