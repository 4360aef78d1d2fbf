/*
 * Shows a list of members, each row with an avatar and a nickname. The avatar is loaded from the
 * API base URL followed by the member's avatar path. A tap anywhere on the row goes to the
 * MemberItemClickListener set through setMemberItemClickListener. NewTyqMemberBottomSheetAdapter
 * uses the same listener type.
 */
package com.pelranex.dongbao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.bean.NewTyqMemberBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.widget.CircleImageView;

public class NewTyqMemberAdapter extends BaseQuickAdapter {

    private Context context;
    /**
     * May stay null; row taps are ignored until a listener is set.
     */
    private MemberItemClickListener listener;
    public NewTyqMemberAdapter(Context context) {
        super(R.layout.new_tyq_member_item);
        this.context = context;
    }

    public void setMemberItemClickListener(MemberItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items must be NewTyqMemberBean instances, or this cast throws.
        bindItem(helper, (NewTyqMemberBean)item);
    }

    protected void bindItem(BaseViewHolder holder, final NewTyqMemberBean bean) {
        // Wraps the existing row view only to find its child views; nothing is inflated here.
        MemberViewHolder memberViewHolder = new MemberViewHolder(holder.getConvertView());
        MyApplication.getInstance().loadImage(R.drawable.ic_head_normal,
                memberViewHolder.avatarView, ApiConfig.apiBaseUrl + bean.getMember_avator());
        memberViewHolder.nameText.setText(bean.getMember_nickname());

        // A fresh listener is set on every bind, so a recycled row always reports the bean it
        // currently shows.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMemberItemClick(bean);
                }
            }
        });
    }

    private class MemberViewHolder extends BaseViewHolder {
        public CircleImageView avatarView;
        public TextView nameText;

        public MemberViewHolder(View itemView) {
            super(itemView);
            avatarView = (CircleImageView) itemView.findViewById(R.id.avator);
            nameText = (TextView) itemView.findViewById(R.id.name);
        }
    }


    public interface MemberItemClickListener {
        void onMemberItemClick(NewTyqMemberBean bean);
    }
}
