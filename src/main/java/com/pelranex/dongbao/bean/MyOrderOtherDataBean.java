/*
 * Holds extra order details in seven private String fields behind get/set pairs that store and
 * return values unchanged. fee, total_money and bond are text, so the bean does no arithmetic and
 * never checks that they add up.
 */
package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;

public class MyOrderOtherDataBean implements ListItem, Serializable {

    private String fee;
    private String total_money;
    private String race_id;
    private String shortname;
    private String cate_id;
    private String image_banner;
    private String bond;

    /**
     * The accessors appear in a different order from the fields; the order has no effect on
     * behaviour.
     */
    public String getRace_id() {
        return race_id;
    }

    public void setRace_id(String race_id) {
        this.race_id = race_id;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getShortname() {
        return shortname;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    public String getImage_banner() {
        return image_banner;
    }

    public void setImage_banner(String image_banner) {
        this.image_banner = image_banner;
    }

    public String getBond() {
        return bond;
    }

    public void setBond(String bond) {
        this.bond = bond;
    }

    /**
     * fee is returned exactly as stored, so a caller that needs a number must parse it and handle
     * null.
     */
    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }
}
