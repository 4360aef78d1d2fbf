package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;
import java.util.List;

//赛程bean
public class TeamScheduleListBean implements ListItem, Serializable {
    /**
     * This is the only primitive field in the class, so it can never be null; it holds 0 until
     * setType runs and is kept apart from the string status code.
     */
    private int type;  //item type
    /**
     * All id fields are strings, so compare them with equals, not ==; two ids that both read "12"
     * may still be different String objects.
     */
    private String   id;          //比赛 ID
    /**
     * race_id, group_id and cate_id are plain strings with no checks, and each may be null when
     * absent.
     */
    private String   race_id;     //赛事ID
    private String   group_id;   //分组ID
    private String   cate_id;     //子赛事ID
    private String   team1_id;    //主队ID
    private String   team2_id;    //客队ID
    /**
     * Kept as text; this class never parses it, so its format is whatever the stored value holds.
     */
    private String   start_time; //比赛开始时间
    /**
     * Typed as Object, so the stored value may be of any type or null; check its runtime type
     * before casting.
     */
    private Object   formal_start_time;
    private Object   formal_end_time;
    private String   address;        //主场球队
    /**
     * Scores arrive as strings. Integer.parseInt turns "3" into 3 but throws NumberFormatException
     * on null or an empty string, so check before parsing.
     */
    private String   team1_score;    //主队进球
    private String   team2_score;    //客队进球
    private String   team1_support;//主队支持数
    private String   team2_support;    //客队支持数
    /**
     * Compare this with team1_id or team2_id using equals to find the winning side; the value "0"
     * marks a draw.
     */
    private String   win_team_id;   //胜利球队ID 0：平局
    /**
     * Penalty, referee, stop_team_id, both formal times and team2_address are all typed Object,
     * unlike the string fields around them.
     */
    private Object   penalty;        //罚球队 1：主队2/：客队
    private Object   referee;        //裁判队 1：主队2/：客队
    /**
     * Status is a string code, so a test such as "5".equals(status) finds a full-time match;
     * calling equals on the literal also copes with a null status.
     */
    private String   status;            //状态 1：未开始 2：上半场 3：中场 4：下半场 5：全场 6：加时赛 7：点球赛
    private String   ctime;         //创建时间
    private String   team1_cast;    //主队是否投注过
    private String   team2_cast;    //客队是否投注过
    /**
     * stop_time is a String, while its partner stop_team_id is an Object, so the two need
     * different handling.
     */
    private String   stop_time;    //暂停时间
    private Object   stop_team_id;    //暂停球队ID
    private String time_slot;
    private String stop_team_type;//暂停球队赛程类型 1正常赛程/2改期赛程/3球队退赛
    private String is_stop;//主场退赛
    private String round;//开赛轮次
    private String knockout;//淘汰赛程类型
    private String team1_control_time;
    private String team2_control_time;
    private String entry_type; //1正常赛程/2单方踢场


    private String   new_referee;      //篮球比赛阶段变量,进入半场结束表示已进入

    /**
     * Applicant counts per side, stored as strings like the other counts below.
     */
    private String team1_apply_member_num;
    private String team2_apply_member_num;


    /**
     * The counts from here to team2_basketball_count come in team1/team2 pairs, all strings, each
     * with its own getter and setter; adding a statistic means adding both sides and both accessor
     * pairs.
     */
    private String team1_control_count;
    private String team2_control_count;
    private String team1_redcard_count;
    private String team2_redcard_count;
    private String team1_yellowcard_count;
    private String team2_yellowcard_count;
    private String team1_foul_count;
    private String team2_foul_count;
    private String team1_penalty_count;
    private String team2_penalty_count;
    private String team1_penalty_score_count;
    private String team2_penalty_score_count;
    private String team1_corner_count;
    private String team2_corner_count;
    private String team1_shoot_count;
    private String team2_shoot_count;
    private String team1_backboard_count;
    private String team2_backboard_count;
    private String team1_basketball_count;
    private String team2_basketball_count;

    /**
     * Race and team display fields follow; team1_address is a String but team2_address is an
     * Object.
     */
    private String race_name;//赛事名称
    private String race_shortname;//赛事简写
    private String race_cate_id;//赛事分类（1友谊赛，2对抗赛）
    private String race_address;
    private String team1_shortname;//队名
    private String team2_shortname;//队名
    private String team1_image;//图标
    private String team2_image;//图标
    private Object team2_address;
    private String team1_address;



