/*
 * Renders a note detail list that mixes two row kinds, chosen by each bean's item type: the note
 * itself and its comments. Comment rows draw the comment from mPlData and inflate one sub-view per
 * reply into a nested layout. The note row draws mData with its image grid, a delete button for
 * admins and an optional link to the full note. Clicks and long presses on comments and replies go
 * to NoteItemListener, and delete taps go to NoteDeleteListener; both stay inert until their
 * setters are called. Other taps start activities directly, with the note bean under the "data"
 * extra.
 */
package com.pelranex.dongbao.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easemob.util.DateUtils;
import com.guuguo.android.lib.utils.DateUtil;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.app.activity.NewTyqNoteDetailActivity;
import com.pelranex.dongbao.app.activity.NewTyqQzDetailActivity;
import com.pelranex.dongbao.bean.NewTyqNoteDetailBean;
import com.pelranex.dongbao.bean.TyqNoteListBean;
import com.pelranex.dongbao.bean.responseBean.NewTyqNoteDetailPlBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.widget.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NoteDetailAdapter extends BaseMultiItemQuickAdapter<NewTyqNoteDetailBean, BaseViewHolder> {

    private Context context;
    private NoteItemListener noteListener;
    private NoteDeleteListener deleteListener;

    public NoteDetailAdapter(Context context) {
        // Starts with no data, and each item type is then mapped to its layout just below.
        super(null);
        this.context = context;
        // 1: comment item, 2: note content item
        addItemType(1, R.layout.tyq_note_detail_pl_item);
        addItemType(2, R.layout.new_tyq_note_detail_content_item);
    }

    public void setNoteListener(NoteItemListener noteListener) {
        this.noteListener = noteListener;
    }

    public void setDeleteListener(NoteDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, NewTyqNoteDetailBean item) {
        bindItem(holder, item);
    }

    /**
     * Type 1 reads only mPlData and type 2 reads only mData, so the matching field must be set. A
     * type other than 1 or 2 is not bound here.
     */
    protected void bindItem(BaseViewHolder helper, NewTyqNoteDetailBean t) {

        switch (t.getItemType()) {
            case 1:
                NoteCommentHolder mainHolder = new NoteCommentHolder(helper.getConvertView());
                mainHolder.bindMain(mainHolder, t);
                break;

            case 2:
                NoteContentHolder contentHolder = new NoteContentHolder(helper.getConvertView());
                contentHolder.bindContent(contentHolder, t);
                break;


        }
    }

    /**
     * Holds the views of a top-level comment row and fills in the comment and its replies.
     */
    private class NoteCommentHolder extends BaseViewHolder {


        public RelativeLayout mainLayout;
        public LinearLayout subCommentLayout;
        public CircleImageView avatarView;
        public TextView nameView;
        public TextView contentView;
        public TextView timeView;

        public NoteCommentHolder(View view) {
            super(view);

            mainLayout = (RelativeLayout) view.findViewById(R.id.main);
            subCommentLayout = (LinearLayout) view.findViewById(R.id.sub);
            avatarView = (CircleImageView) view.findViewById(R.id.civ_main_avator);
            nameView = (TextView) view.findViewById(R.id.main_name);
            contentView = (TextView) view.findViewById(R.id.main_content);
            timeView = (TextView) view.findViewById(R.id.main_time);
        }

        public void bindMain(final NoteCommentHolder holder, final NewTyqNoteDetailBean data) {
            final NewTyqNoteDetailPlBean t = data.mPlData;
            // The avatar URL is ApiConfig.apiBaseUrl plus the comment's avator path.
            MyApplication.getInstance().loadImage(R.drawable.ic_head_normal, holder.avatarView, ApiConfig.apiBaseUrl + t.getAvator());
            holder.nameView.setText(t.getName());
            holder.contentView.setText(t.getContent());
            // ctime goes straight into Long.parseLong and new Date, so it must be a decimal string
            // of epoch milliseconds. Anything else makes parseLong throw a NumberFormatException
            // during binding.
            holder.timeView.setText(DateUtils.getTimestampString(new Date(Long.parseLong(t.getCtime()))));

            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (noteListener != null)
                        noteListener.onMainClickListener(t);
                }
            });
            // Returns true, consuming the long press, only when a listener is set; otherwise it
            // returns false and leaves the press unconsumed.
            holder.mainLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    boolean isLong = false;
                    if (noteListener != null) {
                        noteListener.onMainLongClickListener(t);
                        isLong = true;
                    }
                    return isLong;
                }
            });

            // size() is called directly on the reply list, so that list must not be null.
            if (t.getChild_comment_list().size() != 0) {
                // Rows are reused, so replies inflated for an earlier comment are cleared before
                // this comment's replies are added.
                holder.subCommentLayout.removeAllViews();
                for (int i = 0; i < t.getChild_comment_list().size(); i++) {

                    // Inflated without a parent, then appended to subCommentLayout at the end of
                    // each pass.
                    View view = LayoutInflater.from(context).inflate(R.layout.tyq_note_detail_pl_sub_item, null);
                    // Needed on each bind because the empty-list branch hides the layout, and a
                    // reused row may arrive hidden.
                    holder.subCommentLayout.setVisibility(View.VISIBLE);
                    LinearLayout mainView = (LinearLayout) view.findViewById(R.id.main_content);
                    // Every reply but the last gets one background, and the last gets another.
                    // With three replies, indices 0 and 1 take top_left_grey_bg and index 2 takes
                    // top_bottom_left_grey_bg.
                    if (i != t.getChild_comment_list().size() - 1) {
                        mainView.setBackgroundResource(R.drawable.top_left_grey_bg);
                    } else {
                        mainView.setBackgroundResource(R.drawable.top_bottom_left_grey_bg);
                    }

                    final NewTyqNoteDetailPlBean.ChildCommentListBean s = t.getChild_comment_list().get(i);
                    CircleImageView avatorView = (CircleImageView) view.findViewById(R.id.civ_sub_avator);
                    TextView nameView = (TextView) view.findViewById(R.id.sub_name);
                    TextView contentView = (TextView) view.findViewById(R.id.sub_content);
                    TextView timeView = (TextView) view.findViewById(R.id.sub_time);

                    MyApplication.getInstance().loadImage(R.drawable.ic_head_normal, avatorView, ApiConfig.apiBaseUrl + s.getAvator());
                    // The header joins the replier's name, a fixed label, and the name of the
                    // member being replied to.
                    nameView.setText(s.getName() + " 回复：" + s.getComment_member_name());
                    contentView.setText(s.getContent());
                    // The time shown for each reply is read from the reply's own ctime.
                    timeView.setText(DateUtils.getTimestampString(new Date(Long.parseLong(s.getCtime()))));
                    // Each reply's listeners capture its own ChildCommentListBean, so a tap
                    // reports the reply that was drawn rather than the parent comment.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (noteListener != null)
                                noteListener.onChildClickListener(s);
                        }
                    });

                    view.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            boolean isLong = false;
                            if (noteListener != null) {
                                noteListener.onChildLongClickListener(s);
                                isLong = true;
                            }
                            return isLong;
                        }
                    });

                    holder.subCommentLayout.addView(view);
                }
            } else {
                holder.subCommentLayout.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Holds the views of the note row, including the image grid and the delete and see buttons.
     */
    private class NoteContentHolder extends BaseViewHolder {
        public CircleImageView avatarView;
        public TextView nameView;
        public TextView timeView;
        public TextView fromView;
        public TextView contentView;
        public NineGridImageView imageGrid;
        public TextView browseView;
        public TextView deleteView;
        public TextView seeView;

        public NoteContentHolder(View view) {
            super(view);

            avatarView = (CircleImageView) view.findViewById(R.id.civ_avator);
            nameView = (TextView) view.findViewById(R.id.tyq_list_name);
            timeView = (TextView) view.findViewById(R.id.tyq_list_time);
            fromView = (TextView) view.findViewById(R.id.tyq_list_from);
            browseView = (TextView) view.findViewById(R.id.tyq_list_browser);
            contentView = (TextView) view.findViewById(R.id.tyq_list_content);
            imageGrid = (NineGridImageView) view.findViewById(R.id.image_grid);
            deleteView = (TextView) view.findViewById(R.id.tyq_delete);
            seeView = (TextView) view.findViewById(R.id.see_main);

        }

        public void bindContent(final NoteContentHolder holder, final NewTyqNoteDetailBean data) {
            final TyqNoteListBean t = data.mData;
            MyApplication.getInstance().loadImage(R.drawable.default_institution, holder.avatarView, ApiConfig.apiBaseUrl + t.getMember_avator());
            holder.nameView.setText(t.getMember_nickname());
            // ctime is parsed by DateUtil and shown as month, day, hour and minute, followed by a
            // fixed suffix that leads into fromView's source name.
            holder.timeView.setText(

                    DateUtil.formatTime(new SimpleDateFormat("MM月dd日 HH:mm"), DateUtil.parseTime(t.getCtime())) + " 来自");
            holder.fromView.setText(t.getFrom_name());
            // Tapping the source name opens NewTyqQzDetailActivity, passing the note bean itself
            // under the "data" extra.
            holder.fromView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, NewTyqQzDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", t);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            holder.contentView.setText(t.getContent());
            holder.browseView.setText(t.getBrowse_num());

            // A fresh NineGridImageAdapter is set on each bind, and it opens the image pager on
            // its own when an image is tapped.
            NineGridImageAdapter adapter = new NineGridImageAdapter(context);
            holder.imageGrid.setAdapter(adapter);
            // A null or empty image list hides the grid; otherwise the list is handed to the grid
            // as is.
            if (t.getImage_list() == null || t.getImage_list().size() == 0) {
                holder.imageGrid.setVisibility(View.GONE);
            } else {
                holder.imageGrid.setImagesData(t.getImage_list());

            }
            // The see button is shown only when the bean is flagged isNewTyqMessageDetail, and it
            // opens NewTyqNoteDetailActivity with this note.
            if (data.isNewTyqMessageDetail) {
                holder.seeView.setVisibility(View.VISIBLE);
            } else {
                holder.seeView.setVisibility(View.GONE);
            }
            // Only an is_admin of 1 shows delete. The click listener is attached either way, but a
            // GONE view takes no taps.
            if (t.getIs_admin() == 1) {
                holder.deleteView.setVisibility(View.VISIBLE);
            } else {
                holder.deleteView.setVisibility(View.GONE);
            }

            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (deleteListener != null)
                        deleteListener.deleteOnClick(view, t);
                }
            });

            holder.seeView.setOnClickListener(new View.OnClickListener() {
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
    }

    /**
     * The main callbacks receive the top-level comment, and the child callbacks receive the single
     * reply. Having a listener set is what makes a long press count as consumed.
     */
    public interface NoteItemListener {
        void onMainClickListener(NewTyqNoteDetailPlBean data);

        void onChildClickListener(NewTyqNoteDetailPlBean.ChildCommentListBean data);

        void onMainLongClickListener(NewTyqNoteDetailPlBean data);

        void onChildLongClickListener(NewTyqNoteDetailPlBean.ChildCommentListBean data);
    }

    /**
     * Receives the tapped delete view and the note it belongs to.
     */
    public interface NoteDeleteListener {
        void deleteOnClick(View view, TyqNoteListBean data);
    }

}
