/*
 * Holds paging values and a single TyqListBean object in the public list field, not a collection.
 */
package com.pelranex.dongbao.bean.responseBean;

import com.pelranex.dongbao.bean.TyqListBean;
import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;

public class TyqListResponse implements ListItem, Serializable {
    public int next_page;
    public long first_get_time;
    public TyqListBean list;
}
