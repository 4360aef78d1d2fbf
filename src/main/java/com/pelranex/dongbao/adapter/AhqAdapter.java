/*
 * Binds each NewTyqQzAhqBean into a row of the new_tyq_qz_ahq_item layout, showing its image,
 * name, content text, member count and a follow toggle. Tapping the toggle hands the bean and a
 * FollowResultCallback to the registered AhqCareListener. The result string that callback reports
 * then restyles the button and writes is_care back into the bean. Tapping anywhere else on the row
 * opens NewTyqQzDetailActivity with the bean under the "data" extra. Until setCareListener is
 * called, toggle taps do nothing.
 */
package com.pelranex.dongbao.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.app.activity.NewTyqQzDetailActivity;
import com.pelranex.dongbao.bean.NewTyqQzAhqBean;
import com.pelranex.dongbao.common.ApiConfig;

public class AhqAdapter extends BaseQuickAdapter<NewTyqQzAhqBean, BaseViewHolder> {

    /**
     * Used to read the toggle's text color and to start the detail activity from row taps.
     */
    private Context context;

    private AhqCareListener careListener;

    public AhqAdapter(Context context) {
        // Registers the single row layout that BaseQuickAdapter inflates for each row.
        super(R.layout.new_tyq_qz_ahq_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewTyqQzAhqBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, final NewTyqQzAhqBean t) {
        // A new AhqHolder is wrapped around the row's convert view on each bind, so the listeners
        // below capture this bean and these views.
        final AhqHolder holder = new AhqHolder(helper.getConvertView());

        // The image URL is ApiConfig.apiBaseUrl followed by the bean's image path, passed to
        // loadImage together with a drawable resource.
        MyApplication.getInstance().loadImage(R.drawable.t1, holder.avatarView, ApiConfig.apiBaseUrl + t.getImage());
        holder.nameView.setText(t.getName());
        holder.orgView.setText(t.getContent());
        holder.memberCountView.setText(t.getMember_num());
        // An is_care of 0 draws the follow style and 1 draws the unfollow style. Any other value
        // leaves the button as a reused row last drew it.
        if (t.getIs_care() == 0) {
            holder.careView.setBackgroundResource(R.drawable.tyq_sqjr_bg);
            holder.careView.setTextColor(context.getResources().getColor(R.color.white));
            holder.careView.setText("关注");
        } else if (t.getIs_care() == 1) {
            holder.careView.setBackgroundResource(R.drawable.tyq_tcqz_bg);
            holder.careView.setTextColor(context.getResources().getColor(R.color.white));
            holder.careView.setText("取消关注");
        }

        holder.careView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (careListener != null) {
                    // Only the two exact result strings checked below change anything. Any other
                    // string, or a callback that never runs, leaves both the bean and the button
                    // as they were.
                    careListener.onCareClick(t, new FollowResultCallback() {
                        @Override
                        public void onResult(String result) {
                            // A successful unfollow turns the button back to follow, and a
                            // successful follow turns it to unfollow. The bean's is_care is
                            // updated too, so the next rebind keeps the new state.
                            if ("取消关注成功".equals(result)) {
                                t.setIs_care(0);
                                holder.careView.setBackgroundResource(R.drawable.tyq_sqjr_bg);
                                holder.careView.setTextColor(context.getResources().getColor(R.color.white));
                                holder.careView.setText("关注");
                            } else if ("关注成功".equals(result)) {
                                t.setIs_care(1);
                                holder.careView.setBackgroundResource(R.drawable.tyq_tcqz_bg);
                                holder.careView.setTextColor(context.getResources().getColor(R.color.white));
                                holder.careView.setText("取消关注");
                            }

                        }
                    });
                }
            }
        });

        // Taps on the follow button go to its own listener, so only the rest of the row opens the
        // detail screen, passing the whole serializable bean.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, NewTyqQzDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", t);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

    }

    public void setCareListener(AhqCareListener careListener) {
        this.careListener = careListener;
    }

    /**
     * Looks up the five row views by id in the inflated layout.
     */
    private class AhqHolder extends BaseViewHolder {
        public ImageView avatarView;
        public TextView nameView;
        public TextView orgView;
        public TextView memberCountView;
        public TextView careView;

        public AhqHolder(View view) {
            super(view);
            avatarView = (ImageView) view.findViewById(R.id.avator);
            nameView = (TextView) view.findViewById(R.id.ahq_name);
            orgView = (TextView) view.findViewById(R.id.ahq_zbdw);
            memberCountView = (TextView) view.findViewById(R.id.ahq_cy_num);
            careView = (TextView) view.findViewById(R.id.ahq_sqjr);


        }
    }

    /**
     * Receives the tapped bean and a callback whose onResult string decides how the button is
     * redrawn.
     */
    public interface AhqCareListener {
        void onCareClick(NewTyqQzAhqBean data, FollowResultCallback mCallback);
    }
}
