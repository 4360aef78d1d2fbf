/*
 * Carries a title and a count, both as strings, and through AbstractExpandableItem holds its
 * AnchorApplyItemBean children so an expandable adapter can show or hide them beneath it.
 */
package com.pelranex.dongbao.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Group header row (pending, agreed or refused anchors) that expands to show its applications.
 */
public class AnchorApplyListBean extends AbstractExpandableItem<AnchorApplyItemBean> implements MultiItemEntity {

    private String mTitle;
    private String mNum;

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmNum() {
        return mNum;
    }

    public void setmNum(String mNum) {
        this.mNum = mNum;
    }

    /**
     * Type 0 marks a header row, as opposed to 1 and 2 for AnchorApplyItemBean.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Level 0 places every header at the top of the expandable tree, with its applications one
     * level below.
     */
    @Override
    public int getLevel() {
        return 0;
    }
}
