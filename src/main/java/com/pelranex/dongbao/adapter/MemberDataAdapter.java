/*
 * Renders a ranked table in which each item is a list of strings. bindMemberData derives a 1-based
 * rank from the row's position, writes index 0 as the name and indexes 1 to 5 into five columns,
 * and tints the top three rows with a highlight colour.
 */
package com.pelranex.dongbao.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelranex.dongbao.R;

import java.util.ArrayList;

public class MemberDataAdapter extends BaseQuickAdapter {
    public MemberDataAdapter() {
        super(R.layout.ydzd_item_member_data_list_item);
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Each item is an unchecked cast to ArrayList<String> and must hold at least six entries,
        // or the get calls below throw IndexOutOfBoundsException.
        ArrayList<String> memberData = (ArrayList<String>) o;
        bindMemberData(baseViewHolder,memberData);
    }

    protected void bindMemberData(BaseViewHolder baseViewHolder, final ArrayList<String> memberData) {
        MemberDataViewHolder holder = new MemberDataViewHolder(baseViewHolder.getConvertView());
        // The rank skips header rows: with one header, the first data row has layout position 1,
        // giving 1 - 1 + 1 = 1.
        int num = baseViewHolder.getLayoutPosition()-getHeaderLayoutCount()+1;
        holder.num.setText(""+num);
        holder.num.setVisibility(View.VISIBLE);

        holder.name.setText(memberData.get(0));
        // The empty-string prefix turns a null entry into the text "null".
        holder.menuOne.setText(""+memberData.get(1));
        holder.menuTwo.setText(""+memberData.get(2));
        holder.menuThree.setText(""+memberData.get(3));
        holder.menuFour.setText(""+memberData.get(4));
        holder.menuFive.setText(""+memberData.get(5));

        // Both branches set the background, so a recycled row that was in the top three goes back
        // to white when it is reused further down.
        if (num<=3){
            holder.content.setBackgroundColor(baseViewHolder.getConvertView().getResources().getColor(R.color.ydzd_member_data_best_3_bg));
        }else{
            holder.content.setBackgroundColor(baseViewHolder.getConvertView().getResources().getColor(R.color.white));
        }
    }


    private class MemberDataViewHolder extends BaseViewHolder{
        private LinearLayout content;
        private TextView num;
        private TextView name;
        private TextView menuOne;
        private TextView menuTwo;
        private TextView menuThree;
        private TextView menuFour;
        private TextView menuFive;

        public MemberDataViewHolder(View view) {
            super(view);
            content = (LinearLayout) view.findViewById(R.id.content);
            num = (TextView) view.findViewById(R.id.num);
            name = (TextView) view.findViewById(R.id.name);
            menuOne = (TextView) view.findViewById(R.id.menu_one);
            menuTwo = (TextView) view.findViewById(R.id.menu_two);
            menuThree = (TextView) view.findViewById(R.id.menu_three);
            menuFour = (TextView) view.findViewById(R.id.menu_four);
            menuFive = (TextView) view.findViewById(R.id.menu_five);
        }
    }
}
