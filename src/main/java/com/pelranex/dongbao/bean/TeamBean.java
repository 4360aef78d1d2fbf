/*
 * One shape serves several kinds of team row, so any given row fills only some fields and leaves
 * the rest null. Every field is a private String, so counts, scores and points all arrive and
 * leave as text. The SupportNonPublicField feature lets fastjson write private fields that have no
 * setter. The seven setters give a public path only for the fields they cover.
 */
package com.pelranex.dongbao.bean;

import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.parser.Feature;
import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;

/**
 * A team in a race: standings row (JFB), entered team with its leader (赛队管理), or a match
 * with both sides and their guess (竞猜) result.
 */
// fastjson fills the fields, which have no setters
@JSONType(parseFeatures = Feature.SupportNonPublicField)
public class TeamBean implements ListItem, Serializable {
    /**
     * id, team_id and apply_id are three separate fields, and nothing here derives one from
     * another.
     */
    private String id;
    private String team_id;
    private String apply_id;
    private String shortname;
    private String image;
    private String team_shortname;
    private String team_image;
    private String team_area;
    private String team_cate_id;
    private String member_num;
    private String member_realname;
    private String member_avator;
    private String member_area;
    private String schedule_num;
    /**
     * win_num is read by getWin_num and also has a setter among the guess-row setters, unlike its
     * neighbours tie_num and lose_num.
     */
    private String win_num;
    private String tie_num;
    private String lose_num;
    private String goal_num;
    private String concede_num;
    /**
     * integral is text, so ordering standings by it needs parsing: compared as strings, "10" sorts
     * before "9".
     */
    private String integral;
    private String start_time;
    private String team1_shortname;
    private String team2_shortname;
    /**
     * Scores are Strings too; a missing score stays null rather than becoming 0.
     */
    private String team1_score;
    private String team2_score;
    private String guess_choice;
    private String win_team;
    private String all_num;
    private String win_member_num;

    public String getId() {
        return id;
    }

    public String getTeam_id() {
        return team_id;
    }

    public String getApply_id() {
        return apply_id;
    }

    public String getShortname() {
        return shortname;
    }

    public String getImage() {
        return image;
    }

    public String getTeam_shortname() {
        return team_shortname;
    }

    public String getTeam_image() {
        return team_image;
    }

    public String getTeam_area() {
        return team_area;
    }

    public String getTeam_cate_id() {
        return team_cate_id;
    }

    public String getMember_num() {
        return member_num;
    }

    public String getMember_realname() {
        return member_realname;
    }

    public String getMember_avator() {
        return member_avator;
    }

    public String getMember_area() {
        return member_area;
    }

    public String getSchedule_num() {
        return schedule_num;
    }

    public String getWin_num() {
        return win_num;
    }

    public String getTie_num() {
        return tie_num;
    }

    public String getLose_num() {
        return lose_num;
    }

    public String getGoal_num() {
        return goal_num;
    }

    public String getConcede_num() {
        return concede_num;
    }

    public String getIntegral() {
        return integral;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getTeam1_shortname() {
        return team1_shortname;
    }

    public String getTeam2_shortname() {
        return team2_shortname;
    }

    public String getTeam1_score() {
        return team1_score;
    }

    public String getTeam2_score() {
        return team2_score;
    }

    public String getGuess_choice() {
        return guess_choice;
    }

    public String getWin_team() {
        return win_team;
    }

    public String getAll_num() {
        return all_num;
    }

    public String getWin_member_num() {
        return win_member_num;
    }

    // fastjson fills the guess rows (SshdJcxqActivity) through these
    public void setTeam1_shortname(String team1_shortname) {
        this.team1_shortname = team1_shortname;
    }

    /**
     * These setters only assign, with no trimming or null check, so a null passed in stays null.
     */
    public void setTeam2_shortname(String team2_shortname) {
        this.team2_shortname = team2_shortname;
    }

    public void setGuess_choice(String guess_choice) {
        this.guess_choice = guess_choice;
    }

    public void setWin_team(String win_team) {
        this.win_team = win_team;
    }

    public void setAll_num(String all_num) {
        this.all_num = all_num;
    }

    /**
     * setWin_num writes the same win_num field the standings getter reads, so a single object used
     * for both purposes would share that value.
     */
    public void setWin_num(String win_num) {
        this.win_num = win_num;
    }

    public void setWin_member_num(String win_member_num) {
        this.win_member_num = win_member_num;
    }
}
