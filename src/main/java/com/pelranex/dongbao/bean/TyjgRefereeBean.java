/*
 * Holds one record as private fields with plain getters and setters, and applies no checks or
 * conversions. Its layout matches TyjgLeaderBean's, except that four names carry a referee_
 * prefix. Apart from the int status, every field is a String or Object and stays null until set.
 * Because it implements ListItem and Serializable, it can be passed wherever either type is
 * expected and can be written by Java serialization.
 */
package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;

public class TyjgRefereeBean  implements ListItem, Serializable {

    private String id;
    private String institution_id;
    private String mid;
    private String real_name;
    private String referee_avator;
    private String referee_code;
    private String referee_level;
    private String referee_pic;
    /**
     * idcard and the two card_pic fields are kept as plain strings, with no format or length check
     * here.
     */
    private String idcard;
    private String card_pic_1;
    private String card_pic_2;
    /**
     * refuse_reason accepts any Object, so cast it only after checking its runtime type. Keep it
     * Serializable or null, or serializing this bean throws NotSerializableException.
     */
    private Object refuse_reason;
    /**
     * As an int, status defaults to 0, so a record whose status was never set looks the same as
     * one set to 0.
     */
    private int status;
    private String ctime;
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

    public String getReferee_avator() {
        return referee_avator;
    }

    public void setReferee_avator(String referee_avator) {
        this.referee_avator = referee_avator;
    }

    public String getReferee_code() {
        return referee_code;
    }

    public void setReferee_code(String referee_code) {
        this.referee_code = referee_code;
    }

    public String getReferee_level() {
        return referee_level;
    }

    public void setReferee_level(String referee_level) {
        this.referee_level = referee_level;
    }

    public String getReferee_pic() {
        return referee_pic;
    }

    public void setReferee_pic(String referee_pic) {
        this.referee_pic = referee_pic;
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
