/*
 * One page of InfoBean matches with next_page. An absent next_page reads as 0 and an absent list
 * stays null, so check both.
 */
package com.pelranex.dongbao.bean.responseBean;

import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a team's matches (赛程) with the next page number.
 */
public class YdzdItemFourResponse implements ListItem, Serializable {
    private int next_page;
    private List<InfoBean> list;

    public int getNext_page() {
        return next_page;
    }

    public List<InfoBean> getList() {
        return list;
    }
}
