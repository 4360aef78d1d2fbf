/*
 * Holds one flat record in public fields that a caller reads and writes directly, with no methods
 * of its own. Any caller may fill only the fields it needs. Most values, including ids, counts,
 * flags and times, are kept as String, and a few are int or double, so text has to be converted
 * before arithmetic or numeric comparison. Fields typed InfoBean, MemberBean, MessageBean and
 * TeamBean let one record carry sub-records, and implementing ListItem lets an instance go
 * wherever that type is expected.
 */
package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

import java.util.List;

/**
 * With no constructor declared, the class gets Java's implicit no-argument one, so any field
 * without an initializer starts as null, 0 or 0.0 until something assigns it.
 */
public class InfoBean implements ListItem {
    public String id;
    public String uid;
    /**
     * consume_times and consume_time are int, unlike most counters here, so a value that was never
     * set reads as 0 rather than null.
     */
    public int consume_times;
    public int consume_time;
    public String min_num;
    public String max_num;
    public String recommend;
    /**
     * Starts as the text "0" instead of null, so a reader still gets a string when nothing assigns
     * this field; any later assignment replaces it.
     */
    public String xRank = "0";
    public String pid;
    public String star;
    public String title;
    public String content;
    public String image;
    public String image_bg;
    public String avator;
    public String avator_bg;
    public String type;
    public String name;
    public String realname;
    public String nickname;
    public String m_realname;
    public String m_nickname;
    public String m_avator;
    public String age;
    public String average_age;
    public String shengao;
    public String average_shengao;
    public String tizong;
    public String average_tizong;
    public String sex;
    public String area;
    public String address;
    public String view_num;
    public String like_num;
    /**
     * is_like and is_friend are int while is_care just below is a String, so flags in this class
     * are not tested the same way; check a field's declared type before comparing it.
     */
    public int is_like;
    public String fans_num;
    public int is_friend;
    public String is_care;
    public String comment_num;
    public String add_time;
    public String member_num;
    public String apply_num;
    public String refuse_num;
    public String agree_num;
    public String contact;
    public String telphone;
    public String money;
    public String fee;
    public String bond;
    public String img_url;
    public String team_area;
    public String leader_id;
    public String number;
    public String member_name;
    public String member_realname;
    public String member_number;
    public String member_avator;
    public String is_apply;
    public String is_identity;
    public String stop_time;
    public String start_time;
    public String value;
    public String msg_type;
    public String info;
    public String notify;
    public String init_time;
    public String status;
    public String cate_id;
    public String team_type_id;
    public String project;
    public String team_id;
    public String team_id2;
    public String team1_id;
    public String team2_id;
    public String price;
    public String ctime;
    public String shoptime;
    public String image2;
    public String rewards;
    public String image_banner;
    public String cate_name;
    public String team_name;
    public String team_image;
    public String team_list;
    public String game_time;
    public String member_data;
    public String is_team_member;
    public String count;
    /**
     * cate_count is an int while count above is a String, so the two cannot be compared without
     * converting one of them.
     */
    public int cate_count;
    public String is_particular;
    public String battle_id;
    public String team_short_name;
    public String team_shortname;
    public String score;
    public String agree;
    public String referee;
    public String referee_id;
    public String time_slot;
    public String race_cate_id;
    public String is_hot;
    public String top;
    public String refuse;
    /**
     * level_num is int but level further down is String; they are independent fields and nothing
     * here keeps them in step.
     */
    public int level_num;
    public String is_vip_beizu;
    public String institution_id;
    public String referee_realname;
    public String referee_avator;
    public String team_id2_name;
    public String race_id;
    public String round;
    public String is_stop;
    public String race_address;
    public String cate_list;
    public String race_name;
    public String race_shortname;
    public String level;
    public String round_name;
    public String knockout;
    public String race_num;
    public String team_num;
    public String cate_name_id;
    public String apply_status;
    public String baoming_start;
    public String baoming_end;
    public String formal_start_time;
    public String formal_end_time;
    public String xinqu;
    public String race_start;

