/*
 * Holds one record as private fields with plain getters and setters, and does no validation or
 * conversion. Its field set matches TyjgRefereeBean's, except that four names carry a leader_
 * prefix. Every field but status is a String or Object and starts as null, while status is an int
 * that starts at 0. It implements ListItem and Serializable, so any previously serialized copy
 * depends on the current field list.
 */
package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;

public class TyjgLeaderBean  implements ListItem, Serializable {

    private String id;
    private String institution_id;
    private String mid;
    private String real_name;
    private String leader_avator;
    private String leader_code;
    private String leader_level;
    private String leader_pic;
    private String idcard;
    private String card_pic_1;
    private String card_pic_2;
    /**
     * refuse_reason is typed Object, so it accepts any value. Readers must check its runtime type
     * before casting it, and it must be Serializable or null for serialization of this bean to
     * succeed.
     */
    private Object refuse_reason;
    /**
     * status is the only int field, so an unset status reads as 0 and cannot be told apart from a
     * status explicitly set to 0.
     */
    private int status;
    private String ctime;
    /**
     * is_temporary is a String, not a boolean or int, so compare it with equals and check it for
     * null first.
     */
    private String is_temporary;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInstitution_id() {
        return institution_id;
    }

    public void setInstitution_id(String institution_id) {
        this.institution_id = institution_id;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getLeader_avator() {
        return leader_avator;
    }

    public void setLeader_avator(String leader_avator) {
        this.leader_avator = leader_avator;
    }

    public String getLeader_code() {
        return leader_code;
    }

    public void setLeader_code(String leader_code) {
        this.leader_code = leader_code;
    }

    public String getLeader_level() {
        return leader_level;
    }

    public void setLeader_level(String leader_level) {
        this.leader_level = leader_level;
    }

    public String getLeader_pic() {
        return leader_pic;
    }

    public void setLeader_pic(String leader_pic) {
        this.leader_pic = leader_pic;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getCard_pic_1() {
        return card_pic_1;
    }

    public void setCard_pic_1(String card_pic_1) {
        this.card_pic_1 = card_pic_1;
    }

    public String getCard_pic_2() {
        return card_pic_2;
    }

    public void setCard_pic_2(String card_pic_2) {
        this.card_pic_2 = card_pic_2;
    }

    public Object getRefuse_reason() {
        return refuse_reason;
    }

    public void setRefuse_reason(Object refuse_reason) {
        this.refuse_reason = refuse_reason;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getIs_temporary() {
        return is_temporary;
    }

    public void setIs_temporary(String is_temporary) {
        this.is_temporary = is_temporary;
    }
}
