/*
 * Serializable row for a single race between two sides. It carries ids, times, scores, support
 * counts, team names and images, and referee fields. Nearly every value is kept as a String, and a
 * few are typed as Object. As a MultiItemEntity it always reports item type 1, which lets a
 * multi-type list tell it apart from AnchorRaceListBean, which reports 0.
 */
package com.pelranex.dongbao.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;

public class AnchorRaceBean implements MultiItemEntity, ListItem, Serializable {

    /**
     * Every id here is a String, so compare ids with equals, not ==.
     */
    private String id;
    private String race_id;
    private String group_id;
    private String cate_id;
    /**
     * The team1_* and team2_* fields come in matching pairs, one set per side; a change to how one
     * side is handled should be mirrored for the other.
     */
    private String team1_id;
    private String team2_id;
    private String start_time;
    private String formal_start_time;
    private String formal_end_time;
    private String address;
    /**
     * Scores are text, so summing or comparing them needs parsing first, and Integer.parseInt
     * throws NumberFormatException on a null or non-numeric value.
     */
    private String team1_score;
    private String team2_score;
    private String team1_support;
    private String team2_support;
    /**
     * Same type as team1_id and team2_id, so it can be matched against them directly with equals.
     */
    private String win_team_id;
    /**
     * Typed as Object so any value the source supplies, null included, can be stored; check with
     * instanceof before casting, because a wrong cast throws ClassCastException.
     */
    private Object penalty;
    /**
     * Held as a String like is_stop, knockout and round, so tests on it compare text rather than
     * numbers.
     */
    private String status;
    private String ctime;
    private String team1_cast;
    private String team2_cast;
    private String stop_time;
    private String stop_team_type;
    /**
     * Object, like penalty, while its neighbour stop_team_type is a String, so the two need
     * different handling.
     */
    private Object stop_team_id;
    private String time_slot;
    private String is_stop;
    private String round;
    private String knockout;
    private String entry_type;
    private String team1_control_time;
    private String team2_control_time;
    private String team1_name;
    private String team1_shortname;
    private String team1_image;
    private String team1_apply_member_num;
    private String team2_name;
    private String team2_shortname;
    private String team2_image;
    private String team2_apply_member_num;
    /**
     * The only int field: it defaults to 0 when never set, while the String fields default to
     * null.
     */
    private int consume_time;
    /**
     * All four referee fields are Object; each needs a null and type check before being shown as
     * text, since calling toString on a null one throws NullPointerException.
     */
    private Object referee_id;
    private Object referee_realname;
    private Object referee_avator;
    private Object referee_area;

    /**
     * The accessors below only read or replace their field; none of them copies, validates or
     * converts a value.
     */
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

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getTeam1_id() {
        return team1_id;
    }

    public void setTeam1_id(String team1_id) {
        this.team1_id = team1_id;
    }

    public String getTeam2_id() {
        return team2_id;
    }

