/*
 * Holds one member entry (id, avatar, nickname) in private fields behind getters and setters. It
 * can be used as a list item and passed as a Serializable payload.
 */
package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;

public class NewTyqMemberBean extends BaseTyqBean implements ListItem,Serializable {
    private  String mid;
    private  String member_avator; //头像
    private  String member_nickname; //昵称
    public static final int TYQ_MEMBER_LIST_BEAN_ITEM_TYPE = 3;
    public NewTyqMemberBean(){
        // Every instance starts with itemType 3, the value of TYQ_MEMBER_LIST_BEAN_ITEM_TYPE, so
        // the row kind is fixed here; itemType itself is inherited through BaseTyqBean.
        itemType = TYQ_MEMBER_LIST_BEAN_ITEM_TYPE;
    }


    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getMember_avator() {
        return member_avator;
    }

    public void setMember_avator(String member_avator) {
        this.member_avator = member_avator;
    }

    public String getMember_nickname() {
        return member_nickname;
    }

    public void setMember_nickname(String member_nickname) {
        this.member_nickname = member_nickname;
    }
}
