/*
 * One page of orders plus next_page. next_page is an int, so an absent value reads as 0, and list
 * stays null when absent.
 */
package com.pelranex.dongbao.bean.responseBean;

import com.pelranex.dongbao.bean.MyOrderBean;
import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;
import java.util.List;

/**
 * One page of orders with the next page number.
 */
public class MyOrderResponse implements ListItem, Serializable {
    private int next_page;
    private List<MyOrderBean> list;

    public int getNext_page() {
        return next_page;
    }

    public List<MyOrderBean> getList() {
        return list;
    }
}
