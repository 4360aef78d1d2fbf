/*
 * Shows users in a ListView under letter headers taken from each user's sort letters, relying on
 * the list already being ordered by those letters. A row shows its header only when it is the
 * first row of its letter. That is found by mapping the row to a section code and then back to the
 * first matching index. Row views are reused through a tag that holds their looked-up children.
 */
package com.pelranex.dongbao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.bean.UserBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.widget.CircleImageView;

import java.util.List;

public class UserSortAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Kept by reference; every user needs non-empty sort letters, since the section methods read
     * their first character.
     */
    private List<UserBean> users = null;
    private Context context;

    @Override
    public Object getItem(int position) {
        return getUser(position);
    }

    public UserSortAdapter(Context context, List<UserBean> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public int getCount() {
        return this.users.size();
    }

    public UserBean getUser(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        UserBean mContent = users.get(position);
        UserSortHolder holder = null;
        if (view == null) {
            holder = new UserSortHolder();
            view = LayoutInflater.from(context).inflate(R.layout.sort_item, null);
            holder.titleText = (TextView) view.findViewById(R.id.title);
            holder.catalogText = (TextView) view.findViewById(R.id.catalog);
            holder.avatar = (CircleImageView) view.findViewById(R.id.head);
            view.setTag(holder);
        } else {
            holder = (UserSortHolder) view.getTag();
        }
        // show the letter header only on the first item of each section
        if (position == getPositionForSection(getSectionForPosition(position))) {
            holder.catalogText.setVisibility(View.VISIBLE);
            holder.catalogText.setText(mContent.getSortLetters());
        } else {
            holder.catalogText.setVisibility(View.GONE);
        }
        MyApplication.getInstance().loadImage(holder.avatar, ApiConfig.apiBaseUrl + users.get(position).getAvator());
        holder.titleText.setText(this.users.get(position).getRealname());
        return view;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the character code of the first sort letter as stored, e.g. 'B' gives 66.
        return users.get(position).getSortLetters().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan that compares the upper-cased first letter with the section code, so a
        // section stored in lower case, e.g. 'b' as 98, matches no row and gives -1.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = users.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Holds a row's looked-up views in its tag, so getView skips findViewById on reused rows.
     */
    final static class UserSortHolder {
        TextView titleText;
        TextView catalogText;
        CircleImageView avatar;
    }
}
