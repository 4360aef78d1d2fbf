/*
 * Seven read-only Strings for one team; level and member_num stay text. Because the copy into
 * MTeamBean goes field by field, a field added here reaches the opened team only if that copy also
 * takes it.
 */
package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;

/**
 * A team of an institution (体育机构 成员 团体); the screen copies it into an MTeamBean field by
 * field to open the team, so id is kept too.
 */
public class TyjgMemberGroupBean implements ListItem, Serializable {
    private String id;
    private String name;
    private String image;
    private String cate_id;
    private String team_area;
    private String member_num;
    private String level;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getCate_id() {
        return cate_id;
    }

    public String getTeam_area() {
        return team_area;
    }

    public String getMember_num() {
        return member_num;
    }

    public String getLevel() {
        return level;
    }
}
