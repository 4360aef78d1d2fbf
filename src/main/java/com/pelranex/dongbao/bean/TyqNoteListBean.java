/*
 * A read-only note row on top of BaseTyqBean: author avatar and nickname, time, source name, text,
 * three counters kept as Strings, two int flags and the picture list. new_circle_comment is the
 * one public field, so it can be assigned directly without a setter. Every other field has only a
 * getter.
 */
package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.bean.responseBean.NewTyqNoteDetailPlBean;

import java.io.Serializable;
import java.util.List;

/**
 * 帖子 (a note in a circle); circle_id, name and image are those of the circle it was posted in.
 * On the note-detail screen new_circle_comment holds its comments.
 */
public class TyqNoteListBean extends BaseTyqBean {
    private String member_avator;
    private String member_nickname;
    private String ctime;
    private String from_name;
    private String content;
    private String browse_num;
    private String comment_num;
    private String support_num;
    /**
     * is_support and is_admin are ints and default to 0 when absent.
     */
    private int is_support;
    private int is_admin;
    private List<ImageListBean> image_list;
    public List<NewTyqNoteDetailPlBean> new_circle_comment;

    public String getMember_avator() {
        return member_avator;
    }

    public String getMember_nickname() {
        return member_nickname;
    }

    public String getCtime() {
        return ctime;
    }

    public String getFrom_name() {
        return from_name;
    }

    public String getContent() {
        return content;
    }

    public String getBrowse_num() {
        return browse_num;
    }

    public String getComment_num() {
        return comment_num;
    }

    public String getSupport_num() {
        return support_num;
    }

    public int getIs_support() {
        return is_support;
    }

    public int getIs_admin() {
        return is_admin;
    }

    public List<ImageListBean> getImage_list() {
        return image_list;
    }

    /**
     * A static nested class, so a picture entry needs no note instance. It is Serializable because
     * the Serializable note holds a list of these entries.
     */
    public static class ImageListBean implements Serializable {
        private String image_url;

        public String getImage_url() {
            return image_url;
        }
    }
}
