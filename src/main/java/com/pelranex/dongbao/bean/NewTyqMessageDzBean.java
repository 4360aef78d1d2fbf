/*
 * One like notification: who liked (support_member_name, avator), when (ctime), and which note
 * (note_id, note_content). Unlike the comment message, it has no id or text of its own.
 */
package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;

/**
 * A 点赞 message: someone liked a note (is_my_note 0: someone else's note).
 */
public class NewTyqMessageDzBean implements ListItem, Serializable {
    private String support_member_name;
    private String avator;
    private String ctime;
    /**
     * Defaults to 0 when absent, which reads as someone else's note.
     */
    private int is_my_note;
    private String note_id;
    private String note_content;

    public String getSupport_member_name() {
        return support_member_name;
    }

    public String getAvator() {
        return avator;
    }

    public String getCtime() {
        return ctime;
    }

    public int getIs_my_note() {
        return is_my_note;
    }

    public String getNote_id() {
        return note_id;
    }

    public String getNote_content() {
        return note_content;
    }
}
