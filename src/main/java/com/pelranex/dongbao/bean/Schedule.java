package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

//赛程 bean
public class Schedule implements ListItem {
/**
 * Fixture row with public fields; every score, count and time is a String, so arithmetic needs
 * parsing and must handle null.
 */
public String id;//ID
public String race_id;//比赛ID
public String group_id;//分组ID
public String group_name;//分组名称
public String cate_id;// 子赛事ID
public String team1_id;//球队ID
public String team2_id; //球队ID
public String start_time; //开始时间
public String formal_start_time; //上半场开始时间
public String formal_end_time; //下半场开始时间
public String address;//地点
public String team1_score;//主队进球数
public String team2_score;//客队进球数
public String team1_support;//主队支持数
public String team2_support;//客队支持数
/**
 * Compared as text; "0" marks a draw, not a missing winner.
 */
public String win_team_id; //0平局
public String penalty;//罚球分队
public String referee;//裁判队
/**
 * Status codes are text, so "1" through "5" are matched as strings.
 */
public String status;//状态 1未开始2上半场3中场4下半场5全场
public String ctime; //创建时间
public String   race_name;//比赛名称
public String   team1_name;//
public String   team2_name;//
public String   team1_shortname;//  队名
public String   team2_shortname;//  队名
public String   team1_image;//      图标
public String   team2_image;//      图标
public String is_care; //是否关注


    /**
     * Comes after is_care but is part of the same row.
     */
    public String consume_time; //比赛时长
}
