/*
 * Binds TyjgListBean items into tyjg_list_item rows and opens NewTyjgActivity for the tapped row.
 * bindItem loads the image with R.drawable.default_institution and the extra argument 6, fills the
 * name, type, area and member counts, and sets a click listener on the row view. The listener
 * looks up the bean again at click time and sends it in the Intent extras under the key "data".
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
import com.pelranex.dongbao.app.activity.NewTyjgActivity;
import com.pelranex.dongbao.bean.TyjgListBean;
import com.pelranex.dongbao.common.ApiConfig;

public class TyjgListAdapter extends BaseQuickAdapter<TyjgListBean, BaseViewHolder> {
    /**
     * Used both as the Intent's source and to start the activity, so it should be an Activity,
     * because the Intent carries no FLAG_ACTIVITY_NEW_TASK.
     */
    private Context context;

    public TyjgListAdapter(Context context) {
        super(R.layout.tyjg_list_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, TyjgListBean item) {
        bindItem(holder, item);
    }

    protected void bindItem(final BaseViewHolder holder, TyjgListBean bean) {
        // A new holder over the convert view is built on each bind and holds lookups for this call
        // only.
        final TyjgListViewHolder viewHolder = new TyjgListViewHolder(holder.getConvertView());
        MyApplication.getInstance().loadImage(R.drawable.default_institution,
                viewHolder.avatarImage, ApiConfig.apiBaseUrl+bean.getImage(), 6);
        viewHolder.shortnameText.setText(bean.getShortname());
        viewHolder.nameText.setText(bean.getName());
        viewHolder.typeText.setText(bean.getProject());
        viewHolder.addressText.setText(bean.getArea());
        viewHolder.personMemberNumText.setText(bean.getPerson_num());
        viewHolder.groupMemberNumText.setText(bean.getTeam_num());
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Layout position counts header views, so the header count is subtracted to index
                // the data list: with one header, layout position 3 gives item 2. Reading it at
                // click time keeps it right after rows move.
                TyjgListBean itemBean = getItem(holder.getLayoutPosition()- getHeaderLayoutCount());
                Intent intent = new Intent(context, NewTyjgActivity.class);
                Bundle bundle = new Bundle();
                // "data" is the key the receiving activity must use to read the bean back.
                bundle.putSerializable("data", itemBean);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    private class TyjgListViewHolder extends BaseViewHolder {
        public ImageView avatarImage;
        public ImageView vipImage;
        public TextView shortnameText;
        public TextView nameText;
        public TextView typeText;
        public TextView addressText;
        public TextView personMemberNumText;
        public TextView groupMemberNumText;

        public TyjgListViewHolder(View itemView) {
            super(itemView);
            avatarImage = (ImageView) itemView.findViewById(R.id.tyjg_avator);
            vipImage = (ImageView) itemView.findViewById(R.id.tyjg_vip);
            shortnameText = (TextView) itemView.findViewById(R.id.tyjg_shortname);
            nameText = (TextView) itemView.findViewById(R.id.tyjg_name);
            typeText = (TextView) itemView.findViewById(R.id.tyjg_type_name);
            addressText = (TextView) itemView.findViewById(R.id.tyjg_address_name);
            personMemberNumText = (TextView) itemView.findViewById(R.id.tyjg_person_member_num);
            groupMemberNumText = (TextView) itemView.findViewById(R.id.tyjg_group_member_num);
        }
    }
}
