package com.pelranex.dongbao.bean.responseBean;

import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;

/**
 * Reply to a member control (admin, ban, remove); the screens read only the envelope's code and
 * msg.
 */
public class ControlResponse implements ListItem, Serializable {
}
