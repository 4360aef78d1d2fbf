/*
 * Wraps a page of TyjgMemberLeaderBean items with next_page and a long first_get_time. The list
 * field is declared after its accessors, and every accessor passes the stored reference straight
 * through.
 */
package com.pelranex.dongbao.bean.responseBean;

import com.pelranex.dongbao.bean.TyjgMemberLeaderBean;
import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;
import java.util.List;

public class TyjgMemberLeaderResponse  implements ListItem,Serializable {
    private int next_page;
    private long first_get_time;


    public int getNext_page() {
        return next_page;
    }

    public void setNext_page(int next_page) {
        this.next_page = next_page;
    }

    public long getFirst_get_time() {
        return first_get_time;
    }

    public void setFirst_get_time(long first_get_time) {
        this.first_get_time = first_get_time;
    }

    public List<TyjgMemberLeaderBean> getList() {
        return list;
    }

    public void setList(List<TyjgMemberLeaderBean> list) {
        this.list = list;
    }

    /**
     * This is null until setList is called. getList returns this same object, so any change made
     * through it is shared.
     */
    private List<TyjgMemberLeaderBean>list;

}
