/*
 * Shows a grid of member avatars with nicknames under them. getAvatarUrl builds each avatar URL
 * from apiBaseUrl plus the member's avator path, and getItem returns that same string.
 * removeMember and setMembers edit the constructor's list in place and refresh the grid.
 */
package com.pelranex.dongbao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.bean.MemberBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.widget.CircleImageView;

import java.util.List;

public class HeadGridAdapter extends BaseAdapter  {
    private List<MemberBean> members;
    private LayoutInflater inflater;
    HeadViewHolder holder;

    public HeadGridAdapter(List<MemberBean> members, Context context) {
        this.members = members;
        if (context != null) {
            // With a null context the inflater stays null, and getView will fail when it inflates
            // its first cell.
            inflater = LayoutInflater.from(context);
        }
    }

    @Override
    public int getCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public Object getItem(int position) {
        return getAvatarUrl(position);
    }

    public String getAvatarUrl(int position) {
        return ApiConfig.apiBaseUrl + members.get(position).getAvator();
    }

    public MemberBean getMember(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public MemberBean removeMember(int position) {
        MemberBean member = getMember(position);
        // Removes the first entry equal to the member found at position, then refreshes.
        members.remove(member);
        this.notifyDataSetChanged();
        return member;
    }

    public void setMembers(List<MemberBean> list){
        // The current list must be non-null and mutable; passing it back in empties it at clear,
        // leaving nothing to copy. The grid is notified after the clear and again after every
        // added member.
        members.clear();
        this.notifyDataSetChanged();
        for(int i = 0;i<list.size();i++){
            members.add(list.get(i));
            this.notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new HeadViewHolder();
            convertView = inflater.inflate(R.layout.gridview_head, parent, false);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.album_image);
            holder.nameView =(TextView)convertView.findViewById(R.id.name1);
            convertView.setTag(holder);
        } else {
            holder = (HeadViewHolder) convertView.getTag();
        }
        // No separator is inserted: an avator path of "upload/a.png" yields apiBaseUrl immediately
        // followed by "upload/a.png".
        String avatarUrl = getAvatarUrl(position);
        MyApplication.getInstance().loadImage(holder.avatar, avatarUrl);
        holder.nameView.setText(members.get(position).getNickname());
        return convertView;
    }


    private static class HeadViewHolder {
        CircleImageView avatar;
        TextView nameView;
    }
}
