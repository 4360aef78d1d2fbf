package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;

/**
 * A person of a team; the team page keeps a list of them but reads no field yet.
 */
public class PersonBean implements ListItem, Serializable {
}
