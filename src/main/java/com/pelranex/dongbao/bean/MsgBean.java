package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

/**
 * These fields hide the same-named InfoBean fields rather than replacing them. Reading through an
 * InfoBean reference returns the parent's field. The parent's id is a String, while this id is an
 * int.
 */
public class MsgBean extends InfoBean implements ListItem {

    public int id;
    public String msg_type;
    public String jump_url;
    public String title;
    public String content;
    public String ctime;
    public String other_id;

}
