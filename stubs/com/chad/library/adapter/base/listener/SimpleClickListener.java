// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), not served: a touch listener for list rows.
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Added with RecyclerView.addOnItemTouchListener: a tap on a row calls onItemClick, or
 * onItemChildClick when it is on a child view the row registered with addOnClickListener, and a
 * long press calls onItemLongClick, each with the row's data position.
 */
public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector gestureDetector;
    private RecyclerView recyclerView;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (gestureDetector == null || recyclerView != rv) {
            recyclerView = rv;
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (row != null) {
                        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
                        View child = childUnder(row, e);
                        if (child != null) {
                            onItemChildClick(adapter, child, position(adapter, row));
                        } else {
                            onItemClick(adapter, row, position(adapter, row));
                        }
                    }
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Every long press goes to onItemLongClick, even one on a registered child
                    // view, so onItemChildLongClick is never called here; the library sends long
                    // presses on child views registered for them to onItemChildLongClick.
                    View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (row != null) {
                        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
                        onItemLongClick(adapter, row, position(adapter, row));
                    }
                }
            });
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    /** The row's child view registered with addOnClickListener that the tap is on, if any. */
    private View childUnder(View row, MotionEvent e) {
        BaseViewHolder holder = (BaseViewHolder) recyclerView.getChildViewHolder(row);
        for (int id : holder.getChildClickViewIds()) {
            View child = row.findViewById(id);
            if (child != null && child.isShown()) {
                Rect rect = new Rect();
                child.getDrawingRect(rect);
                recyclerView.offsetDescendantRectToMyCoords(child, rect);
                if (rect.contains((int) e.getX(), (int) e.getY())) {
                    return child;
                }
            }
        }
        return null;
    }

    private int position(BaseQuickAdapter adapter, View row) {
        // Header rows are not skipped, so a tap on one gives a negative position; the library
        // ignores taps on header, footer and empty-view rows.
        return recyclerView.getChildLayoutPosition(row) - adapter.getHeaderLayoutCount();
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemLongClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);
}
