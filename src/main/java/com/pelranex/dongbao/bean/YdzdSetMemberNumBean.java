/*
 * Holds three int values, each 0 until set; unlike its sibling beans, it is not Serializable.
 */
package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

public class YdzdSetMemberNumBean implements ListItem{
    private int number;
    private int is_user;
    private int is_me;

    /**
     * getNum and setNum back the field number, and getIs_use and setIs_use back is_user, so
     * property names and field names differ.
     */
    public int getNum() {
        return number;
    }

    public void setNum(int number) {
        this.number = number;
    }

    public int getIs_use() {
        return is_user;
    }

    public void setIs_use(int is_user) {
        this.is_user = is_user;
    }

    public int getIs_me() {
        return is_me;
    }

    public void setIs_me(int is_me) {
        this.is_me = is_me;
    }
}
