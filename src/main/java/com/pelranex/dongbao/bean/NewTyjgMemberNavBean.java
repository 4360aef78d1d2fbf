/*
 * A tab label plus an int type code; an unset type reads as 0, which matches none of the four
 * listed codes.
 */
package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;

/**
 * A member tab of an institution: type 1 person, 2 group, 3 referee, 4 leader.
 */
public class NewTyjgMemberNavBean implements ListItem, Serializable {
    private String name;
    private int type;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
