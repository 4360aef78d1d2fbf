/*
 * Lists teams as rows with avatar, name, type, address and a follow toggle, and opens a detail
 * screen when a row is tapped. The toggle hands the bean and a FollowResultCallback to the
 * FollowListener. The button's look and the bean's is_care flip only when that callback returns
 * one of two exact success strings. The bean itself travels to the detail screen as a Serializable
 * extra.
 */
package com.pelranex.dongbao.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.app.activity.NewTyqQzDetailActivity;
import com.pelranex.dongbao.bean.NewTyqQzZdqBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.widget.CircleImageView;

public class TeamFollowAdapter extends BaseQuickAdapter<NewTyqQzZdqBean, BaseViewHolder> {

    /**
     * Used for colours and to start the detail activity, so it must be able to start activities; a
     * non-Activity context would need FLAG_ACTIVITY_NEW_TASK.
     */
    private Context context;
    private FollowListener listener;

    public TeamFollowAdapter(Context context) {
        super(R.layout.new_tyq_qz_zdq_item);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final NewTyqQzZdqBean bean) {
        final TeamFollowHolder followHolder = new TeamFollowHolder(holder.getConvertView());
        MyApplication.getInstance().loadImage(R.drawable.t1, followHolder.avatar, ApiConfig.apiBaseUrl + bean.getImage());
        followHolder.nameText.setText(bean.getName());
        followHolder.typeText.setText("类型：" + bean.getCate_name());
        followHolder.addressText.setText("所在地：" + bean.getAddress());
        // is_care 0 shows the follow style and 1 shows the unfollow style; any other value leaves
        // the button as the recycled row last had it.
        if (bean.getIs_care() == 0) {
            followHolder.careButton.setBackgroundResource(R.drawable.tyq_sqjr_bg);
            followHolder.careButton.setTextColor(context.getResources().getColor(R.color.white));
            followHolder.careButton.setText("关注");
        } else if (bean.getIs_care() == 1) {
            followHolder.careButton.setBackgroundResource(R.drawable.tyq_tcqz_bg);
            followHolder.careButton.setTextColor(context.getResources().getColor(R.color.white));
            followHolder.careButton.setText("取消关注");
        }
        followHolder.careButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, tapping the button does nothing.
                if (listener != null) {
                    // The listener reports the outcome through the callback. The button is
                    // restyled only for the two exact success strings, and the bean's is_care is
                    // updated to match.
                    listener.onCareClick(bean, new FollowResultCallback() {
                        @Override
                        public void onResult(String content) {
                            if ("取消关注成功".equals(content)) {
                                bean.setIs_care(0);
                                followHolder.careButton.setBackgroundResource(R.drawable.tyq_sqjr_bg);
                                followHolder.careButton.setTextColor(context.getResources().getColor(R.color.white));
                                followHolder.careButton.setText("关注");
                            } else if ("关注成功".equals(content)) {
                                bean.setIs_care(1);
                                followHolder.careButton.setBackgroundResource(R.drawable.tyq_tcqz_bg);
                                followHolder.careButton.setTextColor(context.getResources().getColor(R.color.white));
                                followHolder.careButton.setText("取消关注");
                            }
                        }
                    });
                }
            }
        });
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bean goes in under the key "data"; putSerializable accepts it because the
                // bean type is Serializable.
                Intent intent = new Intent(context, NewTyqQzDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", bean);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    public void setListener(FollowListener listener) {
        this.listener = listener;
    }

    /**
     * The implementer runs the follow or unfollow request for the given bean, and must call the
     * callback's onResult with the reply text for the button to update.
     */
    public interface FollowListener {
        void onCareClick(NewTyqQzZdqBean zdq, FollowResultCallback callback);
    }

    /**
     * Caches the five row views by id; convert builds a new one over the recycled view on each
     * bind.
     */
    private class TeamFollowHolder extends BaseViewHolder {
        public CircleImageView avatar;
        public TextView nameText;
        public TextView typeText;
        public TextView addressText;
        public TextView careButton;

        public TeamFollowHolder(View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.civ_avator);
            nameText = (TextView) itemView.findViewById(R.id.zdq_name);
            typeText = (TextView) itemView.findViewById(R.id.zdq_type);
            addressText = (TextView) itemView.findViewById(R.id.zdq_address);
            careButton = (TextView) itemView.findViewById(R.id.zdq_sqjr);
        }
    }
}
