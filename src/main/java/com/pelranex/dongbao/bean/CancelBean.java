/*
 * Holds one record: race and schedule ids, a team type, a member's avatar and real name, a message
 * and a record type. The info field holds a list of the same type, so one bean can also act as a
 * wrapper whose info carries the records. Getters and setters only read or assign; none copies or
 * checks a value.
 */
package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;
import java.util.List;

public class CancelBean implements ListItem, Serializable {

    private String id;
    private String race_id;
    private String schedule_id;
    /**
     * team_type and record_type are ints that default to 0 when never set, so a real 0 cannot be
     * told apart from a missing one.
     */
    private int team_type;
    private String member_avator;
    private String member_realname;
    private String message;
    private int record_type;
    /**
     * A self-referencing list that stays null until set, so check it before iterating; each nested
     * bean may have its own info in turn.
     */
    private List<CancelBean> info;

    public List<CancelBean> getInfo() {
        return info;
    }

    public void setInfo(List<CancelBean> info) {
        this.info = info;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRace_id() {
        return race_id;
    }

    public void setRace_id(String race_id) {
        this.race_id = race_id;
    }

    public String getSchedule_id() {
        return schedule_id;
    }

    public void setSchedule_id(String schedule_id) {
        this.schedule_id = schedule_id;
    }

    public int getTeam_type() {
        return team_type;
    }

    public void setTeam_type(int team_type) {
        this.team_type = team_type;
    }

    public String getMember_avator() {
        return member_avator;
    }

    public void setMember_avator(String member_avator) {
        this.member_avator = member_avator;
    }

    public String getMember_realname() {
        return member_realname;
    }

    public void setMember_realname(String member_realname) {
        this.member_realname = member_realname;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getRecord_type() {
        return record_type;
    }

    public void setRecord_type(int record_type) {
        this.record_type = record_type;
    }
}
