/*
 * Keeps the application's own id apart from the applying team's team_id, along with the team name,
 * image and area, all read-only.
 */
package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;
import java.util.List;

/**
 * A team's application to join an institution; the reply lists them under info.
 */
public class InstitutionApplyTeamBean implements ListItem, Serializable {
    private String id;
    private String team_id;
    private String name;
    private String image;
    private String area;
    /**
     * Nests the same type, so the reply object holds its applications here.
     */
    private List<InstitutionApplyTeamBean> info;

    public String getId() {
        return id;
    }

    public String getTeam_id() {
        return team_id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getArea() {
        return area;
    }

    public List<InstitutionApplyTeamBean> getInfo() {
        return info;
    }
}
