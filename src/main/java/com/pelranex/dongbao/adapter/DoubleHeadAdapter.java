/*
 * Shows a grid in which each cell pairs two members, with an avatar and nickname for each side.
 * Every group is a list of MemberBean whose first two entries fill the cell. addGroup and
 * removeGroup change the shared group list and refresh the grid right away.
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

public class DoubleHeadAdapter extends BaseAdapter  {
    List<List<MemberBean>> groups;
    private LayoutInflater inflater;
    DoubleHeadViewHolder holder;

    public DoubleHeadAdapter(List<List<MemberBean>> groups, Context context) {
        this.groups = groups;
        if (context != null) {
            inflater = LayoutInflater.from(context);
        }
    }


    @Override
    public int getCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public Object getItem(int i) {

        // Returns null for every position; rows are fetched through getGroup instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<MemberBean> getGroup(int position) {
        return groups.get(position);
    }

    public List<MemberBean> removeGroup(int position) {
        List<MemberBean> group = getGroup(position);
        // Removal goes by equality, so the first group equal to the one at position is the one
        // taken out.
        groups.remove(group);
        this.notifyDataSetChanged();
        return group;
    }

    public void addGroup(List<MemberBean> members) {
        // The list given to the constructor must be non-null and mutable, since groups are added
        // and removed on it directly.
        groups.add(members);
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new DoubleHeadViewHolder();
            convertView = inflater.inflate(R.layout.gridview_head_double, parent, false);
            holder.avatar1 = (CircleImageView) convertView.findViewById(R.id.img1);
            holder.avatar2 = (CircleImageView) convertView.findViewById(R.id.img2);
            holder.name1 =(TextView)convertView.findViewById(R.id.name1);
            holder.name2 =(TextView)convertView.findViewById(R.id.name2);
            convertView.setTag(holder);
        } else {
            holder = (DoubleHeadViewHolder) convertView.getTag();
        }
        // Each group needs at least two members: a one-member group throws
        // IndexOutOfBoundsException at get(1), and entries past the second are never shown. Avatar
        // URLs are apiBaseUrl followed by the member's avator path.
        MyApplication.getInstance().loadImage(holder.avatar1, ApiConfig.apiBaseUrl + groups.get(position).get(0).getAvator());
        MyApplication.getInstance().loadImage(holder.avatar2, ApiConfig.apiBaseUrl + groups.get(position).get(1).getAvator());
        holder.name1.setText(groups.get(position).get(0).getNickname());
        holder.name2.setText(groups.get(position).get(1).getNickname());


        return convertView;
    }


    private static class DoubleHeadViewHolder {
        CircleImageView avatar1,avatar2;
        TextView name1,name2;
    }
}
