package com.pelranex.dongbao.bean;

//RankBean
public class RankBean {
    /**
     * Counts arrive as strings, so sorting by like_num needs an explicit parse.
     */
    public String avator; //成员头像
    public String mid;
    public String like_num;//点赞数
    public String nickname;//成员昵称
}
