/*
 * One applying member: mid, nickname, avatar, area and number, all kept as Strings with getters
 * only. number stays text, so a value like "07" keeps its leading zero.
 */
package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;

/**
 * A member of a team applying to a race.
 */
public class RaceTeamApplyDetailMemberBean implements ListItem, Serializable {
    private String mid;
    private String member_nickname;
    private String member_avator;
    private String member_area;
    private String number;

    public String getMid() {
        return mid;
    }

    public String getMember_nickname() {
        return member_nickname;
    }

    public String getMember_avator() {
        return member_avator;
    }

    public String getMember_area() {
        return member_area;
    }

    public String getNumber() {
        return number;
    }
}
