/*
 * Three read-only Strings for one channel. channel_status is text, so compare it against "1"
 * rather than the int 1, and rtmppullurl is kept exactly as received.
 */
package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;

/**
 * 直播 (live stream) channel of a match: channel_status 0 待审核, 1 正常, 2 封禁; rtmppullurl plays it.
 */
public class ZhiBoInfoBean implements ListItem, Serializable {
    private String channel_name;
    private String channel_status;
    private String rtmppullurl;

    public String getChannel_name() {
        return channel_name;
    }

    public String getChannel_status() {
        return channel_status;
    }

    public String getRtmppullurl() {
        return rtmppullurl;
    }
}
