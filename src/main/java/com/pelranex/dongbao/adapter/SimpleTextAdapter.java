/*
 * Shows each string of the list as one text row built from the quick_item layout.
 */
package com.pelranex.dongbao.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelranex.dongbao.R;

public class SimpleTextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SimpleTextAdapter() {
        super(R.layout.quick_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {
        // Wraps the recycled view in a TextHolder only to look up its text view by id before
        // setting the string.
        final TextHolder textHolder = new TextHolder(holder.getConvertView());
        textHolder.textView.setText(s);
    }

    private class TextHolder extends BaseViewHolder {
        public TextView textView;
        public TextHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(R.id.text);
        }
    }
}
