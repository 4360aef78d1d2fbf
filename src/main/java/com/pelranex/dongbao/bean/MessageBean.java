/*
 * Holds one flat record of match and message values in public fields set directly, with no
 * methods. Unlike InfoBean it implements neither ListItem nor Serializable. The message field
 * nests further MessageBean records, so one instance can carry a tree of them.
 */
package com.pelranex.dongbao.bean;

import java.util.List;

public class MessageBean {
    public String id;
    public String team_id;
    public String position;
    public String member_name;
    public String realname;
    public String member_number;
    public String mid;
    public String content;
    public String ctime;
    public String team_type;
    public String member_realname;
    public String member_avator;
    public String race_id;
    public String race_cate_id;
    public String cate_id;
    public String race_name;
    public String race_address;
    public String round;
    public String team1_id;
    public String team2_id;
    public String number;
    public String first_number;
    public String second_number;
    public String team1_score;
    public String team2_score;
    public String team1_support;
    public String team2_support;
    public String win_team_id;
    public String group_id;
    public String team1_foul;
    public String team2_foul;
    public String team1_shoot;
    public String team2_shoot;
    public String team1_cast;
    public String team2_cast;
    public String team1_redcard;
    public String team2_redcard;
    public String team1_basketball;
    public String team2_basketball;
    public String team1_corner;
    public String team2_corner;
    public String team1_yellowcard;
    public String team2_yellowcard;
    /**
     * team1_controls and team2_controls, like team1_control and team2_control below, are double
     * here but String in InfoBean, so copying between the two types needs a conversion.
     */
    public double team1_controls;
    public double team2_controls;
    public String team1_penalty;
    public String team2_penalty;
    public String team1_control_time;
    public String team2_control_time;
    public double team1_control;
    public double team2_control;
    public String team1_backboard;
    public String team2_backboard;

    public String entry_type;
    public String status;
    public String team2_shortname;
    public String team1_shortname;
    public String score_data;
    public String formal_start_time;
    /**
     * formal_end_time is Object while formal_start_time is String, so the end value must be
     * type-checked before use.
     */
    public Object formal_end_time;
    public String time_slot;
    public String is_stop;
    public String team1_penalty_score;
    public String team2_penalty_score;
    public String knockout;
    public String consume_time;
    public String stop_team_type;
    public String change_id;
    public String stop_time;
    public String change_avator;
    public String team1_image;
    public String team2_image;
    public Object team2_address;
    public String team1_control_count;
    public String team2_control_count;
    public String team1_corner_count;
    public String team2_corner_count;
    public String team1_basketball_count;
    public String team2_basketball_count;
    /**
     * referee and new_referee are Object, so their stored type is not fixed and must be checked
     * before a cast.
     */
    public Object referee;
    public Object new_referee;
    public String team2_backboard_count;
    public String team1_backboard_count;
    public String team1_shoot_count;
    public String team2_shoot_count;
    public String team1_yellowcard_count;
    public String team2_yellowcard_count;
    public String team1_redcard_count;
    public String team2_redcard_count;
    public String team1_penalty_count;
    public String team2_penalty_count;
    public String team2_penalty_score_count;
    public String team1_penalty_score_count;
    public String team1_foul_count;
    public String team2_foul_count;
    public Object penalty;
    /**
     * next_page is an int here, so a value that was never set reads as 0, not null.
     */
    public int next_page;
    public String message_type;

    public String team1_apply_member_num;
    public String team2_apply_member_num;

    public String address;
    public String is_score;
    public String schedule_id;
    public String start_time;
    public String team1_address;

    /**
     * Child records of the same type, null until assigned, so recursive walks need a null check at
     * each level.
     */
    public List<MessageBean> message;
    /**
     * Starts at 0, the same as Java's int default; only code that assigns it changes it.
     */
    public int ViewType = 0;
}
