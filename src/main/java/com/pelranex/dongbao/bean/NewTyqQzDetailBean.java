/*
 * Extends BaseTyqBean with the circle's header fields, its member list and its notes. Both lists
 * are null, not empty, when nothing filled them.
 */
package com.pelranex.dongbao.bean;

import java.util.List;

/**
 * 圈子详情: the circle, its members and a page of its notes.
 */
public class NewTyqQzDetailBean extends BaseTyqBean {
    private String sponsor;
    private String type;
    private String member_num;
    /**
     * is_team is text while relation_id is an int, so an absent relation_id reads as 0.
     */
    private String is_team;
    private int relation_id;
    private List<NewTyqMemberBean> member_list;
    private List<TyqNoteListBean> new_circle_note;

    public String getSponsor() {
        return sponsor;
    }

    public String getType() {
        return type;
    }

    public String getMember_num() {
        return member_num;
    }

    public String getIs_team() {
        return is_team;
    }

    public int getRelation_id() {
        return relation_id;
    }

    public List<NewTyqMemberBean> getMember_list() {
        return member_list;
    }

    public List<TyqNoteListBean> getNew_circle_note() {
        return new_circle_note;
    }
}
