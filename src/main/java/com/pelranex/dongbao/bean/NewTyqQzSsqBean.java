/*
 * Adds cate_name and address, both text, to BaseTyqBean; NewTyqQzZdqBean inherits both unchanged.
 */
package com.pelranex.dongbao.bean;

/**
 * 赛事圈 row.
 */
public class NewTyqQzSsqBean extends BaseTyqBean {
    private String cate_name;
    private String address;

    public String getCate_name() {
        return cate_name;
    }

    public String getAddress() {
        return address;
    }
}
