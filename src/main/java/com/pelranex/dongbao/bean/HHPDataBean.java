/*
 * Member record with nested member_data; both card counts start at -1 rather than 0, so -1 marks a
 * count that was never set.
 */
package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;
import java.util.List;

public class HHPDataBean implements ListItem, Serializable {

    public String id;
    public String avator;
    public String realname;

    public int  redcard_num=-1;
    public int  yellowcard_num=-1;

    public List<HHPDataBean> member_data;
}
