package com.pelranex.dongbao.bean.responseBean;

import com.pelranex.dongbao.bean.YdzdItemMemberDataTableBean;
import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;
import java.util.ArrayList;

public class YdzdItemMemberDataTableResponse implements ListItem,Serializable {

    /**
     * Builds a fresh grid of scalar strings on every call, with the same row and column shape. For
     * example, 2 rows of 3 cells give 2 lists of 3 strings. Throws if member_list is null.
     */
    public ArrayList<ArrayList<String>> getMember_list() {
        ArrayList<ArrayList<String>>list = new ArrayList<>();
        for (int i =0;i<member_list.size();i++){
            ArrayList<String> list1 = new ArrayList<>();
            for (int i1 =0;i1<member_list.get(i).size();i1++){
                list1.add(member_list.get(i).get(i1).getScalar());
            }
            list.add(list1);
        }
        return list;
    }

    private ArrayList<ArrayList<YdzdItemMemberDataTableBean>>member_list;





}
