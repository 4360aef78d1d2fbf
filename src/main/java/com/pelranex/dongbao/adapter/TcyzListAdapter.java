/*
 * Binds each TcyzListBean into one row of the tcyz_list_item layout: an avatar, labelled text
 * fields and a progress bar that shows how much of a week the remaining check time covers. convert
 * passes each bean to fillItem, which wraps the row's convert view in a TcyzViewHolder to find the
 * views. It then picks the progress text's unit from the size of getCheck_time().
 */
package com.pelranex.dongbao.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.app.view.CustomProgressBar;
import com.pelranex.dongbao.bean.TcyzListBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.DateUtils2;
import com.pelranex.dongbao.widget.CircleImageView;

public class TcyzListAdapter extends BaseQuickAdapter<TcyzListBean, BaseViewHolder> {

    public TcyzListAdapter() {
        // Single-layout adapter; every item uses tcyz_list_item.
        super(R.layout.tcyz_list_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, TcyzListBean item) {
        fillItem(holder, item);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    protected void fillItem(BaseViewHolder holder, TcyzListBean bean) {
        // A new holder is built over the convert view on every bind, so findViewById runs each
        // time.
        TcyzViewHolder viewHolder = new TcyzViewHolder(holder.getConvertView());

        MyApplication.getInstance().loadImage(viewHolder.avatarImage, ApiConfig.apiBaseUrl + bean.getMember_avator());
        viewHolder.nameText.setText(bean.getName());
        viewHolder.typeText.setText("类型：" + bean.getCate_name());
        viewHolder.costText.setText("费用：");
        // start_time must parse as an int number of seconds; non-numeric or too-large text throws
        // NumberFormatException.
        viewHolder.timeText.setText("时间：" + DateUtils2.formatSecondsAsDate(Integer.parseInt(bean.getStart_time())));
        viewHolder.addressText.setText("地点：" + bean.getAddress());

        // remaining check time in seconds, shown as a share of one week
        if (bean.getCheck_time() == 0) {
            viewHolder.progressBar.setPresenter(0);
            viewHolder.progressBar.setProgressText("已过期");
        } else if (bean.getCheck_time() > 604800) {
            // 604800 is the number of seconds in a week (7 * 86400). This branch divides by a day
            // and then by 7, so 1209600 seconds gives 200 and a label of 14 days.
            viewHolder.progressBar.setPresenter(bean.getCheck_time() * 100 / (24 * 60 * 60) / 7);
            viewHolder.progressBar.setProgressText("剩余时间：" + bean.getCheck_time() / (24 * 60 * 60) + "天");
        } else {
            // Integer division truncates, so 90000 seconds gives 9000000 / 604800 = 14.
            int percent = bean.getCheck_time() * 100 / (60 * 60 * 24 * 7);
            viewHolder.progressBar.setPresenter(percent);
            // The label uses the largest unit that fits and truncates: 90000 s shows 1 day, 5400 s
            // shows 1 hour, 150 s shows 2 minutes, and anything under 60 shows the raw seconds.
            if (bean.getCheck_time() >= 24 * 60 * 60) {
                viewHolder.progressBar.setProgressText("剩余时间：" + bean.getCheck_time() / (24 * 60 * 60) + "天");
            } else if (bean.getCheck_time() < 24 * 60 * 60 && bean.getCheck_time() >= 60 * 60) {
                viewHolder.progressBar.setProgressText("剩余时间：" + bean.getCheck_time() / (60 * 60) + "小时");
            } else if (bean.getCheck_time() < 60 * 60 && bean.getCheck_time() >= 60) {
                viewHolder.progressBar.setProgressText("剩余时间：" + bean.getCheck_time() / 60 + "分钟");
            } else {
                viewHolder.progressBar.setProgressText("剩余时间：" + bean.getCheck_time() + "秒");
            }
        }
        viewHolder.checkNumText.setText(bean.getCheck_num());
        // The slash is added here, so this view and checkNumText together read as checked count
        // over total.
        viewHolder.allNumText.setText("/" + bean.getAll_num());
    }

    /**
     * A plain lookup holder rather than a RecyclerView holder; it only keeps references to the
     * row's views for one fillItem call.
     */
    public class TcyzViewHolder  {
        public CircleImageView avatarImage;
        public TextView xinyuText;
        public TextView nameText;
        public TextView typeText;
        public TextView costText;
        public TextView timeText;
        public TextView addressText;
        public CustomProgressBar progressBar;
        public TextView checkNumText;
        public TextView allNumText;

        public TcyzViewHolder(View itemView) {
            avatarImage = (CircleImageView) itemView.findViewById(R.id.civ_avator);
            xinyuText = (TextView) itemView.findViewById(R.id.xinyu_tv);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            typeText = (TextView) itemView.findViewById(R.id.type_tv);
            costText = (TextView) itemView.findViewById(R.id.cost_tv);
            timeText = (TextView) itemView.findViewById(R.id.time_tv);
            addressText = (TextView) itemView.findViewById(R.id.addr_tv);
            progressBar = (CustomProgressBar) itemView.findViewById(R.id.custom_progress_bar);
            checkNumText = (TextView) itemView.findViewById(R.id.yz_tv);
            allNumText = (TextView) itemView.findViewById(R.id.yz_all_tv);

        }
    }
}
