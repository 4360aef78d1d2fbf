/*
 * Holds a page of TyjgEventBean items in a public field named data, with next_page and no
 * first_get_time.
 */
package com.pelranex.dongbao.bean.responseBean;

import com.pelranex.dongbao.bean.TyjgEventBean;
import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;
import java.util.List;

public class TyjgEventResponse implements ListItem,Serializable {
    public int next_page;
    public List<TyjgEventBean> data;

}
