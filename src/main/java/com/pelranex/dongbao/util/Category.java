/*
 * Lists match event types, each pairing a display label with a numeric code from 1 to 17; findCode
 * maps a label back to its code.
 */
package com.pelranex.dongbao.util;

public enum  Category {

    BSKS("比赛开始",1),
    ZCXX("中场休息",2),
    XBCKS("下半场开始",3),
    BSJS("比赛结束",4),
    ZT("暂停",5),
    FYWZ("发言文字",6),
    FYTP("发言图片",7),
    JQ("角球",8),
    SM("射门",9),
    HONGPAI("红牌",10),
    HUANGPAI("黄牌",11),
    KQ("控球",12),
    FG("犯规",13),
    LB("篮板",14),
    TL("投篮",15),
    HR("换人",16),
    CX("撤销",17);

    public String label;
    public int code;

    Category(String label, int code){
        this.label = label;
        this.code = code;
    }

    /**
     * Scans the constants in declaration order and returns the first matching code; an unknown or
     * null label gives 0, which no constant uses.
     */
    public static int findCode(String label){
        int code = 0;
        for(Category category : Category.values()){
            if(category.label.equals(label)){
                code = category.code;
                break;
            }
        }
        return code;
    }

}
