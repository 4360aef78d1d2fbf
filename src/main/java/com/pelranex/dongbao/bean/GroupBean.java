/*
 * Public-field record whose group_data list holds nested GroupBean entries, so one bean can wrap a
 * set of groups; is_race is an int, while ids and level are strings.
 */
package com.pelranex.dongbao.bean;

import java.util.List;

public class GroupBean {

    public String name;
    public int is_race;
    public String level;
    public String id;
    public String group_id;
    public String shortname;
    public String team_id;
    public String team_image;
    public String team_shortname;
    public String member_avator;
    public String member_realname;
    public String mid;
    public String group_name;

    public List<GroupBean> group_data;

}
