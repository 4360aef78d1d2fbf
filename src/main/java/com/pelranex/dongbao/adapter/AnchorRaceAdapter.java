/*
 * Shows a two-level list of race rounds and the races inside each, using the quick-adapter
 * library's multi-type support. The constructor maps view type 0 to a round row and type 1 to a
 * race row. convert hands every item to bindItem, which switches on the holder's view type and
 * casts the item to the matching bean. Tapping a round row expands or collapses its races in
 * place, while taps on race rows go to the ItemClickListener set through setListener. Items of
 * type 0 must be AnchorRaceListBean and items of type 1 AnchorRaceBean, or the casts throw
 * ClassCastException.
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
import com.pelranex.dongbao.bean.AnchorRaceBean;
import com.pelranex.dongbao.bean.AnchorRaceListBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.DateUtils2;
import com.pelranex.dongbao.widget.CircleImageView;

import java.util.ArrayList;

public class AnchorRaceAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Optional; it stays null until setListener is called, and until then taps on race rows do
     * nothing.
     */
    private ItemClickListener listener;
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public AnchorRaceAdapter() {
        // Starts with an empty list; items are supplied later through the base adapter's data
        // methods.
        super(new ArrayList<MultiItemEntity>());
        // These type numbers must equal what each bean's getItemType returns, since bindItem's
        // switch uses the same 0 and 1.
        addItemType(0, R.layout.anchor_race_list_item);
        addItemType(1, R.layout.anchor_race_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        bindItem(helper, item);
    }

    protected void bindItem(final BaseViewHolder holder, final MultiItemEntity item) {

        // Switching on the holder's view type keeps the layout and the cast in step; any other
        // type binds nothing.
        switch (holder.getItemViewType()) {
            case 0:
                // A new wrapper over the same itemView is built on each bind, only to look up the
                // name view.
                RoundViewHolder roundViewHolder = new RoundViewHolder(holder.itemView);
                final AnchorRaceListBean raceList = (AnchorRaceListBean)item;
                roundViewHolder.nameText.setText(raceList.getRound_name());

                // The arrow is chosen from the bean's expanded flag on every bind, so once expand
                // or collapse rebinds the row it shows the new state.
                if (raceList.isExpanded()) {
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.right_xia);
                    // setCompoundDrawables draws a drawable at its current bounds, so the bounds
                    // are set to its minimum size first or nothing would show.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    roundViewHolder.nameText.setCompoundDrawables(null, null, drawable, null);

                } else {
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.right1);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    roundViewHolder.nameText.setCompoundDrawables(null, null, drawable, null);

                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnchorRaceListBean itemBean = (AnchorRaceListBean)item;
                        // The children are copied from round_list on every tap, just before
                        // expand, because expand inserts whatever sub-items the bean holds at that
                        // moment.
                        itemBean.setSubItems(raceList.getRound_list());
                        // Read at click time rather than bind time, so the position is still right
                        // after other rounds above have expanded or collapsed.
                        final int pos = holder.getAdapterPosition();
                        if (itemBean.isExpanded()) {
                            // The true argument asks the library to animate the change.
                            collapse(pos, true);
                        } else {
                            expand(pos, true);
                        }
                    }
                });
                    break;

            case 1:

                RaceViewHolder raceViewHolder = new RaceViewHolder(holder.itemView);
                final AnchorRaceBean raceBean = (AnchorRaceBean)item;
                raceViewHolder.homeScoreText.setText(raceBean.getTeam1_score());
                raceViewHolder.awayScoreText.setText(raceBean.getTeam2_score());
                raceViewHolder.homeNameText.setText(raceBean.getTeam1_shortname());
                raceViewHolder.awayNameText.setText(raceBean.getTeam2_shortname());
                raceViewHolder.addressText.setText(raceBean.getAddress());
                // start_time must be a numeric string; otherwise Long.parseLong throws
                // NumberFormatException during the bind.
                raceViewHolder.startTimeText.setText(DateUtils2.formatTimestampToMinute(Long.parseLong(raceBean.getStart_time())));

                // The team image path is appended to ApiConfig.apiBaseUrl, and R.drawable.t1 is
                // passed along to loadImage with it.
                MyApplication.getInstance().loadImage(R.drawable.t1, raceViewHolder.homeHeadImage, ApiConfig.apiBaseUrl+raceBean.getTeam1_image());
                MyApplication.getInstance().loadImage(R.drawable.t1, raceViewHolder.awayHeadImage, ApiConfig.apiBaseUrl+raceBean.getTeam2_image());

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            // The first argument is the item's type, which is 1 for every race row
                            // bound here.
                            listener.onClick(item.getItemType(), item);
                        }
                    }
                });
                break;
        }
    }

    private class RoundViewHolder extends BaseViewHolder {
        private TextView nameText;

        public RoundViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name);
        }
    }


    private class RaceViewHolder extends BaseViewHolder {
        private TextView startTimeText;
        private TextView addressText;
        private TextView homeScoreText;
        private TextView awayScoreText;
        private TextView homeNameText;
        private TextView awayNameText;
        private CircleImageView homeHeadImage;
        private CircleImageView awayHeadImage;

        public RaceViewHolder(View itemView) {
            super(itemView);
            startTimeText = (TextView) itemView.findViewById(R.id.start_time);
            addressText = (TextView) itemView.findViewById(R.id.address);
            homeScoreText = (TextView) itemView.findViewById(R.id.zhu_score);
            awayScoreText = (TextView) itemView.findViewById(R.id.ke_score);
            homeNameText = (TextView) itemView.findViewById(R.id.zhu_name);
            awayNameText = (TextView) itemView.findViewById(R.id.ke_name);
            homeHeadImage = (CircleImageView) itemView.findViewById(R.id.zhu_head);
            awayHeadImage = (CircleImageView) itemView.findViewById(R.id.ke_head);
        }
    }

    /**
     * Callback for taps on race rows; round rows never reach it.
     */
    public interface ItemClickListener {
        void onClick(int pos, MultiItemEntity item);
    }
}
