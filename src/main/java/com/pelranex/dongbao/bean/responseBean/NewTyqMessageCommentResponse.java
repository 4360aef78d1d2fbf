/*
 * Carries a page of NewTyqMessageCommentBean items in public fields with no accessors, so callers
 * read and assign them directly.
 */
package com.pelranex.dongbao.bean.responseBean;

import com.pelranex.dongbao.bean.NewTyqMessageCommentBean;
import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;
import java.util.List;

public class NewTyqMessageCommentResponse implements ListItem, Serializable {
    public int next_page;
    public long first_get_time;
    public List<NewTyqMessageCommentBean> list;
}
