/*
 * Shows member avatars in a grid, one cell per MemberBean, and passes the tapped member to a
 * MemberClickListener.
 */
package com.pelranex.dongbao.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.bean.MemberBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.widget.CircleImageView;

public class MemberGridAdapter extends BaseQuickAdapter<MemberBean, BaseViewHolder> {

    private MemberClickListener listener;

    public MemberGridAdapter() {
        super(R.layout.gridview_item_round);
    }

    @Override
    protected void convert(BaseViewHolder holder, final MemberBean bean) {
        // A new MemberGridHolder is built over the recycled view on each bind, only to look up the
        // avatar view by id.
        final MemberGridHolder gridHolder = new MemberGridHolder(holder.getConvertView());
        MyApplication.getInstance().loadImage(gridHolder.avatar, ApiConfig.apiBaseUrl + bean.getImage());
        gridHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so setListener must run before any cell can be
                // tapped.
                listener.onMemberClick(bean);
            }
        });
    }

    public void setListener(MemberClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the bean bound to the cell that was tapped.
     */
    public interface MemberClickListener {
        void onMemberClick(MemberBean member);
    }

    public class MemberGridHolder extends BaseViewHolder {
        public CircleImageView avatar;
        public MemberGridHolder(View itemView) {
            super(itemView);
            this.avatar = (CircleImageView) itemView.findViewById(R.id.album_image);
        }
    }
}
