/*
 * Holds two member lists, normal and admin, each holding MemberBean entries, along with a count
 * for each. Unlike the other responses in this package, it implements neither ListItem nor
 * Serializable, so it cannot go wherever those types are required.
 */
package com.pelranex.dongbao.bean.responseBean;

import com.pelranex.dongbao.bean.MemberBean;

import java.util.List;

public class ResponseInstitutionMember {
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
     * These counts are set separately from the lists below. Nothing here derives them from, or
     * checks them against, normal_member.size() or admin_member.size().
     */
    private int normal_member_num;
    private int admin_member_num;

    public List<MemberBean> getNormal_member() {
        return normal_member;
    }

    public void setNormal_member(List<MemberBean> normal_member) {
        this.normal_member = normal_member;
    }

    public List<MemberBean> getAdmin_member() {
        return admin_member;
    }

    public void setAdmin_member(List<MemberBean> admin_member) {
        this.admin_member = admin_member;
    }

    /**
     * Both lists are null until their setters run, and the getters return the stored references
     * themselves.
     */
    private List<MemberBean> normal_member;
    private List<MemberBean> admin_member;

}
