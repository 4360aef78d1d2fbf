/*
 * Carries a row's id, circle id, name, image and is_care flag; id, image and is_care can be
 * changed after parsing, while circle_id and name are read-only here.
 */
package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;

/**
 * 体育圈 base bean: the fields every circle row shares. The circle screens take any subclass under
 * "data" and read the circle from these getters; itemType picks the row layout.
 */
public class BaseTyqBean implements ListItem, Serializable {
    private String id;
    private String circle_id;
    private String name;
    private String image;
    /**
     * Stored as an int flag; setIs_care lets a screen update it in place.
     */
    private int is_care;
    /**
     * Protected so that subclasses can set their own row type; this class gives it no getter.
     */
    protected int itemType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCircle_id() {
        return circle_id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getIs_care() {
        return is_care;
    }

    public void setIs_care(int is_care) {
        this.is_care = is_care;
    }
}