    public void setTeam2_id(String team2_id) {
        this.team2_id = team2_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getFormal_start_time() {
        return formal_start_time;
    }

    public void setFormal_start_time(String formal_start_time) {
        this.formal_start_time = formal_start_time;
    }

    public String getFormal_end_time() {
        return formal_end_time;
    }

    public void setFormal_end_time(String formal_end_time) {
        this.formal_end_time = formal_end_time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTeam1_score() {
        return team1_score;
    }

    public void setTeam1_score(String team1_score) {
        this.team1_score = team1_score;
    }

    public String getTeam2_score() {
        return team2_score;
    }

    public void setTeam2_score(String team2_score) {
        this.team2_score = team2_score;
    }

    public String getTeam1_support() {
        return team1_support;
    }

    public void setTeam1_support(String team1_support) {
        this.team1_support = team1_support;
    }

    public String getTeam2_support() {
        return team2_support;
    }

    public void setTeam2_support(String team2_support) {
        this.team2_support = team2_support;
    }

    public String getWin_team_id() {
        return win_team_id;
    }

    public void setWin_team_id(String win_team_id) {
        this.win_team_id = win_team_id;
    }

    public Object getPenalty() {
        return penalty;
    }

    public void setPenalty(Object penalty) {
        this.penalty = penalty;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getTeam1_cast() {
        return team1_cast;
    }

    public void setTeam1_cast(String team1_cast) {
        this.team1_cast = team1_cast;
    }

    public String getTeam2_cast() {
        return team2_cast;
    }

    public void setTeam2_cast(String team2_cast) {
        this.team2_cast = team2_cast;
    }

    public String getStop_time() {
        return stop_time;
    }

    public void setStop_time(String stop_time) {
        this.stop_time = stop_time;
    }

    public String getStop_team_type() {
        return stop_team_type;
    }

    public void setStop_team_type(String stop_team_type) {
        this.stop_team_type = stop_team_type;
    }

    public Object getStop_team_id() {
        return stop_team_id;
    }

    public void setStop_team_id(Object stop_team_id) {
        this.stop_team_id = stop_team_id;
    }

    public String getTime_slot() {
        return time_slot;
    }

    public void setTime_slot(String time_slot) {
        this.time_slot = time_slot;
    }

    public String getIs_stop() {
        return is_stop;
    }

    public void setIs_stop(String is_stop) {
        this.is_stop = is_stop;
    }

    public String getRound() {
        return round;
    }

    public void setRound(String round) {
        this.round = round;
    }

    public String getKnockout() {
        return knockout;
    }

    public void setKnockout(String knockout) {
        this.knockout = knockout;
    }

    public String getEntry_type() {
        return entry_type;
    }

    public void setEntry_type(String entry_type) {
        this.entry_type = entry_type;
    }

    public String getTeam1_control_time() {
        return team1_control_time;
    }

    public void setTeam1_control_time(String team1_control_time) {
        this.team1_control_time = team1_control_time;
    }

    public String getTeam2_control_time() {
        return team2_control_time;
    }

    public void setTeam2_control_time(String team2_control_time) {
        this.team2_control_time = team2_control_time;
    }

    public String getTeam1_name() {
        return team1_name;
    }

    public void setTeam1_name(String team1_name) {
        this.team1_name = team1_name;
    }

    public String getTeam1_shortname() {
        return team1_shortname;
    }

    public void setTeam1_shortname(String team1_shortname) {
        this.team1_shortname = team1_shortname;
    }

    public String getTeam1_image() {
        return team1_image;
    }

    public void setTeam1_image(String team1_image) {
        this.team1_image = team1_image;
    }

    public String getTeam1_apply_member_num() {
        return team1_apply_member_num;
    }

    public void setTeam1_apply_member_num(String team1_apply_member_num) {
        this.team1_apply_member_num = team1_apply_member_num;
    }

    public String getTeam2_name() {
        return team2_name;
    }

    public void setTeam2_name(String team2_name) {
        this.team2_name = team2_name;
    }

    public String getTeam2_shortname() {
        return team2_shortname;
    }

    public void setTeam2_shortname(String team2_shortname) {
        this.team2_shortname = team2_shortname;
    }

    public String getTeam2_image() {
        return team2_image;
    }

    public void setTeam2_image(String team2_image) {
        this.team2_image = team2_image;
    }

    public String getTeam2_apply_member_num() {
        return team2_apply_member_num;
    }

    public void setTeam2_apply_member_num(String team2_apply_member_num) {
        this.team2_apply_member_num = team2_apply_member_num;
    }

    public int getConsume_time() {
        return consume_time;
    }

    public void setConsume_time(int consume_time) {
        this.consume_time = consume_time;
    }

    public Object getReferee_id() {
        return referee_id;
    }

    public void setReferee_id(Object referee_id) {
        this.referee_id = referee_id;
    }

    public Object getReferee_realname() {
        return referee_realname;
    }

    public void setReferee_realname(Object referee_realname) {
        this.referee_realname = referee_realname;
    }

    public Object getReferee_avator() {
        return referee_avator;
    }

    public void setReferee_avator(Object referee_avator) {
        this.referee_avator = referee_avator;
    }

    public Object getReferee_area() {
        return referee_area;
    }

    public void setReferee_area(Object referee_area) {
        this.referee_area = referee_area;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
