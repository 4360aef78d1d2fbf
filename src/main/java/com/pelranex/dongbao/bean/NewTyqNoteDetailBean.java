/*
 * Pairs a comment record with a note record for one list row. getItemType returns mItemType, which
 * callers must set, and isNewTyqMessageDetail starts false.
 */
package com.pelranex.dongbao.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelranex.dongbao.bean.responseBean.NewTyqNoteDetailPlBean;
import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;

public class NewTyqNoteDetailBean implements MultiItemEntity,ListItem,Serializable{
    public NewTyqNoteDetailPlBean mPlData;
    public TyqNoteListBean mData;
    public int mItemType;
    public boolean isNewTyqMessageDetail = false;
    @Override
    public int getItemType() {
        return mItemType;
    }
}
