/*
 * Lists plain strings in a popup's RecyclerView and reports the tapped row's string and index to
 * an optional listener. setItems swaps in the whole list and refreshes it; each bind sets the row
 * text and a fresh click handler.
 */
package com.pelranex.dongbao.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelranex.dongbao.R;

import java.util.ArrayList;
import java.util.List;

public class PopupListAdapter extends RecyclerView.Adapter {
    private List<String> items = new ArrayList<>();
    /**
     * May stay null; clicks are then ignored.
     */
    private PopupItemClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((PopupItemHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setListener(PopupItemClickListener listener) {
        this.listener = listener;
    }

    public PopupItemHolder createHolder(ViewGroup parent, int viewType) {
        // A null parent means the root's layout_ attributes from the layout file are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.popupwindow_list_item, null);
        return new PopupItemHolder(view);
    }

    public void bindItem(PopupItemHolder viewHolder, final int position) {
        // String concatenation turns a null entry into the text "null" instead of failing.
        viewHolder.textView.setText("" + items.get(position));
        viewHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick2(items.get(position), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps the given list by reference and redraws every row.
     */
    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public interface PopupItemClickListener {
        void onItemClick2(String item, int position);

    }

    public class PopupItemHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public PopupItemHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(R.id.text_item);
        }
    }
}
