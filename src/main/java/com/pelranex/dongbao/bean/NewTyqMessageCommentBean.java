/*
 * One comment notification that pairs the comment (comment_id, commenter name, avatar, time, text)
 * with the note it was left on (note_id, note_content). Every value is a read-only String except
 * is_my_note.
 */
package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;

/**
 * A comment message: someone commented on a note (is_my_note 0: someone else's note).
 */
public class NewTyqMessageCommentBean implements ListItem, Serializable {
    private String comment_id;
    private String comment_member_name;
    private String avator;
    private String ctime;
    private String content;
    /**
     * is_my_note is an int flag, so an absent value reads as 0, the same as someone else's note.
     */
    private int is_my_note;
    private String note_id;
    private String note_content;

    public String getComment_id() {
        return comment_id;
    }

    public String getComment_member_name() {
        return comment_member_name;
    }

    public String getAvator() {
        return avator;
    }

    public String getCtime() {
        return ctime;
    }

    public String getContent() {
        return content;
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
