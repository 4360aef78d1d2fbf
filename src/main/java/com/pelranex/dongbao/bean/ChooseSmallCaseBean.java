/*
 * Holds a category's id and name, both readable and writable.
 */
package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;

/**
 * A small category (小类) of a race.
 */
public class ChooseSmallCaseBean implements ListItem, Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
