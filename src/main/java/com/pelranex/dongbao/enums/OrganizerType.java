/*
 * Two organizer types, with ZF as code 1 and SH as code 2. getModeByName returns 0 for any other
 * label, a code that neither constant uses.
 */
package com.pelranex.dongbao.enums;

/**
 * 比赛类型(1政府2社会)
 */
public enum OrganizerType {
    SH("社会", 2),
    ZF("政府", 1);


    public int value;
    public String label;

    OrganizerType(String label, int value) {
        this.value = value;
        this.label = label;
    }


    public static int getModeByName(String name) {
        for (OrganizerType matchStatus : OrganizerType.values()) {
            if (matchStatus.label.equals(name)) return matchStatus.value;
        }
        return 0;
    }

}
