/*
 * A top-level comment carries its id, author (mid, name, avatar), text and time, plus
 * child_comment_list with the replies nested one level under it. Each reply records its own id,
 * the parent comment's id in f_comment_id, its author and the name it answered. Replies therefore
 * lie flat under their parent rather than forming a deeper tree.
 */
package com.pelranex.dongbao.bean.responseBean;

import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;
import java.util.List;

/**
 * 帖子评论: a comment on a note, with the replies made to it.
 */
public class NewTyqNoteDetailPlBean implements ListItem, Serializable {
    private String id;
    private String mid;
    private String name;
    private String avator;
    private String content;
    private String ctime;
    /**
     * child_comment_list is null, not empty, when the reply lacks it.
     */
    private List<ChildCommentListBean> child_comment_list;

    public String getId() {
        return id;
    }

    public String getMid() {
        return mid;
    }

    public String getName() {
        return name;
    }

    public String getAvator() {
        return avator;
    }

    public String getContent() {
        return content;
    }

    public String getCtime() {
        return ctime;
    }

    public List<ChildCommentListBean> getChild_comment_list() {
        return child_comment_list;
    }

    /**
     * A reply: name replied to comment_member_name under the comment f_comment_id.
     */
    public static class ChildCommentListBean implements Serializable {
        private String id;
        /**
         * Nothing here checks that f_comment_id equals the id of the comment that holds the reply.
         */
        private String f_comment_id;
        private String mid;
        private String name;
        private String comment_member_name;
        private String avator;
        private String content;
        private String ctime;

        public String getId() {
            return id;
        }

        public String getF_comment_id() {
            return f_comment_id;
        }

        public String getMid() {
            return mid;
        }

        public String getName() {
            return name;
        }

        public String getComment_member_name() {
            return comment_member_name;
        }

        public String getAvator() {
            return avator;
        }

        public String getContent() {
            return content;
        }

        public String getCtime() {
            return ctime;
        }
    }
}
