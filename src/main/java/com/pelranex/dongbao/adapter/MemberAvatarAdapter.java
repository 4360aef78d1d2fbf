/*
 * Backs a RecyclerView with a list of MemberBean, drawing each member as an avatar and a number in
 * an ydzd_item_cjry row. setMembers replaces the whole list and triggers a full redraw.
 * onBindViewHolder reads the item at the given position and shows either a network avatar or the
 * default head drawable.
 */
package com.pelranex.dongbao.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.bean.MemberBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MemberAvatarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty, so getItemCount returns 0 until setMembers is called.
     */
    private List<MemberBean> members = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AvatarViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ydzd_item_cjry, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AvatarViewHolder avatarViewHolder = (AvatarViewHolder) holder;
        // An avatar path that is null or empty falls back to ic_head_normal; otherwise the path is
        // appended to ApiConfig.apiBaseUrl and loaded.
        if (!TextUtils.isEmpty(members.get(position).getAvator())) {
            MyApplication.getInstance().loadImage(avatarViewHolder.avatar, ApiConfig.apiBaseUrl +
                    members.get(position).getAvator());
        } else {
            avatarViewHolder.avatar.setImageResource(R.drawable.ic_head_normal);
        }

        avatarViewHolder.number.setText(members.get(position).getNumber());
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    public void setMembers(List<MemberBean> members) {
        // The adapter keeps the given list itself rather than a copy, and notifyDataSetChanged
        // rebinds every row; passing null makes the next getItemCount throw NullPointerException.
        this.members = members;
        notifyDataSetChanged();
    }

    public class AvatarViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatar;
        public TextView number;

        public AvatarViewHolder(View view) {
            super(view);
            avatar = (CircleImageView) view.findViewById(R.id.avator);
            number = (TextView) view.findViewById(R.id.name);
        }
    }
}
