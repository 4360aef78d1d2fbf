/*
 * Pairs a public content string with a public list of TyjgInstructionJctjBean entries in data.
 */
package com.pelranex.dongbao.bean.responseBean;

import com.pelranex.dongbao.bean.TyjgInstructionJctjBean;
import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;
import java.util.List;

public class TyjgInstructionResponse implements ListItem,Serializable {
    public  String content;
    public List<TyjgInstructionJctjBean> data;
}