    /**
     * Typed lists hold sub-records and are null until assigned, so iterating them needs a null
     * check first.
     */
    public List<TeamBean> team;
    public List<MessageBean> message_list;
    public List<GroupBean> group;
    public List<NewEventBean> new_events;
    /**
     * These list-named fields are plain String, not List, so any structure inside them is left for
     * the caller to parse.
     */
    public String ad_list;
    public String news_list;
    public String new_list;
    public String comment_list;
    public String hot_new_list;
    public String bill_list;
    public String team_type;
    public String digest;

    /**
     * team1 is an InfoBean itself, so a whole nested record can sit here, while the team1_* fields
     * that follow hold per-side values flattened onto this record.
     */
    public InfoBean team1;
    public String team1_name;
    public String team1_shortname;
    public String team1_image;
    public String team1_score;
    public String team1_backboard;
    public String team1_backboard_count;
    public String team1_basketball;
    public String team1_basketball_count;
    public String team1_cast;
    public String team1_control;
    public String team1_control_count;
    public String team1_controls;
    public String team1_control_time;
    public String team1_corner;
    public String team1_corner_count;
    public String team1_foul;
    public String team1_foul_count;
    public String team1_penalty;
    public String team1_penalty_count;
    public String team1_penalty_score;
    public String team1_redcard;
    public String team1_redcard_count;
    public String team1_yellowcard;
    public String team1_yellowcard_count;
    public String team1_shoot;
    public String team1_shoot_count;
    public String team1_penalty_score_count;
    public String team1_support;
    public String team1_address;
    public String team1_apply_member_num;
    /**
     * Per-side list of MessageBean records, null until assigned, like team2_cast_list in the
     * mirrored block below.
     */
    public List<MessageBean> team1_cast_list;


    /**
     * The team2_* block lists the same suffixes in the same order as the team1_* block above; a
     * field added to one side needs its twin on the other to keep the two sides parallel.
     */
    public InfoBean team2;
    public String team2_name;
    public String team2_shortname;
    public String team2_image;
    public String team2_score;
    public String team2_backboard;
    public String team2_backboard_count;
    public String team2_basketball;
    public String team2_basketball_count;
    public String team2_cast;
    public String team2_control;
    public String team2_control_count;
    public String team2_controls;
    public String team2_control_time;
    public String team2_corner;
    public String team2_corner_count;
    public String team2_foul;
    public String team2_foul_count;
    public String team2_penalty;
    public String team2_penalty_count;
    public String team2_penalty_score;
    public String team2_redcard;
    public String team2_redcard_count;
    public String team2_yellowcard;
    public String team2_yellowcard_count;
    public String team2_shoot;
    public String team2_shoot_count;
    public String team2_penalty_score_count;
    public String team2_support;
    public String team2_address;
    public String team2_apply_member_num;
    public List<MessageBean> team2_cast_list;


    public String team_cast;
    /**
     * The explicit 0 equals Java's default for an int field, so it documents the starting value
     * without changing it.
     */
    public int is_admin = 0;

    public String stop_team_id;
    public String stop_team_type;
    public String win_team_type;
    public String win_team_id;
    public String entry_type;
    public String tie_num;
    /**
     * lost_percent, win_percent and tie_percent (further down) are double, while the matching
     * counts and the goal and loss percentages below stay String.
     */
    public double lost_percent;
    public String lost_num;
    public double win_percent;
    public String win_num;

