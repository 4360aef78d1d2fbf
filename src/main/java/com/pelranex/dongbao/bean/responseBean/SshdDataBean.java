/*
 * Groups three public data sets, a TeamBean list, one SshdDataLsjl object and an SshdDatajstj
 * list.
 */
package com.pelranex.dongbao.bean.responseBean;

import com.pelranex.dongbao.bean.SshdDataLsjl;
import com.pelranex.dongbao.bean.SshdDatajstj;
import com.pelranex.dongbao.bean.TeamBean;
import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SshdDataBean implements ListItem,Serializable {
    /**
     * Each field starts as an empty ArrayList or a new object, so reading it before anything is
     * assigned gives an empty value instead of null.
     */
    public List<TeamBean> guess_schedule_list = new ArrayList<>();
    public SshdDataLsjl guess_data = new SshdDataLsjl();
    public List<SshdDatajstj> schedule_data = new ArrayList<>();
}
