/*
 * Carries the wallet balance as a String, so no parsing or rounding of the amount happens in this
 * class.
 */
package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;

/**
 * 我的钱包: the wallet balance.
 */
public class MyWalterBean implements ListItem, Serializable {
    private String balance;

    public String getBalance() {
        return balance;
    }
}
