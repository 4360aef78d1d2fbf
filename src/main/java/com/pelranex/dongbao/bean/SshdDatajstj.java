/*
 * One named statistic, with an int value for each team.
 */
package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;

public class SshdDatajstj implements ListItem, Serializable {
    public String name;
    public int team1;
    public int team2;
}
