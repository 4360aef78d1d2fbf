/*
 * Renders an expandable list of anchor applications with three row kinds. Type 0 is a group header
 * bound from an AnchorApplyListBean, and types 1 and 2 are applicant rows bound from an
 * AnchorApplyItemBean that share one layout. Tapping a header calls the base adapter's expand or
 * collapse for that header's position. Type 1 rows hide the pass and refuse buttons. Type 2 rows
 * wire both buttons to the listener registered with setChildClickListener and pass the tapped
 * view, so the receiver can tell which button was pressed.
 */
package com.pelranex.dongbao.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.bean.AnchorApplyItemBean;
import com.pelranex.dongbao.bean.AnchorApplyListBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.widget.CircleImageView;

import java.util.ArrayList;

public class AnchorApplyAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Null until setChildClickListener is called; button taps are dropped while it is null.
     */
    private OnItemChildClickListener2 itemChildClickListener;
    public void setChildClickListener(OnItemChildClickListener2 itemChildClickListener){
        this.itemChildClickListener = itemChildClickListener;
    }


    public AnchorApplyAdapter()
    {
        // The adapter starts with an empty list.
        super(new ArrayList());
        // These view type numbers must match the types the items report, because bindItem switches
        // on the same values and casts the item to the bean class for each case.
        addItemType(0, R.layout.anchor_apply_list_item);
        addItemType(1, R.layout.anchor_apply_item);
        addItemType(2, R.layout.anchor_apply_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must implement MultiItemEntity, or this cast throws.
        bindItem(helper, (MultiItemEntity)item);
    }

    protected void bindItem(final BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case 0:{
                // The holder only wraps the already inflated row to look up its views, and a new
                // one is built on every bind.
                HeaderHolder headerHolder = new HeaderHolder(holder.itemView);
                AnchorApplyListBean listBean = (AnchorApplyListBean) item;
                headerHolder.titleText.setText(listBean.getmTitle());
                headerHolder.numText.setText(listBean.getmNum());

                // The arrow icon follows the bean's current state: one drawable while expanded,
                // another while collapsed.
                if (listBean.isExpanded()) {
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.right_xia);
                    // setCompoundDrawables uses the drawable's existing bounds, so they are set to
                    // its minimum size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    headerHolder.numText.setCompoundDrawables(null, null, drawable, null);
                } else {
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.right1);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    headerHolder.numText.setCompoundDrawables(null, null, drawable, null);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at tap time rather than at bind time, because rows
                        // can be inserted or removed after the header was bound.
                        int pos = holder.getAdapterPosition();
                        // The bean's current flag picks the direction, so the next tap reverses
                        // this one.
                        if (listBean.isExpanded()) {
                            collapse(pos, true);
                        } else {
                            expand(pos, true);
                        }
                    }
                });
                break;
            }
            case 1:{
                AnchorItemHolder itemHolder = new AnchorItemHolder(holder.itemView);
                final AnchorApplyItemBean bean = (AnchorApplyItemBean) item;
                MyApplication.getInstance().loadImage(R.drawable.t1, itemHolder.avatarView, ApiConfig.apiBaseUrl + bean.getAvator());
                itemHolder.nameText.setText(bean.getRealname());
                itemHolder.areaText.setText(bean.getArea());
                // Views are recycled per view type, so type 2 rows, which never reset visibility,
                // do not inherit this hidden state.
                itemHolder.refuseText.setVisibility(View.GONE);
                itemHolder.passText.setVisibility(View.GONE);
                break;
            }
            case 2:{
                AnchorItemHolder itemHolder = new AnchorItemHolder(holder.itemView);
                final AnchorApplyItemBean bean = (AnchorApplyItemBean) item;
                MyApplication.getInstance().loadImage(R.drawable.t1, itemHolder.avatarView, ApiConfig.apiBaseUrl + bean.getAvator());
                itemHolder.nameText.setText(bean.getRealname());
                itemHolder.areaText.setText(bean.getArea());
                // Both buttons send the same bean to the same callback; only the view argument
                // tells pass from refuse.
                itemHolder.refuseText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemChildClickListener != null) {
                            itemChildClickListener.onItemChildClick(view, bean);
                        }
                    }
                });
                itemHolder.passText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemChildClickListener != null) {
                            itemChildClickListener.onItemChildClick(view, bean);
                        }
                    }
                });
                break;
            }
        }
    }

    private class HeaderHolder extends BaseViewHolder {
        private TextView titleText;
        private TextView numText;

        public HeaderHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.name);
            numText = (TextView) itemView.findViewById(R.id.num);
        }
    }

    private class AnchorItemHolder extends BaseViewHolder {
        private TextView passText;
        private TextView refuseText;
        private TextView areaText;
        private TextView nameText;
        private CircleImageView avatarView;

        public AnchorItemHolder(View itemView) {
            super(itemView);
            passText = (TextView) itemView.findViewById(R.id.tv_passe);
            refuseText = (TextView) itemView.findViewById(R.id.tv_refuse);
            areaText = (TextView) itemView.findViewById(R.id.tv_area);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            avatarView = (CircleImageView) itemView.findViewById(R.id.iv_icon);
        }
    }


    public interface OnItemChildClickListener2 {
        /**
         * Receives the tapped button view and the bean of its row.
         */
        void onItemChildClick(View view, MultiItemEntity item);
    }
}
