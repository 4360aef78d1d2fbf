package com.pelranex.dongbao.enums;

/**
 * 运动类型
 * <p/>
 * 0全部 1足球 2篮球 3羽毛球 4网球 5健身 6游泳 7户外 10台球 11乒乓球 12保龄球 13田径 14轮滑 15桥牌 16地掷球
 * 17健美操 18围棋 19象棋 20国际象棋 21门球 22定向 23航海模型 24航空模型 25体育舞蹈 26龙舟 27舞龙 28拔河 29无线电测向 30攀岩 31毽球
 * 32壁球 33健身气功 34水生救生 35钓鱼 36嗒嗒球 37太极拳 38木兰拳 39风筝 40 国际跳棋 41 登山 42气排球 43健身排舞 44飞镖 45木球 46体能测试
 * 47健身健美 48车辆模型
 */
public enum SportType {
    QB("全部", "0"),
    ZQ("足球", "1"),
    LQ("篮球", "2"),
    YMQ("羽毛球", "3"),
    WQ("网球", "4"),
    JS("健身", "5"),
    YY("游泳", "6"),
    HW("户外", "7"),
    TQ("台球", "10"),
    PPQ("乒乓球", "11"),
    BLQ("保龄球", "12"),
    TJ("田径", "13"),
    LH("轮滑", "14"),
    QP("桥牌", "15"),
    DZQ("地掷球", "16"),
    JMC("健美操", "17"),
    WEIQI("围棋", "18"),
    XQ("象棋", "19"),
    GJXQ("国际象棋", "20"),
    MQ("门球", "21"),
    DX("定向", "22"),
    HHMX("航海模型", "23"),
    HKMX("航空模型", "24"),
    TYWD("体育舞蹈", "25"),
    LZ("龙舟", "26"),
    WL("舞龙", "27"),
    BH("拔河", "28"),
    WXDCX("无线电测向", "29"),
    PY("攀岩", "30"),
    JQ("毽球", "31"),
    BQ("壁球", "32"),
    JSQG("健身气功", "33"),
    SSJS("水生救生", "34"),
    DY("钓鱼", "35"),
    DDQ("嗒嗒球", "36"),
    TJQ("太极拳", "37"),
    MLQ("木兰拳", "38"),
    FZ("风筝", "39"),
    GJTQ("国际跳棋", "40"),
    DS("登山", "41"),
    QPQ("气排球", "42"),
    JSPW("健身排舞", "43"),
    FB("飞镖", "44"),
    MUQIU("木球", "45"),
    TNCS("体能测试", "46"),
    JSJM("健身健美", "47"),
    CLMX("车辆模型", "48");


    public String label;
    public String code;

    SportType(String label, String code) {
        this.code = code;
        this.label = label;
    }

    public static String getNameByCode(String code) {
        // Linear scan over all constants. A null or unknown code matches nothing and falls through
        // to "其他".
        for (SportType matchStatus : SportType.values()) {
            if (matchStatus.code.equals(code)) return matchStatus.label;
        }
        // Codes 8 and 9 are not assigned, so they also resolve to "其他".
        return "其他";
    }

    /**
     * Matching is exact on the Chinese label. An unknown or null name falls back to "0", the code
     * of QB (全部), so a miss cannot be told apart from selecting all.
     */
    public static String getCodeByName(String name) {
        for (SportType matchStatus : SportType.values()) {
            if (matchStatus.label.equals(name)) return matchStatus.code;
        }
        return "0";
    }

    /**
     * Counts every constant, including QB.
     */
    public static int count() {
        return values().length;
    }
}