    /**
     * A nested list of the same type, so one schedule entry can carry child entries; it stays null
     * until setInfo is called.
     */
    private List<TeamScheduleListBean> info;

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this bean; it returns
     * null if setInfo was never called.
     */
    public List<TeamScheduleListBean> getInfo() {
        return info;
    }

    /**
     * Stores the caller's list as is, so later changes the caller makes to that list show through
     * getInfo.
     */
    public void setInfo(List<TeamScheduleListBean> info) {
        this.info = info;
    }

    public String getId() {
        return id;
    }

    /**
     * Like every setter here, it stores the argument without checks; a null or empty value is kept
     * and only shows up when a reader uses it.
     */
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

    /**
     * Returns the raw Object; a caller that needs text must first test it, for example with
     * instanceof String, before casting.
     */
    public Object getFormal_start_time() {
        return formal_start_time;
    }

    public void setFormal_start_time(Object formal_start_time) {
        this.formal_start_time = formal_start_time;
    }

    public Object getFormal_end_time() {
        return formal_end_time;
    }

    public void setFormal_end_time(Object formal_end_time) {
        this.formal_end_time = formal_end_time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns the raw string, so a missing score comes back as null rather than "0".
     */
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

    /**
     * Returns the stored Object unchanged. Integer 1 and String "1" are not equal under equals, so
     * know the stored type before comparing.
     */
    public Object getPenalty() {
        return penalty;
    }

    public void setPenalty(Object penalty) {
        this.penalty = penalty;
    }

    public Object getReferee() {
        return referee;
    }

    public void setReferee(Object referee) {
        this.referee = referee;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Any string is accepted; no check limits it to the known status codes.
     */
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

    /**
     * Returns an Object; equals between an Integer and a team id String is always false, so
     * convert one side first.
     */
    public Object getStop_team_id() {
        return stop_team_id;
    }

    public void setStop_team_id(Object stop_team_id) {
        this.stop_team_id = stop_team_id;
    }

    public String getStop_team_type() {
        return stop_team_type;
    }

    public void setStop_team_type(String stop_team_type) {
        this.stop_team_type = stop_team_type;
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

    public String getNew_referee() {
        return new_referee;
    }

    public void setNew_referee(String new_referee) {
        this.new_referee = new_referee;
    }

    public String getRace_name() {
        return race_name;
    }

    public void setRace_name(String race_name) {
        this.race_name = race_name;
    }

    public String getRace_shortname() {
        return race_shortname;
    }

    public void setRace_shortname(String race_shortname) {
        this.race_shortname = race_shortname;
    }

    public String getRace_cate_id() {
        return race_cate_id;
    }

    public void setRace_cate_id(String race_cate_id) {
        this.race_cate_id = race_cate_id;
    }

    public String getRace_address() {
        return race_address;
    }

    public void setRace_address(String race_address) {
        this.race_address = race_address;
    }

    public String getTeam1_shortname() {
        return team1_shortname;
    }

    public void setTeam1_shortname(String team1_shortname) {
        this.team1_shortname = team1_shortname;
    }

    public String getTeam2_shortname() {
        return team2_shortname;
    }

    public void setTeam2_shortname(String team2_shortname) {
        this.team2_shortname = team2_shortname;
    }

    public String getTeam1_image() {
        return team1_image;
    }

    public void setTeam1_image(String team1_image) {
        this.team1_image = team1_image;
    }

    public String getTeam2_image() {
        return team2_image;
    }

    public void setTeam2_image(String team2_image) {
        this.team2_image = team2_image;
    }

    public String getTeam1_address() {
        return team1_address;
    }

    public void setTeam1_address(String team1_address) {
        this.team1_address = team1_address;
    }

    /**
     * Unlike getTeam1_address, this returns Object, so code handling both addresses needs a type
     * check on this one.
     */
    public Object getTeam2_address() {
        return team2_address;
    }

    public void setTeam2_address(Object team2_address) {
        this.team2_address = team2_address;
    }

    public String getTeam1_apply_member_num() {
        return team1_apply_member_num;
    }

    public void setTeam1_apply_member_num(String team1_apply_member_num) {
        this.team1_apply_member_num = team1_apply_member_num;
    }

    public String getTeam2_apply_member_num() {
        return team2_apply_member_num;
    }

    public void setTeam2_apply_member_num(String team2_apply_member_num) {
        this.team2_apply_member_num = team2_apply_member_num;
    }

    /**
     * Counts come back as strings; summing the two sides needs parsing, for example "4" and "6"
     * give 10, and a null side must be handled before parseInt.
     */
    public String getTeam1_control_count() {
        return team1_control_count;
    }

    public void setTeam1_control_count(String team1_control_count) {
        this.team1_control_count = team1_control_count;
    }

    public String getTeam2_control_count() {
        return team2_control_count;
    }

    public void setTeam2_control_count(String team2_control_count) {
        this.team2_control_count = team2_control_count;
    }

    public String getTeam1_redcard_count() {
        return team1_redcard_count;
    }

    public void setTeam1_redcard_count(String team1_redcard_count) {
        this.team1_redcard_count = team1_redcard_count;
    }

    public String getTeam2_redcard_count() {
        return team2_redcard_count;
    }

    public void setTeam2_redcard_count(String team2_redcard_count) {
        this.team2_redcard_count = team2_redcard_count;
    }

    public String getTeam1_yellowcard_count() {
        return team1_yellowcard_count;
    }

    public void setTeam1_yellowcard_count(String team1_yellowcard_count) {
        this.team1_yellowcard_count = team1_yellowcard_count;
    }

    public String getTeam2_yellowcard_count() {
        return team2_yellowcard_count;
    }

    public void setTeam2_yellowcard_count(String team2_yellowcard_count) {
        this.team2_yellowcard_count = team2_yellowcard_count;
    }

    public String getTeam1_foul_count() {
        return team1_foul_count;
    }

    public void setTeam1_foul_count(String team1_foul_count) {
        this.team1_foul_count = team1_foul_count;
    }

    public String getTeam2_foul_count() {
        return team2_foul_count;
    }

    public void setTeam2_foul_count(String team2_foul_count) {
        this.team2_foul_count = team2_foul_count;
    }

    public String getTeam1_penalty_count() {
        return team1_penalty_count;
    }

    public void setTeam1_penalty_count(String team1_penalty_count) {
        this.team1_penalty_count = team1_penalty_count;
    }

    public String getTeam2_penalty_count() {
        return team2_penalty_count;
    }

    public void setTeam2_penalty_count(String team2_penalty_count) {
        this.team2_penalty_count = team2_penalty_count;
    }

    public String getTeam1_penalty_score_count() {
        return team1_penalty_score_count;
    }

    public void setTeam1_penalty_score_count(String team1_penalty_score_count) {
        this.team1_penalty_score_count = team1_penalty_score_count;
    }

    public String getTeam2_penalty_score_count() {
        return team2_penalty_score_count;
    }

    public void setTeam2_penalty_score_count(String team2_penalty_score_count) {
        this.team2_penalty_score_count = team2_penalty_score_count;
    }

    public String getTeam1_corner_count() {
        return team1_corner_count;
    }

    public void setTeam1_corner_count(String team1_corner_count) {
        this.team1_corner_count = team1_corner_count;
    }

    public String getTeam2_corner_count() {
        return team2_corner_count;
    }

    public void setTeam2_corner_count(String team2_corner_count) {
        this.team2_corner_count = team2_corner_count;
    }

    /**
     * Shoot, backboard and basketball counts follow the same string pattern, so null means the
     * value was never set, not zero.
     */
    public String getTeam1_shoot_count() {
        return team1_shoot_count;
    }

    public void setTeam1_shoot_count(String team1_shoot_count) {
        this.team1_shoot_count = team1_shoot_count;
    }

    public String getTeam2_shoot_count() {
        return team2_shoot_count;
    }

    public void setTeam2_shoot_count(String team2_shoot_count) {
        this.team2_shoot_count = team2_shoot_count;
    }

    public String getTeam1_backboard_count() {
        return team1_backboard_count;
    }

    public void setTeam1_backboard_count(String team1_backboard_count) {
        this.team1_backboard_count = team1_backboard_count;
    }

    public String getTeam2_backboard_count() {
        return team2_backboard_count;
    }

    public void setTeam2_backboard_count(String team2_backboard_count) {
        this.team2_backboard_count = team2_backboard_count;
    }

    public String getTeam1_basketball_count() {
        return team1_basketball_count;
    }

    public void setTeam1_basketball_count(String team1_basketball_count) {
        this.team1_basketball_count = team1_basketball_count;
    }

    public String getTeam2_basketball_count() {
        return team2_basketball_count;
    }

    public void setTeam2_basketball_count(String team2_basketball_count) {
        this.team2_basketball_count = team2_basketball_count;
    }

    /**
     * Returns the int item kind, which is 0 when setType was never called.
     */
    public int getType() {
        return type;
    }

    /**
     * Accepts any int, with no range check.
     */
    public void setType(int type) {
        this.type = type;
    }
}
