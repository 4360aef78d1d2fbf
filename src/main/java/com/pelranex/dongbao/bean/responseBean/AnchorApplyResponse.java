/*
 * Carries one set of AnchorApplyItemBean records split into three lists, pending, agree and
 * refuse, together with four integer counts. The setters store the caller's references. getPending
 * also writes item type 2 into every pending element each time it runs.
 */
package com.pelranex.dongbao.bean.responseBean;

import com.pelranex.dongbao.bean.AnchorApplyItemBean;
import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;
import java.util.List;

public class AnchorApplyResponse implements ListItem,Serializable {
    /**
     * These counts are stored on their own. Nothing in this class keeps pending_num equal to
     * pending.size(), or all_num equal to the sum of the other three.
     */
    private int pending_num;
    private int agree_num;
    private int refuse_num;
    private int all_num;

    public int getPending_num() {
        return pending_num;
    }

    public void setPending_num(int pending_num) {
        this.pending_num = pending_num;
    }

    public int getAgree_num() {
        return agree_num;
    }

    public void setAgree_num(int agree_num) {
        this.agree_num = agree_num;
    }

    public int getRefuse_num() {
        return refuse_num;
    }

    public void setRefuse_num(int refuse_num) {
        this.refuse_num = refuse_num;
    }

    public int getAll_num() {
        return all_num;
    }

    public void setAll_num(int all_num) {
        this.all_num = all_num;
    }

    /**
     * Calls setItemType(2) on every element and then returns the same list, so the shared item
     * objects are changed in place on each call. An empty list comes back unchanged. pending must
     * have been set first, because a null list makes size() throw NullPointerException.
     */
    public List<AnchorApplyItemBean> getPending() {
        for (int i=0;i<pending.size();i++){
            pending.get(i).setItemType(2);
        }
        return pending;
    }

    public void setPending(List<AnchorApplyItemBean> pending) {
        this.pending = pending;
    }

    /**
     * Returns the stored reference without the item-type stamping that getPending applies.
     */
    public List<AnchorApplyItemBean> getAgree() {
        return agree;
    }

    public void setAgree(List<AnchorApplyItemBean> agree) {
        this.agree = agree;
    }

    public List<AnchorApplyItemBean> getRefuse() {
        return refuse;
    }

    public void setRefuse(List<AnchorApplyItemBean> refuse) {
        this.refuse = refuse;
    }

    private List<AnchorApplyItemBean> pending;
    private List<AnchorApplyItemBean> agree;
    private List<AnchorApplyItemBean> refuse;

}