    /**
     * Starts at 1, unlike the other int fields that start at 0, so a record that never sets
     * jump_type still reports 1.
     */
    public int jump_type = 1;
    public String jump_code;
    public String jump_url;
    public List<MessageBean> change_cast_apply;
    public String total_income;
    public String total_expenses;
    public String lose_num_percent;
    public String goal_num;
    public String lose_num;
    public String goal_num_percent;
    /**
     * A list of InfoBean inside InfoBean lets records nest to any depth; code walking round_list,
     * list or other_data should expect null at each level.
     */
    public List<InfoBean> round_list;
    public List<MemberBean> member_list;
    public int member_normal_num;
    public List<MemberBean> member_admin;
    public List<MemberBean> member_normal;
    public String admin_num;
    public String normal_member_num;
    public String check_member_list;
    public String admin_member_num;
    public String admin_member;
    public String normal_member;
    public List<MemberBean> atlas_list;
    public String guess_end_time;
    public String guess_win_num;
    public String guess_all_num;
    public String guess_win_pct;
    public String guess_schedule;
    public String guess_draw_pct;
    public String redcard;
    public String yellowcard;
    public String team_tel;
    /**
     * Another full InfoBean nested in this one, null until assigned; other_id just below is a
     * separate String and is not derived from it.
     */
    public InfoBean other_data;
    public String other_id;
    public String is_creator;
    public int is_race;
    public String admin_name;
    public String admin_mobile;
    public String apply_list;
    public int is_referee;
    public String lat;
    public String lng;
    public String guess_team1_pct;
    public String guess_team1_num;
    public String guess_team2_num;
    public String guess_team2_pct;
    /**
     * The three guess multiples start at 0 explicitly, the same as Java's int default, so an unset
     * multiple reads as 0.
     */
    public int guess_team1_multiple = 0;
    public int guess_team2_multiple = 0;
    public int guess_draw_multiple = 0;
    public String guess_member_status;
    public String order_list;
    public double tie_percent;
    public String round_num;

    public String apply_id;
    public String member;
    public String is_chat_group;

    /**
     * next_page is a String here but an int in MessageBean, so copying it between the two types
     * needs a conversion.
     */
    public String next_page;

    public String only_cate_list;
    public String person_num;
    public String per_num;
    public String group_id;
    public String group_name;
    public String publisher;


    public int is_live;
    public String live_url;
    public String _children;
    public String _comment;
    public String _like;
    /**
     * Same recursive shape as round_list: each element is a full InfoBean and may carry its own
     * list.
     */
    public List<InfoBean> list;
    public List<MemberBean> star_list;
    public String list_two;
    public List<MemberBean> atlas;
    public MemberBean user_data;
    public String user_id;
    public String match_num;
    public List<MemberBean> video;
    public List<TeamBean> guess_schedule_list;
    public String guess_team1_win_num;
    public String guess_team1_draw_num;
    public String guess_team1_lose_num;
    public HHPDataBean card;
    public PayBean pay_data;
    public String total_money;
    public String refund;
    public String cancel_num;
    public String check_num;
    public String check_team;
    public String message;
    public String sort;
    public String all_num;
    public String all_worth;
    public String all_ability;
    public int member_admin_num;
    public String is_apply_team_id;
    public String balance;

    public String mid;
    public String app;
    public String bbsList;
    public String bbs_id;
    public String bbs_list;
    public String bbs_num;
    public String birthday;
    public String care_num;
    public String cengbanfang;
    public String certificates_image;
    public int check_time;
    public String code;
    public String distance;
    public String fensu1;
    public String fensu2;
    public String first_get_time;
    public String institution_type;
    public String is_events_member;
    public String is_my;
    public String member_image;
    public String new_referee;
    public String pay_status;
    public String penalty;
    public String pending;
    public String pending_num;
    public String photo;
    public String position;
    public String race_list;
    public String record_type;
    public String referee_area;
    public String relation_race_id;
    public String shortname;
    /**
     * subtitle and tag are Object, so whatever type was stored must be checked with instanceof
     * before any cast.
     */
    public Object subtitle;
    public Object tag;
    public String utime;
    public String video_url;
    public String zubanfang;
    /**
     * The explicit null equals the default for a reference field; link starts unset like every
     * other String here.
     */
    public String link = null;
}
