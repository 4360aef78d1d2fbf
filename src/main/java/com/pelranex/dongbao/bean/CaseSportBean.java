/*
 * Serializable public-field record. bond and fee are ints that default to 0, while all_num,
 * min_num, max_num and update_num are strings that need parsing before any arithmetic.
 */
package com.pelranex.dongbao.bean;

import java.io.Serializable;

public class CaseSportBean implements Serializable {

    public String id;
    public String race_id;
    public String name;
    public String cate_name;
    public String cate_name_id;
    public int bond;
    public int fee;
    public String all_num;
    public String min_num;
    public String max_num;
    public String update_num;
    public String relation_race_id;
    public String telphone;
    public String ctime;
    public String admin_name;
    public String cate_id;
    public String team_data;
    public String refuse_content;
    public String is_apply;
    public String member;
}
