/*
 * Pairs each ranking label with a key string. getKeyByLabel searches the labels linearly and
 * returns "id", which is MR's key, when none matches, so an unknown label gives the same key as
 * MR.
 */
package com.pelranex.dongbao.enums;

public enum RankingMetric {
    MR("默认", "id"),
    CY("成员", "person_num"),
    TD("团队", "team_num");


    public String label;
    public String key;

    RankingMetric(String label, String key) {
        this.key = key;
        this.label = label;
    }

    public static String getKeyByLabel(String name) {
        for (RankingMetric rankingMetric : RankingMetric.values()) {
            if (rankingMetric.label.equals(name)) return rankingMetric.key;
        }
        return "id";
    }

    public static int count() {
        return values().length;
    }

    public String getLabel() {
        return label;
    }
}
