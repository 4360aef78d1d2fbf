/*
 * Adds new_note_num as an int, so an absent count reads as 0.
 */
package com.pelranex.dongbao.bean;

/**
 * 我的圈子 row: a circle row with the count of notes not yet read.
 */
public class TyqMyCircleBean extends TyqHotCircleListBean {
    private int new_note_num;

    public int getNew_note_num() {
        return new_note_num;
    }
}
