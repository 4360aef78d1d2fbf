/*
 * Groups three lists of MessageBean records; any list never filled stays null.
 */
package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;
import java.util.List;

public class RaceInteracitiveChangeLineUpResponse implements ListItem,Serializable {
    public List<MessageBean> change_cast_apply; //换人
    public List<MessageBean> team1_cast;//主队最近10条
   public List<MessageBean> team2_cast;//客队最近10条
}
