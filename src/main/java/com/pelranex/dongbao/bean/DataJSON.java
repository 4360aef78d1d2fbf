/*
 * Holds an int code and the strings msg, time, version and info.
 */
package com.pelranex.dongbao.bean;

public class DataJSON {

    public int code;
    public String msg;
    public String time;
    public String version;
    public String info;
}
