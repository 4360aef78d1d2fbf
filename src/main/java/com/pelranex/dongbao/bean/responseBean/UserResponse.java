/*
 * Carries a page of UserBean items and next_page in public fields, with no first_get_time.
 */
package com.pelranex.dongbao.bean.responseBean;

import com.pelranex.dongbao.bean.UserBean;
import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;
import java.util.List;

public class UserResponse implements ListItem, Serializable{
    public int next_page;
    public List<UserBean> list;

}
