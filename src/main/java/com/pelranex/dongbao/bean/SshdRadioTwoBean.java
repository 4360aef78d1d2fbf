/*
 * Holds two MessageBean lists, one per team; each stays null until assigned.
 */
package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;
import java.util.List;

public class SshdRadioTwoBean implements ListItem,Serializable {
    public List<MessageBean> team1_cast;
    public List<MessageBean> team2_cast;
}
