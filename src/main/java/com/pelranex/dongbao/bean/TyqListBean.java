/*
 * Bundles three public lists that are read and written directly, without accessors; each stays
 * null until assigned.
 */
package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;
import java.util.List;

public class TyqListBean implements ListItem, Serializable {

    public List<TyqHotCircleListBean> hot_circle;
    public List<TyqMyCircleBean> my_circle;
    public List<TyqNoteListBean> new_circle_note;
}
