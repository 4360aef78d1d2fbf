/*
 * Pairs an int num with a List of Strings; num is not derived from data.size(), so the two can
 * differ.
 */
package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;
import java.util.List;

public class MemberDataBean implements ListItem, Serializable {
    public int num;
    public List<String> data;
}
