/*
 * Binds one item per circle in the hot-circle list and routes taps from it. convert casts each
 * item to TyqHotCircleListBean and hands it to convertHotCircle, which fills the row through a
 * HotCircleViewHolder and sets the row's click target. An item whose type is "loadMore" is drawn
 * as a blank tile that opens NewTyqQzActivity. Every other item shows its name and member count
 * and opens NewTyqQzDetailActivity with the bean attached.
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
import com.pelranex.dongbao.app.activity.NewTyqQzActivity;
import com.pelranex.dongbao.app.activity.NewTyqQzDetailActivity;
import com.pelranex.dongbao.bean.TyqHotCircleListBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.widget.CircleImageView;

//热门圈子适配器
public class HotCircleAdapter extends BaseQuickAdapter {

    /**
     * Used to build both Intents that a row tap starts.
     */
    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be a TyqHotCircleListBean, or the cast throws ClassCastException.
        convertHotCircle(helper, (TyqHotCircleListBean) item);
    }

    public HotCircleAdapter(Context context) {
        super(R.layout.new_tyq_hot_circle_list_item);
        this.context = context;
    }

    protected void convertHotCircle(BaseViewHolder helper, final TyqHotCircleListBean bean) {
        // A new holder is built around the recycled row on each bind, so the three view lookups
        // are repeated every time.
        HotCircleViewHolder viewHolder = new HotCircleViewHolder(helper.getConvertView());
        // The same "loadMore" test runs again inside the click handler below, so drawing and tap
        // routing always agree for an item. Such an item gets a different drawable resource and
        // empty texts, which clears any name or count left over from a recycled row.
        if ("loadMore".equals(bean.getType())) {
            MyApplication.getInstance().loadImage(R.drawable.tyq_hot_circle_default, viewHolder.avatar, ApiConfig.apiBaseUrl + bean.getImage());
            viewHolder.nameText.setText("");
            viewHolder.memberNumText.setText("");
        } else {
            MyApplication.getInstance().loadImage(R.drawable.default_institution, viewHolder.avatar, ApiConfig.apiBaseUrl + bean.getImage());
            viewHolder.nameText.setText(bean.getName());
            // The member count gets "人" appended, so a member_num of 25 shows as "25人".
            viewHolder.memberNumText.setText(bean.getMember_num() + "人");
        }

        // The listener is replaced on every bind and captures this bind's bean, so a recycled row
        // opens the item it currently shows.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("loadMore".equals(bean.getType())) {
                    Intent intent = new Intent(context, NewTyqQzActivity.class);
                    // The target screen receives "type" as the String "0", not as an int.
                    intent.putExtra("type", "0");
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, NewTyqQzDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", bean);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
    }

    private class HotCircleViewHolder extends BaseViewHolder {
        private CircleImageView avatar;
        private TextView nameText;
        private TextView memberNumText;

        public HotCircleViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avator);
            nameText = itemView.findViewById(R.id.tyq_list_name);
            memberNumText = itemView.findViewById(R.id.tyq_list_membernum);
        }
    }
}
