/*
 * Holds one page of AnchorRaceListBean entries plus next_page and first_get_time values. It has
 * plain accessors that store and return the same references.
 */
package com.pelranex.dongbao.bean.responseBean;

import com.pelranex.dongbao.bean.AnchorRaceListBean;
import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;
import java.util.List;

public class AnchorRaceResponse implements ListItem,Serializable {
    private int next_page;
    /**
     * This is an int here, whereas most page responses in this package use long, so it cannot hold
     * values beyond Integer.MAX_VALUE.
     */
    private int first_get_time;

    public int getNext_page() {
        return next_page;
    }

    public void setNext_page(int next_page) {
        this.next_page = next_page;
    }

    public int getFirst_get_time() {
        return first_get_time;
    }

    public void setFirst_get_time(int first_get_time) {
        this.first_get_time = first_get_time;
    }

    public List<AnchorRaceListBean> getList() {
        return list;
    }

    public void setList(List<AnchorRaceListBean> list) {
        this.list = list;
    }

    private List<AnchorRaceListBean> list;

}
