/*
 * Wraps a single list of InfoBean entries, which stays null until assigned.
 */
package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

import java.util.List;

public class StadiumBean implements ListItem  {
   public List<InfoBean> list;
}
