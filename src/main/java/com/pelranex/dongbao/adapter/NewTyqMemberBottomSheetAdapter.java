/*
 * Binds members for a bottom-sheet list that has its own row layout, with the avatar and nickname
 * bound the same way as in NewTyqMemberAdapter. It reuses that adapter's MemberItemClickListener
 * type, so one callback object can receive row taps from either list.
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

public class NewTyqMemberBottomSheetAdapter extends BaseQuickAdapter {

    private Context context;
    /**
     * Null until setMemberItemClickListener is called; row taps do nothing before then.
     */
    private NewTyqMemberAdapter.MemberItemClickListener listener;
    public NewTyqMemberBottomSheetAdapter(Context context) {
        super(R.layout.new_tyq_member_bottomsheet_item);
        this.context = context;
    }

    public void setMemberItemClickListener(NewTyqMemberAdapter.MemberItemClickListener listener) {
        this.listener = listener;    
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items must be NewTyqMemberBean instances, or this cast throws.
        bindItem(helper, (NewTyqMemberBean)item);
    }

    protected void bindItem(BaseViewHolder holder, final NewTyqMemberBean bean) {
        // The holder wraps the existing row view to look up the avatar and name views, and a new
        // one is built on every bind.
        BottomSheetMemberViewHolder memberViewHolder = new BottomSheetMemberViewHolder(holder.getConvertView());
        MyApplication.getInstance().loadImage(R.drawable.ic_head_normal,
                memberViewHolder.avatarView, ApiConfig.apiBaseUrl + bean.getMember_avator());
        memberViewHolder.nameText.setText(bean.getMember_nickname());

        // The listener is replaced on each bind, so a recycled row reports only the bean it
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

    private class BottomSheetMemberViewHolder extends BaseViewHolder {
        public CircleImageView avatarView;
        public TextView nameText;

        public BottomSheetMemberViewHolder(View itemView) {
            super(itemView);
            avatarView = (CircleImageView) itemView.findViewById(R.id.avator);
            nameText = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
