/*
 * Adds content and member_num, both kept as text, to whatever BaseTyqBean holds.
 */
package com.pelranex.dongbao.bean;

/**
 * 爱好圈 row.
 */
public class NewTyqQzAhqBean extends BaseTyqBean {
    private String content;
    private String member_num;

    public String getContent() {
        return content;
    }

    public String getMember_num() {
        return member_num;
    }
}
