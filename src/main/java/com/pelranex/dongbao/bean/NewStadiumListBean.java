/*
 * A read-only venue row: six private String fields with getters, no setters and no constructor, so
 * values come only from reflection-based filling such as deserialization. Numbers like distance
 * and like_num stay text, and a caller must parse them itself.
 */
package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;

/**
 * 场馆 (a venue) in the venue list; distance is from the user's location.
 */
public class NewStadiumListBean implements ListItem, Serializable {
    private String id;
    private String name;
    private String image;
    private String cate_id;
    private String distance;
    private String like_num;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getCate_id() {
        return cate_id;
    }

    public String getDistance() {
        return distance;
    }

    public String getLike_num() {
        return like_num;
    }
}
