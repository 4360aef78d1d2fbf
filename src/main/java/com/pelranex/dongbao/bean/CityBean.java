/*
 * Holds an int id and pid, both defaulting to 0, plus a name string.
 */
package com.pelranex.dongbao.bean;

public class CityBean {

    public int id;
    public int pid;
    public String name;
}
