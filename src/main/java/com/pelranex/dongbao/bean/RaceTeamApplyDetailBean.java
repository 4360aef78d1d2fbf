/*
 * One team application row: the team's picture and short name, two counts, the leader's name and
 * phone, and the member list, all read-only. team_member_num and member_num are separate values,
 * and nothing here relates one to the other.
 */
package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;
import java.util.List;

/**
 * A team's application to a race, with its leader and members.
 */
public class RaceTeamApplyDetailBean implements ListItem, Serializable {
    private String id;
    private String team_image;
    private String team_shortname;
    private String team_member_num;
    private String member_num;
    private String admin_name;
    private String telphone;
    /**
     * member_list is null when the reply had no list, so iterate it only after a null check.
     */
    private List<RaceTeamApplyDetailMemberBean> member_list;

    public String getId() {
        return id;
    }

    public String getTeam_image() {
        return team_image;
    }

    public String getTeam_shortname() {
        return team_shortname;
    }

    public String getTeam_member_num() {
        return team_member_num;
    }

    public String getMember_num() {
        return member_num;
    }

    public String getAdmin_name() {
        return admin_name;
    }

    public String getTelphone() {
        return telphone;
    }

    public List<RaceTeamApplyDetailMemberBean> getMember_list() {
        return member_list;
    }
}
