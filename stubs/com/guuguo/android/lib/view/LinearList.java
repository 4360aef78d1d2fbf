// Stand-in for guuguo androidLib (com.guuguo.android.lib), not served: a LinearLayout that shows an adapter's rows.
package com.guuguo.android.lib.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

/** Shows every row of its adapter, one under the other, and shows them again on each change. */
public class LinearList extends LinearLayout {
    private BaseQuickAdapter adapter;
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            showRows();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            showRows();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            showRows();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            showRows();
        }
    };

    public LinearList(Context context) {
        super(context);
    }

    public LinearList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseQuickAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
        }
        this.adapter = adapter;
        setOrientation(VERTICAL);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        showRows();
    }

    @SuppressWarnings("unchecked")
    private void showRows() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(this, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            addView(holder.itemView);
        }
    }
}
