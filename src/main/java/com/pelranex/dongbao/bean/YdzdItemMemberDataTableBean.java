/*
 * Wraps a single String scalar with a getter and a setter; it is null until set and is never
 * validated.
 */
package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;

public class YdzdItemMemberDataTableBean implements ListItem,Serializable {
    private String scalar;

    public String getScalar() {
        return scalar;
    }

    public void setScalar(String scalar) {
        this.scalar = scalar;
    }
}
