/*
 * Describes one team by short name, image, category name, area, member count and apply_status, all
 * read-only.
 */
package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;
import java.util.List;

/**
 * A team offered for a race category (报名选择战队); the reply lists them under info.
 */
public class ChooseParticularZDABean implements ListItem, Serializable {
    /**
     * An int status, unlike the string fields around it.
     */
    private int apply_status;
    private String shortname;
    private String image;
    private String cate_name;
    private String team_area;
    private String member_num;
    /**
     * Nests the same type, so a reply object carries its teams here and each entry is itself a
     * ChooseParticularZDABean.
     */
    private List<ChooseParticularZDABean> info;

    public int getApply_status() {
        return apply_status;
    }

    public String getShortname() {
        return shortname;
    }

    public String getImage() {
        return image;
    }

    public String getCate_name() {
        return cate_name;
    }

    public String getTeam_area() {
        return team_area;
    }

    public String getMember_num() {
        return member_num;
    }

    public List<ChooseParticularZDABean> getInfo() {
        return info;
    }
}
