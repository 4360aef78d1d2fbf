/*
 * Shows each YdzdSetMemberNumBean's number with one of three backgrounds, chosen from its is_me
 * and is_use flags.
 */
package com.pelranex.dongbao.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.bean.YdzdSetMemberNumBean;

public class MemberNumAdapter extends BaseQuickAdapter{
    public MemberNumAdapter() {
        super(R.layout.ydzd_member_num_item);
    }


    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindItem(holder, (YdzdSetMemberNumBean) item);
    }

    protected void bindItem(BaseViewHolder holder, YdzdSetMemberNumBean item) {
        MemberNumViewHolder vh = new MemberNumViewHolder(holder.itemView);
        // Prefixing an empty string selects the CharSequence setText, not the int overload that
        // treats its argument as a string resource id.
        vh.numView.setText("" + item.getNum());
        // is_me equal to 1 wins over is_use: a bean with both flags at 1 gets the yellow
        // background, one with only is_use at 1 gets the red, and any other combination gets the
        // grey.
        if (item.getIs_me()==1){
            vh.numView.setBackgroundResource(R.drawable.yellow_zq);
        }else{
            if (item.getIs_use()==1){
                vh.numView.setBackgroundResource(R.drawable.red_zq);
            }else{
                vh.numView.setBackgroundResource(R.drawable.gry_qy);
            }
        }
    }

    private class MemberNumViewHolder extends BaseViewHolder {
        public TextView numView;

        public MemberNumViewHolder(View itemView) {
            super(itemView);
            numView = (TextView) itemView.findViewById(R.id.num);
        }
    }
}
