/*
 * Lists orders with a title, banner image, fee, bond, status label and two action buttons. convert
 * passes each bean to bindOrder, which reads image, fee and bond from the nested other_data. The
 * status code decides whether the paid marker or the pay-online button is shown, and getStatusText
 * turns the code into a label. Both buttons report clicks to the adapter's item-child click
 * listener with the row's data index, so the caller tells them apart by the clicked view.
 */
package com.pelranex.dongbao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.bean.MyOrderBean;
import com.pelranex.dongbao.common.ApiConfig;

public class MyOrderAdapter extends BaseQuickAdapter<MyOrderBean, BaseViewHolder> {

    public MyOrderAdapter() {
        super(R.layout.activity_order_item);
    }


    protected void bindOrder(final BaseViewHolder holder, MyOrderBean bean) {
        OrderViewHolder myHolder = new OrderViewHolder(holder.itemView);

        myHolder.titleView.setText(bean.getTitle());
        // getOther_data must be non-null, since the image, fee and bond lines all read from it.
        MyApplication.getInstance().loadImage(R.drawable.ad, myHolder.adImage, ApiConfig.apiBaseUrl + bean.getOther_data().getImage_banner());

        myHolder.feeView.setText(bean.getOther_data().getFee());
        myHolder.bondView.setText(bean.getOther_data().getBond());

        // Code "2001" shows the paid marker, "0000" shows the pay-online button, and any other
        // code hides both. Calling equals on the constant sends a null status to the last branch.
        if("2001".equals(bean.getStatus())) {
            myHolder.paidView.setVisibility(View.VISIBLE);
            myHolder.payOnlineButton.setVisibility(View.GONE);
        }else if("0000".equals(bean.getStatus())) {   //未付款的用在线支付去支付
            myHolder.paidView.setVisibility(View.GONE);
            myHolder.payOnlineButton.setVisibility(View.VISIBLE);
        } else {
            myHolder.paidView.setVisibility(View.GONE);
            myHolder.payOnlineButton.setVisibility(View.GONE);
        }


        myHolder.statusView.setText(getStatusText(bean.getStatus()));


        myHolder.payOnlineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called with no null check, so it must be set before a click.
                // With no headers, layout position 5 reports index 5.
                getOnItemChildClickListener().onItemChildClick(MyOrderAdapter.this, v, holder.getLayoutPosition() - getHeaderLayoutCount());
            }
        });

        myHolder.insureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOnItemChildClickListener().onItemChildClick(MyOrderAdapter.this, v, holder.getLayoutPosition() - getHeaderLayoutCount());
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderBean item) {
        bindOrder(helper, item);
    }

    /**
     * Maps 0000, 1001, 2001 and 3001 to the labels unpaid, pending review, approved and rejected.
     * Any other code gives an empty label.
     */
    private String getStatusText(String status) {
        String text="";
        switch (status) {
            case "0000":
                text = "未付款";
                break;

            case "1001":
                text = "待审核";
                break;

            case "2001":
                text = "已通过";
                break;

            case "3001":
                text = "已拒绝";
                break;

            default:
                break;
        }
        return text;
    }

    private class OrderViewHolder extends BaseViewHolder {
        private TextView titleView;
        private TextView statusView;
        private ImageView adImage;
        private TextView feeView;
        private TextView bondView;
        private TextView paidView;
        private TextView payOnlineButton;
        private TextView insureButton;


        /**
         * Fee, bond, paid marker, pay-online and insure views are found by the ids csj, bzj, yzf,
         * qwzf and bxgm.
         */
        public OrderViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.name);
            statusView = (TextView) view.findViewById(R.id.status);
            adImage = (ImageView) view.findViewById(R.id.ad);
            feeView = (TextView) view.findViewById(R.id.csj);
            bondView = (TextView) view.findViewById(R.id.bzj);
            paidView = (TextView) view.findViewById(R.id.yzf);
            payOnlineButton = (TextView) view.findViewById(R.id.qwzf);
            insureButton = (TextView) view.findViewById(R.id.bxgm);

        }
    }
}
