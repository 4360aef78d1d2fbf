/*
 * Holds TyjgRefereeBean records split into pending, agree and refuse lists, with a count for each,
 * an all_num total and an open_referee integer. Setters store references and getters return them
 * unchanged. Fields are declared in two places in the class, but that has no effect on how they
 * behave.
 */
package com.pelranex.dongbao.bean.responseBean;

import com.pelranex.dongbao.bean.TyjgRefereeBean;
import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;
import java.util.List;

public class TyjgRefereeResponse implements ListItem,Serializable {


    /**
     * This is a plain int read and written only through getOpen_referee and setOpen_referee. No
     * other member of the class uses it.
     */
    private int open_referee;
    /**
     * These counts are stored apart from the lists. Nothing here makes pending_num match
     * pending.size(), or all_num match the sum of the others.
     */
    private int pending_num;
    private int agree_num;
    private int refuse_num;
    private int all_num;
    private List<TyjgRefereeBean> pending;

    public int getPending_num() {
        return pending_num;
    }

    public void setPending_num(int pending_num) {
        this.pending_num = pending_num;
    }

    /**
     * Returns the stored list as is, with no item type applied to its elements, unlike
     * AnchorApplyResponse.getPending.
     */
    public List<TyjgRefereeBean> getPending() {
        return pending;
    }

    public void setPending(List<TyjgRefereeBean> pending) {
        this.pending = pending;
    }

    public int getAgree_num() {
        return agree_num;
    }

    public void setAgree_num(int agree_num) {
        this.agree_num = agree_num;
    }

    public List<TyjgRefereeBean> getAgree() {
        return agree;
    }

    public void setAgree(List<TyjgRefereeBean> agree) {
        this.agree = agree;
    }

    public int getRefuse_num() {
        return refuse_num;
    }

    public void setRefuse_num(int refuse_num) {
        this.refuse_num = refuse_num;
    }

    public List<TyjgRefereeBean> getRefuse() {
        return refuse;
    }

    public void setRefuse(List<TyjgRefereeBean> refuse) {
        this.refuse = refuse;
    }

    public int getAll_num() {
        return all_num;
    }

    public void setAll_num(int all_num) {
        this.all_num = all_num;
    }

    private List<TyjgRefereeBean> agree;
    private List<TyjgRefereeBean> refuse;

    public int getOpen_referee() {
        return open_referee;
    }

    public void setOpen_referee(int open_referee) {
        this.open_referee = open_referee;
    }
}
