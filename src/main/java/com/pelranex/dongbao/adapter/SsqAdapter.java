/*
 * Binds each NewTyqQzSsqBean into a new_tyq_qz_ssq_item row showing its image, name, labelled
 * category name and address, plus a follow toggle. A toggle tap passes the bean and a
 * FollowResultCallback to the SsqCareListener set through setCareListener. The result string
 * reported back decides whether the bean's is_care and the button flip. A tap elsewhere on the row
 * opens NewTyqQzDetailActivity carrying the bean as the "data" extra.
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
import com.pelranex.dongbao.bean.NewTyqQzSsqBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.widget.CircleImageView;

public class SsqAdapter extends BaseQuickAdapter<NewTyqQzSsqBean, BaseViewHolder> {

    /**
     * Supplies the white text color for the toggle and launches the detail activity.
     */
    private Context context;
    private SsqCareListener careListener;

    public SsqAdapter(Context context) {
        super(R.layout.new_tyq_qz_ssq_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewTyqQzSsqBean item) {
        bindItem(helper, item);

    }

    protected void bindItem(BaseViewHolder helper, final NewTyqQzSsqBean t) {

        // The holder is rebuilt over the recycled convert view on each bind, so its views belong
        // to the row being drawn.
        final SsqHolder holder = new SsqHolder(helper.getConvertView());

        MyApplication.getInstance().loadImage(R.drawable.t1, holder.avatarView, ApiConfig.apiBaseUrl + t.getImage());
        holder.nameView.setText(t.getName());
        // Both lines prepend a fixed label to the raw bean value. By string concatenation, a null
        // value is shown as the text null.
        holder.typeView.setText("类型：" + t.getCate_name());
        holder.addressView.setText("举办地：" + t.getAddress());
        // Only 0 and 1 are handled; any other value keeps the style a reused row had before.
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
                    careListener.onCareClick(t, new FollowResultCallback() {
                        @Override
                        public void onResult(String result) {
                            // Only the exact unfollow or follow success strings act. Each writes
                            // is_care back so that a later rebind draws the same state, and any
                            // other result changes nothing.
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

        // The toggle handles its own taps, so this listener fires for the rest of the row.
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

    public void setCareListener(SsqCareListener careListener) {
        this.careListener = careListener;
    }

    /**
     * Finds the avatar, the three text lines and the toggle by id.
     */
    private class SsqHolder extends BaseViewHolder {

        public CircleImageView avatarView;
        public TextView nameView;
        public TextView typeView;
        public TextView addressView;
        public TextView careView;

        public SsqHolder(View view) {
            super(view);
            avatarView = (CircleImageView) view.findViewById(R.id.civ_avator);
            nameView = (TextView) view.findViewById(R.id.ssq_name);
            typeView = (TextView) view.findViewById(R.id.ssq_type);
            addressView = (TextView) view.findViewById(R.id.ssq_address);
            careView = (TextView) view.findViewById(R.id.ssq_sqjr);
        }
    }

    /**
     * Gets the tapped bean and the callback through which a result string is reported.
     */
    public interface SsqCareListener {
        void onCareClick(NewTyqQzSsqBean data, FollowResultCallback mCallback);
    }

}
