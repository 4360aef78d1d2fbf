/*
 * Holds one applicant's id, name, avatar and area, all read-only except itemType, which
 * setItemType changes so a multi-type adapter can pick the row layout.
 */
package com.pelranex.dongbao.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * One anchor application row; the response sets its item type by the list it came in.
 */
public class AnchorApplyItemBean implements MultiItemEntity, Serializable {

    private String id;
    private String realname;
    private String avator;
    private String area;
    /**
     * Defaults to 1; type 0 is taken by AnchorApplyListBean header rows.
     */
    private int itemType = 1;

    public String getId() {
        return id;
    }

    public String getRealname() {
        return realname;
    }

    public String getAvator() {
        return avator;
    }

    public String getArea() {
        return area;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
