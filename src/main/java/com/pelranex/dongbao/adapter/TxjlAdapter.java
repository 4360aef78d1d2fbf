/*
 * Binds TxjlBean records into txjl_item rows showing the title, the amount, the formatted creation
 * time and a status label. bindItem fills the text fields and asks getStatusText to map the status
 * code to a string resource, using the Context kept from the constructor. For status "2" it also
 * shows the memo line with a reason prefix; for any other status it hides that line.
 */
package com.pelranex.dongbao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.bean.TxjlBean;
import com.pelranex.dongbao.util.DateFormatUtil;

public class TxjlAdapter extends BaseQuickAdapter<TxjlBean, BaseViewHolder> {

    private Context context;

    public TxjlAdapter(Context context) {
        super(R.layout.txjl_item);
        // Kept so that getStatusText can resolve the status strings.
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TxjlBean item) {
        bindItem(helper, item);
    }
    protected void bindItem(BaseViewHolder holder, TxjlBean bean) {
        final TxjlViewHolder viewHolder = new TxjlViewHolder(holder.itemView);
        viewHolder.titleText.setText(bean.getTitle());
        viewHolder.moneyText.setText(bean.getMoney());
        viewHolder.timeText.setText(DateFormatUtil.formatTimestamp(
                Long.parseLong(bean.getCtime()), "yyyy-MM-dd HH:mm"));
        viewHolder.statusText.setText(getStatusText(bean.getStatus()));

        // Both branches set visibility, so a recycled row that showed a memo hides it again when
        // rebound to another status.
        if ("2".equals(bean.getStatus())) {
            viewHolder.memoText.setVisibility(View.VISIBLE);
            viewHolder.memoText.setText("拒绝理由：" + bean.getMemo());
        } else {
            viewHolder.memoText.setVisibility(View.GONE);
        }
    }

    private String getStatusText(String status) {

        String statusText;
        // A null status makes this String switch throw NullPointerException; any unknown code gets
        // the same text as "0".
        switch (status) {
            case "0":
                statusText = context.getResources().getString(R.string.wait_to_deal);
                break;
            case "1":
                statusText = context.getResources().getString(R.string.tg);
                break;
            case "2":
                statusText = context.getResources().getString(R.string.jj);
                break;
            default:
                statusText = context.getResources().getString(R.string.wait_to_deal);
        }
        return statusText;
    }

    private class TxjlViewHolder extends BaseViewHolder {

        private TextView titleText;
        private TextView moneyText;
        private TextView timeText;
        private TextView statusText;
        private TextView memoText;

        public TxjlViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title);
            moneyText = (TextView) itemView.findViewById(R.id.money);
            timeText = (TextView) itemView.findViewById(R.id.time);
            statusText = (TextView) itemView.findViewById(R.id.status);
            memoText = (TextView) itemView.findViewById(R.id.memo);
        }
    }
}
