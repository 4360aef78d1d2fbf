/*
 * One withdrawal record of five read-only Strings. money and status stay text, so an amount like
 * "10.50" keeps its formatting and status codes are compared as strings.
 */
package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;

/**
 * 提现记录: one withdrawal.
 */
public class TxjlBean implements ListItem, Serializable {
    private String title;
    private String money;
    private String ctime;
    private String status;
    private String memo;

    public String getTitle() {
        return title;
    }

    public String getMoney() {
        return money;
    }

    public String getCtime() {
        return ctime;
    }

    public String getStatus() {
        return status;
    }

    public String getMemo() {
        return memo;
    }
}
