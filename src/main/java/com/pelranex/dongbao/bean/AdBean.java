/*
 * Plain public-field holder for one entry: id is an int and every other field is a string that
 * stays null if never set.
 */
package com.pelranex.dongbao.bean;

public class AdBean {

    public int id;
    public String ad_name;
    public String ad_link;
    public String image_banner;
    public String url;
    public String title;
    public String content;
    public String url_link;
    public String ctime;
    public String race_id;
    public String name;
}
