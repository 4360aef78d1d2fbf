/*
 * Holds paging values and one NewTyqQzDetailBean object in the list field, rather than a
 * collection of them.
 */
package com.pelranex.dongbao.bean.responseBean;

import com.pelranex.dongbao.bean.NewTyqQzDetailBean;
import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;

public class NewTyqQzDetailResponse implements ListItem, Serializable {
    public int next_page;
    public long first_get_time;
    public NewTyqQzDetailBean list;
}
