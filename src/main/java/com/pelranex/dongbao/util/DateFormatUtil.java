package com.pelranex.dongbao.util;

import java.text.SimpleDateFormat;

public class DateFormatUtil {

    /**
     * 日期格式化
     * @param timestamp 时间戳,单位:s或ms
     * @param formatStr 格式，例 yyyy-MM-dd
     * @return 格式化后字符串
     */
    public static String formatTimestamp(Long timestamp, String formatStr){
        if(timestamp.toString().length() == 10){
            //时间戳如果是10位的，则乘1000,对应时间戳以s是单位，为10位，java单位为ms
            timestamp *= 1000;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatStr);
        return  simpleDateFormat.format(timestamp);
    }
}
