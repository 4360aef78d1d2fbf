/*
 * Serializable public-field record: race_start_time and is_race are ints defaulting to 0, and
 * every other field, ids and sort included, is a string.
 */
package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;

public class HonorBean implements ListItem, Serializable {

    public String id;
    public String sort;
    public String race_id;
    public String team_id;
    public String name;
    public String zhubanfang;
    public String address;
    public String level;
    public String ctime;
    public int race_start_time;
    public int is_race;
    public String race_name;
}
