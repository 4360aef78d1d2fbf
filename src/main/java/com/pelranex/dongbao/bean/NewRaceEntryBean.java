/*
 * Wraps a single MyOrderPayDataBean; the signed order string is reached through
 * getPay_data().getSign_data(), and pay_data may be null if nothing set it.
 */
package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;

/**
 * Reply to a race entry: the payment data for the entry fee.
 */
public class NewRaceEntryBean implements ListItem, Serializable {
    private MyOrderPayDataBean pay_data;

    public MyOrderPayDataBean getPay_data() {
        return pay_data;
    }
}
