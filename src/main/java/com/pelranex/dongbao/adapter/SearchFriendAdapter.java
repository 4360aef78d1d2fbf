/*
 * Shows user search results as an avatar and real name. Tapping a row opens UserDataActivity for
 * that user's fid, using the Context given to the constructor.
 */
package com.pelranex.dongbao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.app.activity.UserDataActivity;
import com.pelranex.dongbao.bean.UserBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.widget.CircleImageView;

public class SearchFriendAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {
    private Context context;
    public SearchFriendAdapter(Context context) {
        super(R.layout.activity_search_freinds_item);
        this.context = context;
    }

    protected void bindUser(BaseViewHolder holder, final UserBean user) {
        FriendViewHolder myHolder = new FriendViewHolder(holder.itemView);

        // A null real name is replaced by an empty string, so a recycled row does not keep the
        // previous user's name.
        if (user.getRealname() != null) {
            myHolder.titleView.setText(user.getRealname());
        } else {
            myHolder.titleView.setText("");
        }

        MyApplication.getInstance().loadImage(myHolder.avatarView, ApiConfig.apiBaseUrl + user.getAvator());

        // The row view carries its UserBean as its tag, and the click listener captures the same
        // bean, so a tap opens the user bound most recently.
        holder.itemView.setTag(user);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent profileIntent = new Intent(context, UserDataActivity.class);
                // Only the fid is passed, under the key ARG_USER_ID.
                profileIntent.putExtra(UserDataActivity.ARG_USER_ID, user.getFid());
                context.startActivity(profileIntent);
            }
        });
    }





    @Override
    protected void convert(BaseViewHolder helper, UserBean item) {
        bindUser(helper, item);
    }

    private class FriendViewHolder extends BaseViewHolder {
        public CircleImageView avatarView;
        public TextView titleView;

        public FriendViewHolder(View view) {
            super(view);
            avatarView = (CircleImageView) view.findViewById(R.id.head);
            titleView = (TextView) view.findViewById(R.id.title);
        }
    }
}
