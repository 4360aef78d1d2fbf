/*
 * Pairs team statistic labels with key strings and converts in both directions by a linear search.
 * An unknown key returns a fallback label, and an unknown label returns "id", which is not the key
 * of either constant.
 */
package com.pelranex.dongbao.enums;

public enum TeamStatType {
    ZDRS("战队人数", "member_num"),
    ZDJF("战队积分", "win_num");


    public String label;
    public String key;

    TeamStatType(String label, String key) {
        this.key = key;
        this.label = label;
    }

    public static String getLabelByKey(String type) {
        for (TeamStatType teamStatType : TeamStatType.values()) {
            if (teamStatType.key.equals(type)) return teamStatType.label;
        }
        return "其他";
    }

    public static String getKeyByLabel(String name) {
        for (TeamStatType teamStatType : TeamStatType.values()) {
            if (teamStatType.label.equals(name)) return teamStatType.key;
        }
        // Callers cannot tell this fallback from a real key without checking it against the two
        // keys declared above.
        return "id";
    }

    public static int count() {
        return values().length;
    }
}
