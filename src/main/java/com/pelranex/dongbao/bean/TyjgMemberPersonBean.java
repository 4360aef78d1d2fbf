/*
 * A read-only row for one person member. id and mid are two separate ids, followed by name,
 * avatar, address, position and a role type. type is text, while is_ban and is_creator are ints.
 */
package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;

/**
 * A person member of an institution; type "1" marks an admin.
 */
public class TyjgMemberPersonBean implements ListItem, Serializable {
    private String id;
    private String mid;
    private String realname;
    private String avator;
    private String address;
    private String position;
    private String type;
    /**
     * is_ban and is_creator default to 0 when the field is absent.
     */
    private int is_ban;
    private int is_creator;

    public String getId() {
        return id;
    }

    public String getMid() {
        return mid;
    }

    public String getRealname() {
        return realname;
    }

    public String getAvator() {
        return avator;
    }

    public String getAddress() {
        return address;
    }

    public String getPosition() {
        return position;
    }

    public String getType() {
        return type;
    }

    public int getIs_ban() {
        return is_ban;
    }

    public int getIs_creator() {
        return is_creator;
    }
}
