/*
 * Lists comment notifications. Each row shows the commenter's avatar and name, the formatted time,
 * the comment text, a label for whether the commented note is the user's own, and the note's
 * content. Tapping a row opens NewTyqNoteDetailActivity with the note id and the comment id as
 * extras. That screen is started from the context passed to the constructor.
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
import com.pelranex.dongbao.bean.NewTyqMessageCommentBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.widget.CircleImageView;

import java.text.SimpleDateFormat;

public class NewTyqMessageCommentAdapter extends BaseQuickAdapter {

    /**
     * Used to build and start the detail Intent, so it should be a context that can start
     * activities without extra flags, such as an activity.
     */
    private Context context;
    public NewTyqMessageCommentAdapter(Context context) {
        super(R.layout.new_tyq_message_comment_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (NewTyqMessageCommentBean)item);
    }

    protected void bindItem(BaseViewHolder holder, final NewTyqMessageCommentBean bean) {
        // Child views are looked up on the row's itemView each time the row is bound.
        CommentViewHolder commentViewHolder = new CommentViewHolder(holder.itemView);
        MyApplication.getInstance().loadImage(R.drawable.ic_head_normal,
                commentViewHolder.avatarView, ApiConfig.apiBaseUrl + bean.getAvator());
        commentViewHolder.commentNameText.setText(bean.getComment_member_name());
        // A new SimpleDateFormat is built on every bind rather than shared between rows; the
        // creation time goes through c_2.c, and the result and this formatter go to c_2.a.
        commentViewHolder.commentTimeText.setText(c_2.a(new SimpleDateFormat("MM月dd日 HH:mm"), 
                c_2.c(bean.getCtime())));
        commentViewHolder.commentContentText.setText(bean.getContent());
        // Only 0 selects the first label; any other value, not just 1, selects the second.
        if (bean.getIs_my_note() == 0) {
            commentViewHolder.noteTitleText.setText("他人帖子");
        } else {
            commentViewHolder.noteTitleText.setText("我的帖子");
        }
        commentViewHolder.noteContentText.setText(bean.getNote_content());

        commentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewTyqNoteDetailActivity.class);
                // The detail screen receives the note id under "id" and the comment id under
                // "comment_id", so renaming either key changes what it is sent.
                intent.putExtra("id", bean.getNote_id());
                intent.putExtra("comment_id", bean.getComment_id());
                context.startActivity(intent);
            }
        });
    }

    private class CommentViewHolder extends BaseViewHolder {
        public CircleImageView avatarView;
        public TextView commentNameText;
        public TextView commentTimeText;
        public TextView commentContentText;
        public TextView noteTitleText;
        public TextView noteContentText;

        public CommentViewHolder(View itemView) {
            super(itemView);
            avatarView = (CircleImageView) itemView.findViewById(R.id.civ_avator);
            commentNameText = (TextView) itemView.findViewById(R.id.comment_name);
            commentTimeText = (TextView) itemView.findViewById(R.id.comment_time);
            commentContentText = (TextView) itemView.findViewById(R.id.comment_content);
            noteTitleText = (TextView) itemView.findViewById(R.id.note_title);
            noteContentText = (TextView) itemView.findViewById(R.id.note_content);
        }
    }
}
