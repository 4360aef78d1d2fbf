/*
 * Holds a public news_list of TyjgMainBean items, a notify string and next_page, which is
 * explicitly set to 0, the same as an int's default.
 */
package com.pelranex.dongbao.bean.responseBean;

import com.pelranex.dongbao.bean.TyjgMainBean;
import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;
import java.util.List;

public class TyjgMainResponse implements ListItem,Serializable {
    public int next_page = 0;
    public List<TyjgMainBean> news_list;
    public String notify;
}
