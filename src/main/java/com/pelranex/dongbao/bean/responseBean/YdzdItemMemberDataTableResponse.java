/*
 * Stores a grid of YdzdItemMemberDataTableBean cells and exposes it only as a grid of strings.
 */
package com.pelranex.dongbao.bean.responseBean;

import com.pelranex.dongbao.bean.YdzdItemMemberDataTableBean;
import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;
import java.util.ArrayList;

public class YdzdItemMemberDataTableResponse implements ListItem,Serializable {

    /**
     * Builds a new outer list on each call, adding one new row per source row that holds
     * getScalar() of each cell in order. For example, a 2 by 3 grid yields 2 rows of 3 strings.
     * The shape is kept, including rows of different lengths. member_list has no setter here and
     * must be non-null, or size() throws NullPointerException.
     */
    public ArrayList<ArrayList<String>> getMember_list() {
        ArrayList<ArrayList<String>>rows = new ArrayList<>();
        for (int i =0;i<member_list.size();i++){
            ArrayList<String> row = new ArrayList<>();
            for (int j =0;j<member_list.get(i).size();j++){
                row.add(member_list.get(i).get(j).getScalar());
            }
            rows.add(row);
        }
        return rows;
    }

    private ArrayList<ArrayList<YdzdItemMemberDataTableBean>>member_list;





}
