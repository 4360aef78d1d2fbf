/*
 * A read-only institution record: names, picture, project, area, two counts, text, the linked
 * circle_id and three flags. Only is_admin is an int; open_leader and open_referee are Strings, so
 * checks against them compare text.
 */
package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;

/**
 * 体育机构 (a sports institution).
 */
public class TyjgListBean implements ListItem, Serializable {
    private String id;
    private String name;
    private String shortname;
    private String image;
    private String project;
    private String area;
    private String person_num;
    private String team_num;
    private String content;
    /**
     * circle_id links to a circle by id only; this class does not hold the circle itself.
     */
    private String circle_id;
    /**
     * is_admin defaults to 0 when absent.
     */
    private int is_admin;
    private String open_leader;
    private String open_referee;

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

    public String getProject() {
        return project;
    }

    public String getArea() {
        return area;
    }

    public String getPerson_num() {
        return person_num;
    }

    public String getTeam_num() {
        return team_num;
    }

    public String getContent() {
        return content;
    }

    public String getCircle_id() {
        return circle_id;
    }

    public int getIs_admin() {
        return is_admin;
    }

    public String getOpen_leader() {
        return open_leader;
    }

    public String getOpen_referee() {
        return open_referee;
    }
}
