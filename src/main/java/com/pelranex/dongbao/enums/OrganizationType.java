/*
 * Converts organization types between labels and integer codes by a linear search. An unknown code
 * returns the fallback label, and an unmatched label returns 0, the same code as QB.
 */
package com.pelranex.dongbao.enums;

public enum OrganizationType {
    QB("全部", 0),
    SHJG("社会机构", 1),
    ZFJG("政府机构", 2);


    public int value;
    public String label;

    OrganizationType(String label, int value) {
        this.value = value;
        this.label = label;
    }

    public static String getNameByValue(int value) {
        for (OrganizationType type : OrganizationType.values()) {
            if (type.value == value) return type.label;
        }
        return "其他";
    }

    public static int getValueByName(String name) {
        for (OrganizationType type : OrganizationType.values()) {
            if (type.label.equals(name)) return type.value;
        }
        return 0;
    }

    public static int count() {
        return values().length;
    }
}
