/*
 * getIs_like forwards to NewsBean's is_like(), which gives Java callers a getter-style name.
 */
package com.pelranex.dongbao.bean;

/**
 * A news item on an institution's page: a NewsBean, read from Java.
 */
public class TyjgMainBean extends NewsBean {

    public String getIs_like() {
        return is_like();
    }
}
