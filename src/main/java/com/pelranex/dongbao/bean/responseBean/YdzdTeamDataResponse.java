/*
 * Holds a public header list of strings and a public grid of string rows in member_list, with no
 * accessors or checks.
 */
package com.pelranex.dongbao.bean.responseBean;

import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YdzdTeamDataResponse implements ListItem,Serializable {
    public List<String> header;


    public ArrayList<ArrayList<String>> member_list;


}
