/*
 * Lists notes in new_tyq_note_list_item rows, each showing the author's avatar and nickname, time
 * and source, and the content with a full-text hint for long posts. Each row also shows comment
 * and support counts and an image grid. Support taps go to TyqFollowListener and delete taps go to
 * TyqDeleteListener, each with the tapped view and note. A tap elsewhere opens
 * NewTyqNoteDetailActivity with the note under "data". addData is overridden to append and redraw
 * every row.
 */
package com.pelranex.dongbao.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.guuguo.android.lib.utils.DateUtil;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.app.activity.NewTyqNoteDetailActivity;
import com.pelranex.dongbao.bean.TyqNoteListBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.widget.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class TyqNoteListAdapter extends BaseQuickAdapter<TyqNoteListBean, BaseViewHolder> {

    /**
     * Used to build the image adapter and to start the detail activity.
     */
    private Context context;
    private TyqFollowListener followListener;
    private TyqDeleteListener deleteListener;

    public TyqNoteListAdapter(Context context) {
        super(R.layout.new_tyq_note_list_item);
        this.context = context;
    }

    public void setFollowListener(TyqFollowListener followListener) {
        this.followListener = followListener;
    }

    public void setDeleteListener(TyqDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, TyqNoteListBean item) {
        bindItem(helper, item);

    }

    protected void bindItem(BaseViewHolder helper, final TyqNoteListBean t) {
        // Built over the recycled convert view on each bind, so each field below must be set on
        // each pass or a reused row keeps its old values.
        TyqListHolder holder = new TyqListHolder(helper.getConvertView());
        MyApplication.getInstance().loadImage(R.drawable.default_institution, holder.avatarView, ApiConfig.apiBaseUrl + t.getMember_avator());
        holder.nameView.setText(t.getMember_nickname());
        // ctime goes through DateUtil.parseTime and is formatted as month, day, hour and minute,
        // with a fixed suffix that fromView's source name follows.
        holder.timeView.setText(

                DateUtil.formatTime(new SimpleDateFormat("MM月dd日 HH:mm"), DateUtil.parseTime(t.getCtime())) + " 来自");
        holder.fromView.setText(t.getFrom_name());
        holder.contentView.setText(t.getContent());
        holder.contentView.setEllipsize(TextUtils.TruncateAt.END);
        // show the "full text" hint for long posts, once the new text is laid out
        holder.contentView.post(() -> {
            // The hint appears at more than 8 laid-out lines, so 9 lines show it and 8 hide it.
            // Both branches set visibility because the row may be reused.
            if (holder.contentView.getLineCount() > 8) {
                holder.allContentView.setVisibility(View.VISIBLE);
            } else {
                holder.allContentView.setVisibility(View.GONE);
            }
        });

        // The follow view shows the support count, and tapping it calls gzOnClick with that view
        // and the note.
        holder.commentView.setText(t.getComment_num());
        holder.followView.setText(t.getSupport_num());

        NineGridImageAdapter adapter = new NineGridImageAdapter(context);
        holder.imageGrid.setAdapter(adapter);
        // VISIBLE is set in the else branch because a reused row may still have the grid hidden
        // from a note without images.
        if (t.getImage_list() == null || t.getImage_list().size() == 0) {
            holder.imageGrid.setVisibility(View.GONE);
        } else {
            holder.imageGrid.setVisibility(View.VISIBLE);
            holder.imageGrid.setImagesData(t.getImage_list());

        }

        holder.followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (followListener != null) {
                    followListener.gzOnClick(view, t);
                }
            }
        });

        // Delete is shown only when is_admin is 1. The listener is set regardless, and a hidden
        // view gets no taps.
        if (t.getIs_admin() == 1) {
            holder.deleteView.setVisibility(View.VISIBLE);
        } else {
            holder.deleteView.setVisibility(View.GONE);
        }

        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deleteListener != null) {
                    deleteListener.deleteOnClick(view, t);
                }
            }
        });
        // Taps on the support and delete views are handled by their own listeners and do not reach
        // this one.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, NewTyqNoteDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", t);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void addData(List data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Looks up all ten row views by id, including the full-text hint view.
     */
    private class TyqListHolder extends BaseViewHolder {
        private CircleImageView avatarView;
        private TextView nameView;
        private TextView timeView;
        private TextView fromView;
        private TextView contentView;
        private TextView commentView;
        private TextView followView;
        private TextView allContentView;
        private NineGridImageView imageGrid;
        private TextView deleteView;

        public TyqListHolder(View view) {
            super(view);

            avatarView = (CircleImageView) view.findViewById(R.id.civ_avator);
            nameView = (TextView) view.findViewById(R.id.tyq_list_name);
            timeView = (TextView) view.findViewById(R.id.tyq_list_time);
            fromView = (TextView) view.findViewById(R.id.tyq_list_from);
            contentView = (TextView) view.findViewById(R.id.tyq_list_content);
            allContentView = (TextView) view.findViewById(R.id.tyq_list_all_content);
            commentView = (TextView) view.findViewById(R.id.tyq_list_xx);
            followView = (TextView) view.findViewById(R.id.tyq_list_gz);
            deleteView = (TextView) view.findViewById(R.id.tyq_delete);
            imageGrid = (NineGridImageView) view.findViewById(R.id.image_grid);
        }
    }

    /**
     * Receives the support view that was tapped and its note.
     */
    public interface TyqFollowListener {
        void gzOnClick(View view, TyqNoteListBean data);
    }

    public interface TyqDeleteListener {
        void deleteOnClick(View view, TyqNoteListBean data);
    }

}
