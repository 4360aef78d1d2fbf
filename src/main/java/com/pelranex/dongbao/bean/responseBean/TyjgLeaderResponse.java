/*
 * Holds TyjgLeaderBean records split into pending, agree and refuse lists, with a count for each,
 * an all_num total and an open_referee integer. Every accessor only stores or returns its field.
 * Fields are declared in two places in the class, but declaration order has no effect on
 * behaviour.
 */
package com.pelranex.dongbao.bean.responseBean;

import com.pelranex.dongbao.bean.TyjgLeaderBean;
import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;
import java.util.List;

public class TyjgLeaderResponse implements ListItem,Serializable {
    /**
     * This is a plain int read and written through its accessors at the end of the class. No other
     * member reads it.
     */
    private int open_referee;
    /**
     * These counts are independent of the lists. Nothing here ties pending_num to pending.size()
     * or all_num to the other three counts.
     */
    private int pending_num;
    private int agree_num;
    private int refuse_num;
    private int all_num;
    private List<TyjgLeaderBean> pending;

    public int getPending_num() {
        return pending_num;
    }

    public void setPending_num(int pending_num) {
        this.pending_num = pending_num;
    }

    /**
     * Unlike AnchorApplyResponse.getPending, this returns the list untouched and sets no item type
     * on its elements.
     */
    public List<TyjgLeaderBean> getPending() {
        return pending;
    }

    public void setPending(List<TyjgLeaderBean> pending) {
        this.pending = pending;
    }

    public int getAgree_num() {
        return agree_num;
    }

    public void setAgree_num(int agree_num) {
        this.agree_num = agree_num;
    }

    public List<TyjgLeaderBean> getAgree() {
        return agree;
    }

    public void setAgree(List<TyjgLeaderBean> agree) {
        this.agree = agree;
    }

    public int getRefuse_num() {
        return refuse_num;
    }

    public void setRefuse_num(int refuse_num) {
        this.refuse_num = refuse_num;
    }

    public List<TyjgLeaderBean> getRefuse() {
        return refuse;
    }

    public void setRefuse(List<TyjgLeaderBean> refuse) {
        this.refuse = refuse;
    }

    public int getAll_num() {
        return all_num;
    }

    public void setAll_num(int all_num) {
        this.all_num = all_num;
    }

    private List<TyjgLeaderBean> agree;
    private List<TyjgLeaderBean> refuse;

    public int getOpen_referee() {
        return open_referee;
    }

    public void setOpen_referee(int open_referee) {
        this.open_referee = open_referee;
    }
}
