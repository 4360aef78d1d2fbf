/*
 * Shows a user's insurance policies. Each row gets a title made from the range and product name, a
 * coverage period, and either a pay button or a status badge. convert hands each bean to
 * bindMyInsurance, which wraps the row view in an InsuranceViewHolder, fills the texts, and uses
 * status and then pay_status to decide what to show. The pay button opens InsuranceWebActivity
 * with the title and the bean's payment URL, using the Context given to the constructor.
 */
package com.pelranex.dongbao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.guuguo.android.lib.b.c_2;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.InsuranceWebActivity;
import com.pelranex.dongbao.bean.MyInsuranceBean;

import java.text.SimpleDateFormat;

public class MyInsuranceAdapter extends BaseQuickAdapter<MyInsuranceBean, BaseViewHolder> {

    private Context context;

    public MyInsuranceAdapter(Context context) {
        super(R.layout.my_insurance_item);
        this.context = context;
    }

    protected void bindMyInsurance(BaseViewHolder holder, final MyInsuranceBean bean) {
        InsuranceViewHolder myHolder = new InsuranceViewHolder(holder.itemView);

        myHolder.nameText.setText(bean.getInsurance_range() + "("+ bean.getProduct_name() +")");
        // A new formatter is made on each bind. The period text is the start time and end time,
        // each passed through c_2 with this yyyy-MM-dd pattern, joined as " 00:00 - " and closed
        // with " 23:59".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        myHolder.timeText.setText("保障期限：" + c_2.a(sdf, c_2.c(bean.getStart_time())) + " 00:00 - " + c_2.a(sdf, c_2.c(bean.getEnd_time())) + " 23:59") ;

        // Status "0" defers to pay_status: "0" shows the pay button and "1" shows the
        // insurance_bzz badge. Status "1" shows insurance_bzz and status "2" shows insurance_ysx,
        // and both hide the button. status and pay_status must be non-null, because a switch on a
        // null String throws NullPointerException.
        switch(bean.getStatus()) {
            case "0":
                switch(bean.getPay_status()) {
                    case "0":    //未支付，显示支付按钮
                        myHolder.payButton.setVisibility(View.VISIBLE);
                        myHolder.statusIcon.setVisibility(View.GONE);
                        break;

                    case "1":    //已支付，显示保障中
                        myHolder.payButton.setVisibility(View.GONE);
                        myHolder.statusIcon.setVisibility(View.VISIBLE);
                        myHolder.statusIcon.setImageResource(R.drawable.insurance_bzz);
                        break;

                    default:
                        break;
                }
                break;

            case "1":
                myHolder.statusIcon.setImageResource(R.drawable.insurance_bzz);
                myHolder.payButton.setVisibility(View.GONE);
                myHolder.statusIcon.setVisibility(View.VISIBLE);
                break;

            case "2":
                myHolder.statusIcon.setImageResource(R.drawable.insurance_ysx);
                myHolder.payButton.setVisibility(View.GONE);
                myHolder.statusIcon.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }


        // The listener is set on every bind, even when the button is hidden, so it always uses the
        // bean currently bound to the row.
        myHolder.payButton.setOnClickListener(new View.OnClickListener() {    //待支付
            @Override
            public void onClick(View v) {
                 Intent intent = new Intent(context, InsuranceWebActivity.class);
                intent.putExtra("title", bean.getInsurance_range() + "("+ bean.getProduct_name() +")");
                 intent.putExtra("url", bean.getPaymenturl());
                 context.startActivity(intent);
            }
        });

    }

    @Override
    protected void convert(BaseViewHolder helper, MyInsuranceBean item) {
        bindMyInsurance(helper, item);
    }


    private class InsuranceViewHolder extends BaseViewHolder {
        private TextView nameText;
        private TextView timeText;

        private ImageView statusIcon;
        private TextView payButton;

        public InsuranceViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.name);
            timeText = (TextView) view.findViewById(R.id.time);
            statusIcon = (ImageView) view.findViewById(R.id.status);
            payButton = (TextView) view.findViewById(R.id.pay);
        }
    }
}
