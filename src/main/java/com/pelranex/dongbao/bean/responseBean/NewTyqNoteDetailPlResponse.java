/*
 * Holds paging values and a single TyqNoteListBean object in a field named list, not a collection.
 */
package com.pelranex.dongbao.bean.responseBean;

import com.pelranex.dongbao.bean.TyqNoteListBean;
import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;

public class NewTyqNoteDetailPlResponse implements ListItem, Serializable {
    public int next_page;
    public long first_get_time;
    public TyqNoteListBean list;
}
