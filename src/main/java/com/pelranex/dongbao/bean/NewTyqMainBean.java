/*
 * Holds one row of a multi-type list built on MultiItemEntity. getItemType simply returns the
 * public itemType field, so whoever builds the row must set itemType before the adapter reads it;
 * otherwise it stays 0.
 */
package com.pelranex.dongbao.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class NewTyqMainBean implements MultiItemEntity {
    public String  id;//圈子ID
    public String  type; //1圈子简介2圈子笔记3圈子密友4圈子人气5精选老记/6我的茶楼7附近的茶楼type：1圈子简介type：2圈子笔记type：3圈子密友type：4圈子人气7TYQTypeMyCircleBean,type：5精选老记type：6我的茶楼
    public int  relation_id;//1官方2成员3嘉宾4现场5现场与官方/其他情况全部
    public String is_team;//0非球队1球队
    public TyqNoteListBean  tyqNoteListBean;//笔记
    public List<TyqHotCircleListBean> hotCircleListBeen;//人气圈子type:4
    public List<TyqMyCircleBean> myCircleBeen;//精选老记type:5
    public List<NewTyqMemberBean> newTyqMemberBeen;//精选老记
    public String member_num;//圈子密友人数
    public int  itemType;
    @Override
    public int getItemType() {
        return itemType;
    }
}
