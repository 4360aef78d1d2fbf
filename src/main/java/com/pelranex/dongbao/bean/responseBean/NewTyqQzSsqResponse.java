/*
 * Carries a page of NewTyqQzSsqBean items in public fields, next_page and first_get_time included,
 * with no accessors.
 */
package com.pelranex.dongbao.bean.responseBean;

import com.pelranex.dongbao.bean.NewTyqQzSsqBean;
import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;
import java.util.List;

public class NewTyqQzSsqResponse implements ListItem, Serializable {
    public int next_page;
    public long first_get_time;
    public List<NewTyqQzSsqBean> list;
}
