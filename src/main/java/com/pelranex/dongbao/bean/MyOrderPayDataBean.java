/*
 * Holds one string, sign_data, with a getter but no setter or constructor, so it stays null unless
 * reflection or deserialization sets it.
 */
package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;

/**
 * Payment data of an order: sign_data is the signed order string handed to the payment SDK.
 */
public class MyOrderPayDataBean implements ListItem, Serializable {
    private String sign_data;

    public String getSign_data() {
        return sign_data;
    }
}
