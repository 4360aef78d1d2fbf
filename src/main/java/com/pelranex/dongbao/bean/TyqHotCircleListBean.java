/*
 * type is the only settable field, so a list can append a row whose type is "loadMore" to act as
 * the more cell.
 */
package com.pelranex.dongbao.bean;

/**
 * 人气圈子 row; type "loadMore" marks the trailing "more" cell.
 */
public class TyqHotCircleListBean extends BaseTyqBean {
    private String member_num;
    private String type;

    public String getMember_num() {
        return member_num;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
