/*
 * Maps competition modes between display labels and integer codes by a linear search over
 * values(). An unknown code yields the fallback label, and an unknown or null label yields 0,
 * which is also QB's code.
 */
package com.pelranex.dongbao.enums;

/**
 * 0:全部，1:个人战,2:团队战
 */
public enum CompetitionMode {
    QB("全部", 0),
    GRZ("个人战", 1),
    TDZ("团队战", 2);


    public int value;
    public String label;

    CompetitionMode(String label, int value) {
        this.value = value;
        this.label = label;
    }

    public static String getNameByValue(int value) {
        for (CompetitionMode matchStatus : CompetitionMode.values()) {
            if (matchStatus.value == value) return matchStatus.label;
        }
        return "其他";
    }

    public static int getValueByName(String name) {
        for (CompetitionMode matchStatus : CompetitionMode.values()) {
            if (matchStatus.label.equals(name)) return matchStatus.value;
        }
        return 0;
    }

    public static int count() {
        return values().length;
    }
}
