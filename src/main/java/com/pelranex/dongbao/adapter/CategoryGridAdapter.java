/*
 * Shows a grid of sport category names, one text cell per CaseSportBean, and reuses cells through
 * a tagged holder. The item for a position is the category name string, not the bean. setItems
 * replaces the contents of the list passed to the constructor in place.
 */
package com.pelranex.dongbao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.bean.CaseSportBean;

import java.util.List;

public class CategoryGridAdapter extends BaseAdapter {
    private List<CaseSportBean> items ;
    private LayoutInflater inflater;
    CategoryViewHolder holder;

    public CategoryGridAdapter(List<CaseSportBean> items, Context context) {
        this.items = items;
        // With a null context the inflater stays null, and getView will fail on its first new
        // cell.
        if (context != null) {
            inflater = LayoutInflater.from(context);
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemText(position);
    }

    public String getItemText(int position) {
        return items.get(position).name;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setItems(List<CaseSportBean> list){
        // The constructor list must be non-null and mutable. Passing that same list back in
        // empties it at clear, so nothing is re-added. The grid is notified after the clear and
        // again after each added entry.
        items.clear();
        this.notifyDataSetChanged();
        for(int i = 0;i<list.size();i++){
            items.add(list.get(i));
            this.notifyDataSetChanged();
        }
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new CategoryViewHolder();
            convertView = inflater.inflate(R.layout.gridview_cate, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.album_image);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }
        String text = getItemText(position);
        holder.nameView.setText(text);
        return convertView;
    }

    private static class CategoryViewHolder {
        TextView nameView;
    }

}
