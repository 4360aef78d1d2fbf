/*
 * Holds four push-notification switches as ints, each with a getter and setter; the class is
 * Serializable and can be used as a list item. Each switch stays 0 until set, and no setter limits
 * the value to 0 or 1.
 */
package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;

public class PushBean implements ListItem, Serializable {
    /**
     * circle_push : 1
     * friend_push : 1
     * translate_push : 1
     * mycenter_push : 1
     *
     */

    private int circle_push = 0;
    /**
     * Like circle_push, these three start at 0 when never assigned.
     */
    private int friend_push = 0;
    private int translate_push = 0;
    private int mycenter_push = 0;

    public int getCircle_push() {
        return circle_push;
    }

    public void setCircle_push(int circle_push) {
        this.circle_push = circle_push;
    }

    public int getFriend_push() {
        return friend_push;
    }

    public void setFriend_push(int friend_push) {
        this.friend_push = friend_push;
    }

    public int getTranslate_push() {
        return translate_push;
    }

    public void setTranslate_push(int translate_push) {
        this.translate_push = translate_push;
    }

    public int getMycenter_push() {
        return mycenter_push;
    }

    public void setMycenter_push(int mycenter_push) {
        this.mycenter_push = mycenter_push;
    }
}
