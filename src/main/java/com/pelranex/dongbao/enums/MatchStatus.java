/*
 * Maps match statuses between labels and codes by the value field, not by ordinal. Declaration
 * order lists codes 0, 3, 1, 2, so an ordinal is not a code. Unmatched lookups fall back to a
 * fixed label or to 0.
 */
package com.pelranex.dongbao.enums;

/**
 * 赛事的当前状态
 * 0全部，1进行中 2已结束 3未开始
 */
public enum MatchStatus {
    QB("全部", 0),
    WKS("未开始", 3),
    JXZ("进行中", 1),
    YJS("已结束", 2);


    public int value;
    public String label;

    MatchStatus(String label, int value) {
        this.value = value;
        this.label = label;
    }

    public static String getNameByValue(int value) {
        for (MatchStatus matchStatus : MatchStatus.values()) {
            if (matchStatus.value == value) return matchStatus.label;
        }
        return "其他";
    }

    public static int getValueByName(String name) {
        for (MatchStatus matchStatus : MatchStatus.values()) {
            if (matchStatus.label.equals(name)) return matchStatus.value;
        }
        return 0;
    }

    public static int count() {
        return values().length;
    }
}
