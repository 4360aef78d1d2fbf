package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;
import java.util.List;

/**
 * A small category (小类) of a race; the reply lists them under info.
 */
public class ChooseSmallCaseBean implements ListItem, Serializable {
    private String id;
    private String name;
    private List<ChooseSmallCaseBean> info;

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

    public List<ChooseSmallCaseBean> getInfo() {
        return info;
    }
}
