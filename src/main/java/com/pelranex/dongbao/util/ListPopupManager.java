/*
 * Manages one shared popup list. Builder writes its context, layout manager, items, listener and
 * anchor straight into the singleton. show() creates the PopupWindow on its first call and on
 * later calls only resets the height and items. showAsDropDown then opens it, tinting a TextView
 * anchor orange until it is dismissed. Callers must use show() before showAsDropDown. Item clicks
 * come back through onItemClick2, which dismisses the window and forwards the code.
 */
package com.pelranex.dongbao.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.PopupListAdapter;
import com.pelranex.dongbao.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class ListPopupManager implements PopupListAdapter.PopupItemClickListener{
    private Context context;
    private RecyclerView.LayoutManager layoutManager;
    private List<String> items = new ArrayList<String>();
    private OnItemClickListener2 listener;
    private PopupWindow popupWindow;
    /**
     * Settings persist between uses, so a value not set again on a new Builder keeps the one from
     * an earlier use.
     */
    public static ListPopupManager instance;
    private View anchor;

    public static ListPopupManager getInstance(){
        if (instance == null){
            synchronized (ListPopupManager.class){
                if (instance == null){
                    instance = new ListPopupManager();
                }
            }
        }
        return instance;
    }


    /**
     * Settings are read from the manager argument; with Builder this is the same singleton object.
     */
    public ListPopupManager show(ListPopupManager manager) {
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if(manager.getAnchor()!=null){
            // The popup is half the anchor's height, for example 400 for an 800-pixel anchor; with
            // no anchor it wraps its content.
            height = manager.getAnchor().getHeight()/2;
        }
        // Only the first call inflates the view, so the layout manager and context used then stay
        // in effect for all later calls.
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(manager.getContext()).inflate(R.layout.popup_list, null);
            RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview);
            PopupListAdapter adapter = new PopupListAdapter();
            if (manager.getLayoutManager() != null) {
                recyclerView.setLayoutManager(manager.getLayoutManager());
            } else {
                recyclerView.setLayoutManager(new LinearLayoutManager(manager.getContext()));
            }
            adapter.setItems(manager.getItems());

            // Item clicks from the adapter come back to onItemClick2 below.
            adapter.setListener(this);

            recyclerView.setAdapter(adapter);
            if(manager.getAnchor()!= null){
                popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                        height, true);
            }else{
                popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                        height, true);
            }
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            // A background drawable lets outside touches dismiss the window.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());

        }
        // Recomputed on each call, since the anchor can differ between uses.
        popupWindow.setHeight(height);
        // An empty items list leaves the adapter showing the previous items.
        if(manager.getItems().size()!=0){
            RecyclerView rv = (RecyclerView) popupWindow.getContentView().findViewById(R.id.recyclerview);
            PopupListAdapter adapter = (PopupListAdapter) rv.getAdapter();
            adapter.setItems(manager.getItems());
        }

        return this;
    }

    /**
     * show() must have run first, since popupWindow is created there.
     */
    public void showAsDropDown(final View anchor){
        if(anchor instanceof TextView){
            ((TextView)anchor).setTextColor(MyApplication.getInstance().getResources().getColor(R.color.orange));
        }
        // Replaced on every call; it sets the anchor's text back to home_gry when the popup
        // closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(anchor instanceof  TextView){
                    ((TextView)anchor).setTextColor(MyApplication.getInstance().getResources().getColor(R.color.home_gry));
                }
            }
        });
        popupWindow.showAsDropDown(anchor);
    }
    /**
     * Every Builder writes into the same singleton, so building one configuration overwrites
     * another.
     */
    public static class Builder {
        private ListPopupManager popup;

        public Builder(Context context) {
            popup = ListPopupManager.getInstance();
            popup.setContext(context);
        }

        public Builder layoutManager(RecyclerView.LayoutManager layoutManager) {
            popup.setLayoutManager(layoutManager);
            return this;
        }

        public Builder listener(ListPopupManager.OnItemClickListener2 listener) {
            popup.setListener(listener);
            return this;
        }

        public Builder items(List<String> items) {
            popup.setItems(items);
            return this;
        }

        public Builder anchor(View anchor) {
            popup.setAnchor(anchor);
            return this;
        }

        public ListPopupManager build() {
            return popup;
        }
    }

    private Context getContext() {
        return context;
    }

    private void setContext(Context context) {
        this.context = context;
    }


    private RecyclerView.LayoutManager getLayoutManager() {
        return layoutManager;
    }

    private void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    private List<String> getItems() {
        return items;
    }

    private void setItems(List<String> items) {
        this.items = items;
    }

    private void setListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    private View getAnchor() {
        return anchor;
    }

    private void setAnchor(View anchor) {
        this.anchor = anchor;
    }


    public interface OnItemClickListener2 {
        public void onItemClick(String code);
    }

    @Override
    public void onItemClick2(String code, int position) {
        if(popupWindow !=null){
            popupWindow.dismiss();
        }
        if (listener != null) {
            listener.onItemClick(code);
        }
    }
}
