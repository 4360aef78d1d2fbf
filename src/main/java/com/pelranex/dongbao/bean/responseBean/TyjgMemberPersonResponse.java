/*
 * Holds TyjgMemberPersonBean records split into normal and admin lists, a count for each list and
 * an apply_num value. Every accessor only stores or returns its field. The lists, the counts and
 * apply_num are set separately, and nothing in the class checks them against each other.
 */
package com.pelranex.dongbao.bean.responseBean;

import com.pelranex.dongbao.bean.TyjgMemberPersonBean;
import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;
import java.util.List;

public class TyjgMemberPersonResponse implements ListItem,Serializable {
    public int getNormal_member_num() {
        return normal_member_num;
    }

    public void setNormal_member_num(int normal_member_num) {
        this.normal_member_num = normal_member_num;
    }

    public int getAdmin_member_num() {
        return admin_member_num;
    }

    public void setAdmin_member_num(int admin_member_num) {
        this.admin_member_num = admin_member_num;
    }

    /**
     * These counts are set separately from normal_member and admin_member. Neither is computed
     * from list sizes here.
     */
    private int normal_member_num;
    private int admin_member_num;
    /**
     * This is a String, unlike the int counts beside it, so callers must parse it before doing any
     * arithmetic. It is null until setApply_num runs.
     */
    private String apply_num;

    public List<TyjgMemberPersonBean> getNormal_member() {
        return normal_member;
    }

    public void setNormal_member(List<TyjgMemberPersonBean> normal_member) {
        this.normal_member = normal_member;
    }

    public List<TyjgMemberPersonBean> getAdmin_member() {
        return admin_member;
    }

    public void setAdmin_member(List<TyjgMemberPersonBean> admin_member) {
        this.admin_member = admin_member;
    }

    /**
     * Both lists stay null until their setters run, and the getters return the stored references,
     * not copies.
     */
    private List<TyjgMemberPersonBean> normal_member;
    private List<TyjgMemberPersonBean> admin_member;

    public String getApply_num() {
        return apply_num;
    }

    public void setApply_num(String apply_num) {
        this.apply_num = apply_num;
    }
}
