/*
 * Checks a 15- or 18-character ID string for four things: digits in every place except an optional
 * final X, a known two-digit region prefix, and a plausible birth year, month and day. For 18
 * characters it also checks a weighted checksum in the last place. All of this runs in the one
 * static isValid call, and the three static tables are only read after class loading.
 */
package com.pelranex.dongbao.util;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

public class IdCardValidator {
    static final Map<Integer, String> CITY_CODES = new HashMap<>();
    /**
     * These are stored as character codes so they compare directly with the uppercased last char,
     * and they are indexed by the weighted sum modulo 11.
     */
    static final int[] CHECK_CODES = new int[]{'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    static final int[] WEIGHTS = new int[]{7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /**
     * 标准省市代码
     */
    static {
        // Only the keys are consulted, through containsKey.
        CITY_CODES.put(11, "");
        CITY_CODES.put(12, "");
        CITY_CODES.put(13, "");
        CITY_CODES.put(14, "");
        CITY_CODES.put(15, "");
        CITY_CODES.put(21, "");
        CITY_CODES.put(22, "");
        CITY_CODES.put(23, "");
        CITY_CODES.put(31, "");
        CITY_CODES.put(32, "");
        CITY_CODES.put(33, "");
        CITY_CODES.put(34, "");
        CITY_CODES.put(35, "");
        CITY_CODES.put(36, "");
        CITY_CODES.put(37, "");
        CITY_CODES.put(41, "");
        CITY_CODES.put(42, "");
        CITY_CODES.put(43, "");
        CITY_CODES.put(44, "");
        CITY_CODES.put(45, "");
        CITY_CODES.put(46, "");
        CITY_CODES.put(50, "");
        CITY_CODES.put(51, "");
        CITY_CODES.put(52, "");
        CITY_CODES.put(53, "");
        CITY_CODES.put(54, "");
        CITY_CODES.put(61, "");
        CITY_CODES.put(62, "");
        CITY_CODES.put(63, "");
        CITY_CODES.put(64, "");
        CITY_CODES.put(71, "");
        CITY_CODES.put(81, "");
        CITY_CODES.put(82, "");
        CITY_CODES.put(91, "");
    }

    /**
     * 验证身份证是否符合规则
     *
     * @param idCard 身份证字符串
     * @return 身份证是否正确
     */
    public static boolean isValid(String idCard) {
        if (idCard == null || (idCard.length() != 15 && idCard.length() != 18)) {
            return false;
        }

        // Uppercasing lets a lowercase x pass as the final X.
        final char[] cs = idCard.toUpperCase().toCharArray();

        //校验位数
        int power = 0;
        // Rejects any non-digit except an X in the last place, and adds digit times weight for
        // every place but the last; for 15 characters the sum is never used afterwards.
        for (int i = 0; i < cs.length; i++) {
            //最后一位可以是X或x
            if (i == cs.length - 1 && cs[i] == 'X') {
                break;
            }
            //非数字
            if (cs[i] < '0' || cs[i] > '9') {
                return false;
            }
            //加权
            if (i < cs.length - 1) {
                // Example: a leading 1 adds 1 x 7 and a following 2 adds 2 x 9.
                power += (cs[i] - '0') * WEIGHTS[i];
            }
        }

    /*
     * 验证区域
     */
        if (!CITY_CODES.containsKey(Integer.valueOf(idCard.substring(0, 2)))) {
            // The prefix parse above cannot fail with a number error, because the loop already
            // confirmed that both leading places are digits.
            return false;
        }

        /*
         * 验证日期
         */
        int year = Integer.parseInt(idCard.length() == 15
                ? "19" + idCard.substring(6, 8) : idCard.substring(6, 10));
        //小于1900年或大于今年
        if (year < 1900 || year > Calendar.getInstance().get(Calendar.YEAR)) {
            // A 15-character number carries a two-digit year read as 19xx, so its year always
            // falls between 1900 and 1999.
            return false;
        }

        int month = Integer.parseInt(idCard.length() == 15
                ? idCard.substring(8, 10) : idCard.substring(10, 12));

        if (month < 1 || month > 12) {
            return false;
        }

        int date = Integer.parseInt(idCard.length() == 15
                ? idCard.substring(10, 12) : idCard.substring(12, 14));
        // Only the range 1 to 31 is tested, whatever the month.
        if (date < 1 || date > 31) {
            return false;
        }

        // For 18 characters the last char must equal CHECK_CODES[sum % 11]; for example a sum of
        // 189 gives 189 % 11 = 2, so the last char must be X.
        if (idCard.length() == 15) {
            //15位，校验完毕，正确
            return true;
        }

        //18位，验证最后一位
        return cs[cs.length - 1] == CHECK_CODES[power % 11];
    }

    private static int getYearSuffix() {
        return Integer.parseInt(String.valueOf(new GregorianCalendar().get(GregorianCalendar.YEAR)).substring(2));
    }
}
