/*
 * Three counts held as strings that start empty rather than null.
 */
package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;

public class SshdDataLsjl implements ListItem,Serializable {
    public String guess_team1_win_num = "";//赢
    public String guess_team1_lose_num = "";//输
    public String guess_team1_draw_num = "";//平
}
