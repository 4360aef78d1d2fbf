/*
 * Read-only team record: ids and names, two images, category, circle, level, member count, area,
 * score and support state. It also holds int flags for the current user's relation to the team
 * (is_admin, is_my, is_team_member) and apply_status. No field has a setter, so instances are only
 * filled when the data is parsed.
 */
package com.pelranex.dongbao.bean;

import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.parser.Feature;
import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;

/**
 * 运动战队 (a team), as the team list, team screen and race entry read it.
 */
// fastjson fills the fields, which have no setters
@JSONType(parseFeatures = Feature.SupportNonPublicField)
public class MTeamBean implements ListItem, Serializable {
    private String id;
    private String name;
    private String shortname;
    private String image;
    private String image2;
    private String cate_id;
    private String cate_name;
    private String circle_id;
    /**
     * level is kept as a string and level_num as a separate int; nothing in this class keeps the
     * two in step.
     */
    private String level;
    private int level_num;
    /**
     * member_num, like support_num below, is a string and must be parsed before any arithmetic.
     */
    private String member_num;
    private String team_area;
    private String score;
    /**
     * is_admin, is_my, is_team_member and apply_status are ints while is_support is a string, so
     * each check has to compare with the matching type.
     */
    private int is_admin;
    private int is_my;
    private String is_support;
    private String support_num;
    private int is_team_member;
    private int apply_status;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShortname() {
        return shortname;
    }

    public String getImage() {
        return image;
    }

    public String getImage2() {
        return image2;
    }

    public String getCate_id() {
        return cate_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public String getCircle_id() {
        return circle_id;
    }

    public String getLevel() {
        return level;
    }

    public int getLevel_num() {
        return level_num;
    }

    public String getMember_num() {
        return member_num;
    }

    public String getTeam_area() {
        return team_area;
    }

    public String getScore() {
        return score;
    }

    public int getIs_admin() {
        return is_admin;
    }

    public int getIs_my() {
        return is_my;
    }

    public String getIs_support() {
        return is_support;
    }

    public String getSupport_num() {
        return support_num;
    }

    public int getIs_team_member() {
        return is_team_member;
    }

    public int getApply_status() {
        return apply_status;
    }
}
