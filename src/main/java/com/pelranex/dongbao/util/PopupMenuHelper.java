/*
 * Shows a popup menu anchored to a view through a shared singleton. The built menu is reused as
 * long as the same anchor is passed again, and item clicks are forwarded, with the anchor and item
 * id, to the listener set by the caller.
 */
package com.pelranex.dongbao.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

public class PopupMenuHelper {

    private final String TAG = PopupMenuHelper.class.getSimpleName();

    private static volatile PopupMenuHelper instance;
    private View anchor;

    private PopupMenu menu;
    private MenuItemClickListener itemClickListener;

    public static PopupMenuHelper getInstance() {
        if (instance == null) {
            synchronized (PopupMenuHelper.class) {
                if (instance == null) {
                    instance = new PopupMenuHelper();
                }
            }
        }
        return instance;
    }

    public void setItemClickListener(MenuItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void showMenu(Context context, final View view, int menuId) {
        // The cache is keyed on the anchor alone: with the same view, a later call reshows the old
        // menu even if menuId or context differ.
        if(anchor != view){
            menu = null;
        }
        if (menu == null) {
            menu = new PopupMenu(context, view);

            if (Build.VERSION.SDK_INT >= 23) {
                //api23才有setGravity,设在正中间
                menu.setGravity(Gravity.CENTER);
            }

            //加载菜单
            menu.getMenuInflater().inflate(menuId, menu.getMenu());
            // The listener field is read at click time, so setting a new listener also applies to
            // menus that are already built.
            menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {

                    if (itemClickListener == null) {
                        Log.e(TAG, "Please setOnMenuTextItemClickListener");
                    } else {
                        itemClickListener.onMenuItemSelected(view, item.getItemId());
                    }
                    // Returning true marks the click as handled even when no listener is set.
                    return true;
                }
            });
            anchor = view;
        }
        menu.show();
    }

    public interface MenuItemClickListener {
        void onMenuItemSelected(View view, int itemId);
    }
}
