/*
 * Lists support notifications for notes. Each row shows the supporting member's avatar and name,
 * the formatted time, a label for whether the note is the user's own, and the note's content.
 * Tapping a row opens NewTyqNoteDetailActivity from the constructor's context. Unlike the comment
 * list, it passes only the note id.
 */
package com.pelranex.dongbao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.guuguo.android.lib.b.c_2;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.app.activity.NewTyqNoteDetailActivity;
import com.pelranex.dongbao.bean.NewTyqMessageDzBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.widget.CircleImageView;

import java.text.SimpleDateFormat;

public class NewTyqMessageDzAdapter extends BaseQuickAdapter {

    /**
     * Used to build and start the detail Intent, so it should be a context that can start
     * activities, such as an activity.
     */
    private Context context;
    public NewTyqMessageDzAdapter(Context context) {
        super(R.layout.new_tyq_message_dz_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items must be NewTyqMessageDzBean instances, or this cast throws.
        bindItem(helper, (NewTyqMessageDzBean)item);
    }

    protected void bindItem(BaseViewHolder holder, final NewTyqMessageDzBean bean) {
        DzViewHolder dzViewHolder = new DzViewHolder(holder.itemView);
        MyApplication.getInstance().loadImage(R.drawable.ic_head_normal, 
                dzViewHolder.avatarView, ApiConfig.apiBaseUrl + bean.getAvator());
        dzViewHolder.dzNameText.setText(bean.getSupport_member_name());
        // A new SimpleDateFormat is created for every row; the creation time goes through c_2.c
        // before c_2.a is called with it.
        dzViewHolder.dzTimeText.setText(c_2.a(new SimpleDateFormat("MM月dd日 HH:mm"),
                c_2.c(bean.getCtime())));
        // Only 0 selects the first label; every other value selects the second.
        if (bean.getIs_my_note() == 0) {
            dzViewHolder.noteTitleText.setText("他人帖子");
        } else {
            dzViewHolder.noteTitleText.setText("我的帖子");
        }
        dzViewHolder.noteContentText.setText(bean.getNote_content());

        dzViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewTyqNoteDetailActivity.class);
                // Only the note id is sent, so the detail screen gets no comment id from these
                // rows.
                intent.putExtra("id", bean.getNote_id());
                context.startActivity(intent);
            }
        });
    }


    private class DzViewHolder extends BaseViewHolder {
        public CircleImageView avatarView;
        public TextView dzNameText;
        public TextView dzTimeText;
        public TextView noteTitleText;
        public TextView noteContentText;

        public DzViewHolder(View itemView) {
            super(itemView);
            avatarView = (CircleImageView) itemView.findViewById(R.id.civ_avator);
            dzNameText = (TextView) itemView.findViewById(R.id.dz_name);
            dzTimeText = (TextView) itemView.findViewById(R.id.dz_time);
            noteTitleText = (TextView) itemView.findViewById(R.id.note_title);
            noteContentText = (TextView) itemView.findViewById(R.id.note_content);
        }
    }
}
