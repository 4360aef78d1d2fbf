/*
 * Binds a list of circles. Each row has an image, a name, a member count and a badge driven by the
 * circle's new note count. A row whose type is "loadMore" gets a different default image and blank
 * text, and tapping it does nothing. Tapping any other row opens NewTyqQzDetailActivity with the
 * whole bean passed as a serializable extra.
 */
package com.pelranex.dongbao.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.app.activity.NewTyqQzDetailActivity;
import com.pelranex.dongbao.bean.TyqMyCircleBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.widget.CircleImageView;

import q.rorbin.badgeview.QBadgeView;

public class TyqMyCircleAdapter extends BaseQuickAdapter {


    private Context context;
    public TyqMyCircleAdapter(Context context) {
        super(R.layout.new_tyq_hot_circle_list_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items must be TyqMyCircleBean instances, or this cast throws.
        bindItem(helper, (TyqMyCircleBean)item);
    }

    protected void bindItem(BaseViewHolder holder, final TyqMyCircleBean bean) {
        // One badge view is kept per row, attached to the content layout once and reused on
        // every bind.
        CircleViewHolder circleViewHolder = new CircleViewHolder(holder.getConvertView());
        final QBadgeView badgeView = obtainBadge(circleViewHolder.contentLayout);
        // The constant comes first, so a null type is treated as an ordinary circle instead of
        // throwing.
        if("loadMore".equals(bean.getType())){
            MyApplication.getInstance().loadImage(R.drawable.tyq_hot_circle_default,
                    circleViewHolder.avatarView, ApiConfig.apiBaseUrl + bean.getImage());
            // The text is cleared rather than left as it was, so a recycled row does not keep a
            // previous circle's name and count.
            circleViewHolder.nameText.setText("");
            circleViewHolder.memberNumText.setText("");
        }else{
            MyApplication.getInstance().loadImage(R.drawable.default_institution,
                    circleViewHolder.avatarView, ApiConfig.apiBaseUrl + bean.getImage());
            circleViewHolder.nameText.setText(bean.getName());
            // The count is joined to a fixed suffix character, so a count of 12 shows as 12
            // followed by that character.
            circleViewHolder.memberNumText.setText(bean.getMember_num() + "人");
        }

        // Any nonzero count, even a negative one, takes this branch, and only 0 takes the other;
        // the badge calls are repeated on every bind because the same badge object carries
        // settings from the row's previous bean.
        if (bean.getNew_note_num() != 0) {
            badgeView.b(false);
            badgeView.a(context.getResources().getDimension(R.dimen.text_size_microssss), false);
            badgeView.c(false);
            badgeView.b(Gravity.END| Gravity.TOP);
            badgeView.a(bean.getNew_note_num());
        }else{
            badgeView.b(true);
        }

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same check as above, so load-more rows keep a listener that does nothing.
                if(!"loadMore".equals(bean.getType())){
                    Intent intent = new Intent(context, NewTyqQzDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The whole bean goes into the bundle, so TyqMyCircleBean must stay
                    // Serializable for putSerializable to accept it.
                    bundle.putSerializable("data", bean);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
    }


    private QBadgeView obtainBadge(LinearLayout contentLayout) {
        // The layout's tag slot serves as the cache; any non-badge object already stored there is
        // ignored and replaced by a new badge.
        Object tag = contentLayout.getTag();
        if (tag instanceof QBadgeView) {
            return (QBadgeView) tag;
        }
        QBadgeView badgeView = new QBadgeView(context);
        // a(...) is called with the layout only once, before caching, so later binds of the same
        // layout skip it.
        badgeView.a(contentLayout);
        contentLayout.setTag(badgeView);
        return badgeView;
    }

    private class CircleViewHolder extends BaseViewHolder {
        private LinearLayout contentLayout;
        private CircleImageView avatarView;
        private TextView nameText;
        private TextView memberNumText;

        public CircleViewHolder(View itemView) {
            super(itemView);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.content);
            avatarView = (CircleImageView) itemView.findViewById(R.id.avator);
            nameText = (TextView) itemView.findViewById(R.id.tyq_list_name);
            memberNumText = (TextView) itemView.findViewById(R.id.tyq_list_membernum);
        }
    }
}
