/*
 * The identity-check form and its result live in one object. The seven input fields have setters
 * so the screen can fill them before the request, while status and reason have getters only. All
 * values are Strings, so status is compared as text, for example against "3".
 */
package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;

/**
 * 实名认证 (identity check) of the user: status 1 申请中, 2 被拒绝 (reason says why), 3 已通过.
 * Java, so the Kotlin screen may set nullable values and the request may read them as String.
 */
public class UserAuthBean implements ListItem, Serializable {
    private String real_name;
    private String birthday;
    private String sex;
    private String contact_phone;
    private String idcard;
    private String card_pic_1;
    private String card_pic_2;
    /**
     * status and reason have no setter, and an unfilled status is null, which matches none of the
     * three codes.
     */
    private String status;
    private String reason;

    public String getReal_name() {
        return real_name;
    }

    /**
     * Setters store the value as given, null included; no check of the id number, phone or
     * birthday happens here.
     */
    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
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

    public String getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }
}
