/*
 * Groups AnchorRaceBean rows under a round name and number, as an expandable parent in a
 * multi-type list. round_list is its own field, separate from the children kept by
 * AbstractExpandableItem, and setRound_list only assigns it.
 */
package com.pelranex.dongbao.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;
import java.util.List;

public class AnchorRaceListBean extends AbstractExpandableItem<AnchorRaceBean> implements MultiItemEntity, ListItem, Serializable {

    private String round_name;
    private int round_num;
    private List<AnchorRaceBean> round_list;

    public String getRound_name() {
        return round_name;
    }

    public void setRound_name(String round_name) {
        this.round_name = round_name;
    }

    public int getRound_num() {
        return round_num;
    }

    public void setRound_num(int round_num) {
        this.round_num = round_num;
    }

    public List<AnchorRaceBean> getRound_list() {
        return round_list;
    }

    public void setRound_list(List<AnchorRaceBean> round_list) {
        this.round_list = round_list;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
