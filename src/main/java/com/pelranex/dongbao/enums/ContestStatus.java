/*
 * Maps contest statuses between labels and integer codes by a linear search. getValueByName
 * matches labels exactly, and the LQ label ends with a space, so a lookup for it must include that
 * space; a label with no match gives 0.
 */
package com.pelranex.dongbao.enums;

/**
 * 比赛状态
 * 0:全部,1:报名中,2:比赛中,3:已结束
 */
public enum ContestStatus {
    QB("全部", 0),
    ZQ("报名中", 1),
    LQ("比赛中 ", 2),
    YMQ("已结束", 3);


    public int value;
    public String label;

    ContestStatus(String label, int value) {
        this.value = value;
        this.label = label;
    }

    public static String getNameByValue(int value) {
        for (ContestStatus matchStatus : ContestStatus.values()) {
            if (matchStatus.value == value) return matchStatus.label;
        }
        return "其他";
    }

    public static int getValueByName(String name) {
        for (ContestStatus matchStatus : ContestStatus.values()) {
            if (matchStatus.label.equals(name)) return matchStatus.value;
        }
        return 0;
    }

    public static int count() {
        return values().length;
    }
}
