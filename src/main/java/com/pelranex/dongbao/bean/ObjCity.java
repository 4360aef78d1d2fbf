/*
 * Holds one city record as public string fields, with a full constructor, an empty constructor,
 * and a getter and setter for each field. It can be used as a list item. Because the fields are
 * public, code may read or write them directly or through the accessors, and both ways see the
 * same value.
 */
package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

public class ObjCity implements ListItem {
    public String id;

    /**
     * The getter and setter for city_id appear ahead of the field they use; Java resolves fields
     * per class, so this order compiles and behaves the same as any other.
     */
    public String  getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String city_id;

    public String city_name;

    public String other_name;

    public String province_id;

    public String first_letter;

    public String baidu_id;

    public String baidu_name;

    public String baidu_gps;

    public String is_hot;

    public String state;


    /**
     * Assigns all eleven fields in this parameter order. Since every argument is a String,
     * swapping two of them still compiles, for example passing baidu_name where baidu_id is
     * expected.
     */
    public ObjCity(String id, String city_id, String city_name, String other_name, String province_id, String first_letter, String baidu_id,String baidu_name, String baidu_gps, String is_hot, String state) {
        this.id = id;
        this.city_id = city_id;
        this.city_name = city_name;
        this.other_name = other_name;
        this.province_id = province_id;
        this.first_letter = first_letter;
        this.baidu_id = baidu_id;
        this.baidu_name = baidu_name;
        this.baidu_gps = baidu_gps;
        this.is_hot = is_hot;
        this.state = state;
    }

    /**
     * Leaves every field null, for code that fills the object through setters or direct
     * assignment.
     */
    public ObjCity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getOther_name() {
        return other_name;
    }

    public void setOther_name(String other_name) {
        this.other_name = other_name;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getFirst_letter() {
        return first_letter;
    }

    public void setFirst_letter(String first_letter) {
        this.first_letter = first_letter;
    }

    public String getBaidu_name() {
        return baidu_name;
    }

    public void setBaidu_name(String baidu_name) {
        this.baidu_name = baidu_name;
    }

    public String getBaidu_id() {
        return baidu_id;
    }

    public void setBaidu_id(String baidu_id) {
        this.baidu_id = baidu_id;
    }

    public String getBaidu_gps() {
        return baidu_gps;
    }

    public void setBaidu_gps(String baidu_gps) {
        this.baidu_gps = baidu_gps;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }
}
