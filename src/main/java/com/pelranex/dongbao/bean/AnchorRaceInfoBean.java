/*
 * Adds avatar, nickname and videotape_status strings to the AnchorRaceBean fields, exposed only
 * through getters.
 */
package com.pelranex.dongbao.bean;

/**
 * A match with its anchor: the match row plus the anchor's avatar and name and the recording's
 * status.
 */
public class AnchorRaceInfoBean extends AnchorRaceBean {

    private String avator;
    private String nickname;
    private String videotape_status;

    public String getAvator() {
        return avator;
    }

    public String getNickname() {
        return nickname;
    }

    public String getVideotape_status() {
        return videotape_status;
    }
}
