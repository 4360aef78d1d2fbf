/*
 * Drives one list whose rows come in four kinds, chosen by each NewTyqMainBean's item type: a
 * horizontal strip of hot circles, a strip of the user's circles, a member block with a link to
 * the related event, team, organisation or hobby, and single notes. convert casts each item, and
 * convertMain hands it to the holder class for its kind. That holder wraps the recycled row, looks
 * up its widgets and fills them from the bean. The member listener is read when a row is bound,
 * while the like and delete listeners are read when a tap happens. All member rows share one
 * lazily built bottom-sheet dialog.
 */
package com.pelranex.dongbao.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.guuguo.android.lib.utils.DateUtil;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.app.activity.NewTyjgActivity;
import com.pelranex.dongbao.app.activity.NewTyqNoteDetailActivity;
import com.pelranex.dongbao.app.activity.NewTyqQzDetailActivity;
import com.pelranex.dongbao.app.activity.RaceInfoActivity;
import com.pelranex.dongbao.app.activity.TeamInfoActivity;
import com.pelranex.dongbao.bean.NewTyqMainBean;
import com.pelranex.dongbao.bean.TyqNoteListBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.widget.CircleImageView;
import com.pelranex.dongbao.widget.OwnGridLayoutManager;
import com.pelranex.dongbao.widget.OwnLinearLayoutManager;

import java.text.SimpleDateFormat;
import java.util.List;

public class TyqMainAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Used for the child adapters, layout managers, the dialog, drawable lookups and every Intent
     * started from a row.
     */
    private Context context;
    /**
     * Created once and reused; its list is given the adapter passed to each showMemberSheet
     * call.
     */
    private BottomSheetDialog memberSheet;
    /**
     * Copied into both member adapters in bindMembers, so it only reaches member rows bound after
     * setMemberListener is called.
     */
    private NewTyqMemberAdapter.MemberItemClickListener memberListener;
    /**
     * Checked for null at tap time, so a like tap does nothing until a listener is set.
     */
    private NoteLikeListener likeListener;
    private NoteDeleteListener deleteListener;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be a NewTyqMainBean, or the cast throws ClassCastException.
        convertMain(helper, (NewTyqMainBean) item);
    }

    public TyqMainAdapter(Context context) {
        // No list is given here, so rows only appear once data is set. Types 0 and 1 share one
        // layout holding a horizontal recycler, type 3 is the member block and type 2 a single
        // note.
        super(null);
        this.context = context;
        addItemType(0, R.layout.tyq_hot_my_recycler);
        addItemType(1, R.layout.tyq_hot_my_recycler);
        addItemType(3, R.layout.tyq_qz_member_recycler);
        addItemType(2, R.layout.new_tyq_note_list_item);
    }

    public interface NoteLikeListener {
        void gzOnClick(View view, TyqNoteListBean bean);
    }

    public interface NoteDeleteListener {
        void onDelete(View view, TyqNoteListBean bean);
    }

    protected void convertMain(BaseViewHolder helper, final NewTyqMainBean bean) {

        // An item type other than 0 to 3 matches no case, and its row is left unbound.
        switch (bean.getItemType()) {
            case 3:
                // A new holder is made around the recycled view on every bind, so each bind
                // repeats the findViewById lookups.
                MemberRecyclerHolder memberRecyclerHolder = new MemberRecyclerHolder(helper.getConvertView());
                memberRecyclerHolder.bindMembers(memberRecyclerHolder, bean);
                break;
            case 0:
                HotCircleRecyclerHolder hotCircleRecyclerHolder = new HotCircleRecyclerHolder(helper.getConvertView());
                hotCircleRecyclerHolder.bindHotCircles(hotCircleRecyclerHolder, bean);
                break;
            case 1:
                MyCircleRecyclerHolder myCircleRecyclerHolder = new MyCircleRecyclerHolder(helper.getConvertView());
                myCircleRecyclerHolder.bindMyCircles(myCircleRecyclerHolder, bean);
                break;
            case 2:
                NoteItemHolder noteItemHolder = new NoteItemHolder(helper.getConvertView());
                noteItemHolder.bindNote(noteItemHolder, bean);
                break;
        }
    }

    //热门圈子
    private class HotCircleRecyclerHolder extends BaseViewHolder {
        public RecyclerView circleRecycler;

        public HotCircleRecyclerHolder(View itemView) {
            super(itemView);
            circleRecycler = itemView.findViewById(R.id.recycler_hot_circle);
        }

        /**
         * Each bind makes a new HotCircleAdapter and layout manager, replaces whatever this
         * recycler had, and hands hotCircleListBeen to setNewData as it is.
         */
        public void bindHotCircles(HotCircleRecyclerHolder holder, NewTyqMainBean bean) {
            HotCircleAdapter hotCircleAdapter = new HotCircleAdapter(context);
            OwnLinearLayoutManager ownLinearLayoutManager = new OwnLinearLayoutManager(context);
            ownLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.circleRecycler.setLayoutManager(ownLinearLayoutManager);
            holder.circleRecycler.setAdapter(hotCircleAdapter);
            hotCircleAdapter.setNewData(bean.hotCircleListBeen);
        }
    }

    //我的圈子
    private class MyCircleRecyclerHolder extends BaseViewHolder {
        public RecyclerView circleRecycler;

        public MyCircleRecyclerHolder(View itemView) {
            super(itemView);
            // Looks up the same id as the hot-circle holder because types 0 and 1 share one
            // layout.
            circleRecycler = itemView.findViewById(R.id.recycler_hot_circle);
        }

        /**
         * Works like bindHotCircles but uses TyqMyCircleAdapter and myCircleBeen.
         */
        public void bindMyCircles(MyCircleRecyclerHolder holder, NewTyqMainBean bean) {
            TyqMyCircleAdapter tyqMyCircleAdapter = new TyqMyCircleAdapter(context);
            OwnLinearLayoutManager ownLinearLayoutManager = new OwnLinearLayoutManager(context);
            ownLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.circleRecycler.setLayoutManager(ownLinearLayoutManager);
            holder.circleRecycler.setAdapter(tyqMyCircleAdapter);
            tyqMyCircleAdapter.setNewData(bean.myCircleBeen);
        }
    }

    //圈子成员
    private class MemberRecyclerHolder extends BaseViewHolder {
        public RecyclerView memberRecycler;
        public TextView memberCount;
        public LinearLayout moreMember;

        //添加关联项目标布局
        public LinearLayout enterLayout;
        public TextView enterText;


        public MemberRecyclerHolder(View itemView) {
            super(itemView);
            moreMember = itemView.findViewById(R.id.more_member);
            memberRecycler = itemView.findViewById(R.id.recycler_member);
            memberCount = itemView.findViewById(R.id.qz_detail_num);

            enterLayout = itemView.findViewById(R.id.jrgxss);
            enterText = itemView.findViewById(R.id.jrgxss_tv);
        }

        /**
         * Builds two adapters over the same newTyqMemberBeen list, one for the strip in the row
         * and one for the grid in the bottom sheet. Tapping the strip, the count or the more link
         * opens the shared sheet with this row's sheet adapter, so the sheet always lists the
         * members of the row that was tapped.
         */
        public void bindMembers(MemberRecyclerHolder holder, final NewTyqMainBean bean) {
            final NewTyqMemberAdapter newTyqMemberAdapter = new NewTyqMemberAdapter(context);
            final NewTyqMemberBottomSheetAdapter bottomSheetAdapter = new NewTyqMemberBottomSheetAdapter(context);
            OwnLinearLayoutManager ownLinearLayoutManager = new OwnLinearLayoutManager(context);
            ownLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.memberRecycler.setLayoutManager(ownLinearLayoutManager);

            // The listener is copied now. If it is still null, neither adapter gets one, and a
            // later setMemberListener call does not reach them until the row is bound again.
            if (memberListener != null) {
                newTyqMemberAdapter.setMemberItemClickListener(memberListener);
                bottomSheetAdapter.setMemberItemClickListener(memberListener);
            }

            holder.memberRecycler.setAdapter(newTyqMemberAdapter);
            newTyqMemberAdapter.setNewData(bean.newTyqMemberBeen);
            bottomSheetAdapter.setNewData(bean.newTyqMemberBeen);

            holder.memberRecycler.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMemberSheet(bottomSheetAdapter);
                }
            });
            // member_num is turned into text by concatenation, so a value of 12 shows as "12".
            holder.memberCount.setText(bean.member_num + "");
            holder.memberCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMemberSheet(bottomSheetAdapter);
                }
            });
            holder.moreMember.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMemberSheet(bottomSheetAdapter);
                }
            });

            // bean.type picks the link under the members. "1" opens RaceInfoActivity, "2" opens
            // TeamInfoActivity when is_team is "1" and NewTyjgActivity otherwise, and "3" hides
            // the link. Any other value leaves the link's visibility, text and listener as the
            // recycled row had them. A null type throws NullPointerException from the String
            // switch.
            switch (bean.type) {
                case "1":
                    holder.enterLayout.setVisibility(View.VISIBLE);
                    holder.enterText.setText("进入该项赛事");
                    holder.enterLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, RaceInfoActivity.class);
                            // relation_id is sent as a String extra under "id", so the target
                            // screen reads it as text.
                            intent.putExtra("id", bean.relation_id + "");
                            context.startActivity(intent);
                        }
                    });
                    break;
                case "2":
                    holder.enterLayout.setVisibility(View.VISIBLE);
                    // is_team is compared with the string "1". Any other value, including null,
                    // chooses the organisation screen.
                    if ("1".equals(bean.is_team)) {
                        holder.enterText.setText("进入该战队");
                        holder.enterLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, TeamInfoActivity.class);
                                intent.putExtra("id", bean.relation_id + "");
                                context.startActivity(intent);
                            }
                        });
                    } else {
                        holder.enterText.setText("进入该项机构");
                        holder.enterLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, NewTyjgActivity.class);
                                intent.putExtra("id", bean.relation_id + "");
                                context.startActivity(intent);
                            }
                        });
                    }

                    break;
                case "3":
                    // The link is hidden, and although its text is still set, it is not seen.
                    holder.enterLayout.setVisibility(View.GONE);
                    holder.enterText.setText("进入该项爱好");
                    break;
            }
        }
    }


    /**
     * The dialog is built only on first use; the adapter passed in is set on its list each time
     * it is shown.
     */
    private void showMemberSheet(NewTyqMemberBottomSheetAdapter memberSheetAdapter) {

        // On the first call the sheet view is inflated without a parent, given a four-column grid
        // and a close button, and set as the dialog's content. Later calls skip this step.
        if (memberSheet == null) {
            memberSheet = new BottomSheetDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.new_tyq_qz_detail_bottom_sheet, null);
            RecyclerView memberRecycler = view.findViewById(R.id.recycler_member_more);
            ImageView imageView = view.findViewById(R.id.bottom_sheet_cancel);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses the one shared dialog, which is already assigned by the time any
                    // tap can happen.
                    memberSheet.dismiss();
                }
            });
            memberRecycler.setLayoutManager(new OwnGridLayoutManager(context, 4));

            memberSheet.setContentView(view);
        }

        // The list is found again through the dialog so that later calls, which skip the build
        // step, can still reach it.
        RecyclerView memberRecycler = (RecyclerView) memberSheet.findViewById(R.id.recycler_member_more);
        // A null adapter leaves the sheet showing whichever adapter it was given last.
        if (memberSheetAdapter != null) {

            memberRecycler.setAdapter(memberSheetAdapter);
        }

        memberSheet.show();
    }

    //动态条目
    private class NoteItemHolder extends BaseViewHolder {

        public CircleImageView avatar;// 头像
        public TextView nameText;//姓名
        public TextView timeText;//时间
        public TextView fromText;//来源
        public TextView contentText;//内容
        public TextView commentNum;//评论数量
        public TextView supportNum;//点赞数量
        public TextView browseNum;//浏览量
        public TextView deleteText;//删除按钮
        public NineGridImageView imageGrid;//image九宫格
        public TextView allContentText;//全文

        public NoteItemHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.civ_avator);// 头像
            nameText = itemView.findViewById(R.id.tyq_list_name);//姓名
            timeText = itemView.findViewById(R.id.tyq_list_time);//时间
            fromText = itemView.findViewById(R.id.tyq_list_from);//来源
            contentText = itemView.findViewById(R.id.tyq_list_content);//内容
            commentNum = itemView.findViewById(R.id.tyq_list_xx);//评论数量
            supportNum = itemView.findViewById(R.id.tyq_list_gz);//点赞按钮
            browseNum = itemView.findViewById(R.id.tyq_list_browser);//浏览量

            deleteText = itemView.findViewById(R.id.tyq_delete);//删除按钮
            imageGrid = itemView.findViewById(R.id.pictures);
            allContentText = itemView.findViewById(R.id.tyq_list_all_content);//全文
        }

        public void bindNote(NoteItemHolder holder, NewTyqMainBean bean) {

            // Every field of the note row comes from this bean, so it must be non-null for type 2
            // items.
            final TyqNoteListBean tyqNoteListBean = bean.tyqNoteListBean;

            MyApplication.getInstance().loadImage(R.drawable.default_institution, holder.avatar, ApiConfig.apiBaseUrl + tyqNoteListBean.getMember_avator());
            holder.nameText.setText(tyqNoteListBean.getMember_nickname());
            // ctime is parsed by DateUtil and printed as two-digit month and day with a 24-hour
            // time. " 来自" is then appended, so fromText, which follows it, reads as the source.
            holder.timeText.setText(DateUtil.format(new SimpleDateFormat("MM月dd日 HH:mm"), DateUtil.parse(tyqNoteListBean.getCtime())) + " 来自");
            holder.fromText.setText(tyqNoteListBean.getFrom_name());
            // Tapping the source opens NewTyqQzDetailActivity with the note bean under "data", the
            // same key and screen HotCircleAdapter uses for a TyqHotCircleListBean.
            holder.fromText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, NewTyqQzDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", tyqNoteListBean);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            holder.browseNum.setText(tyqNoteListBean.getBrowse_num());

            //动态内容
            holder.contentText.setText(tyqNoteListBean.getContent());
            // Line count is read once the new text has been laid out.
            holder.contentText.post(() -> {
                // More than 8 lines shows the full-text label, so 9 lines shows it and 8 hides it.
                // The lambda uses this holder's own allContentText, which is the same view as
                // holder's because convertMain passes the holder to itself.
                if (holder.contentText.getLineCount() > 8) {
                    allContentText.setVisibility(View.VISIBLE);
                } else {
                    allContentText.setVisibility(View.GONE);
                }
            });

            //评论数
            holder.commentNum.setText(tyqNoteListBean.getComment_num());
            //点赞数
            holder.supportNum.setText(tyqNoteListBean.getSupport_num());

            //未点赞
            if (1 != tyqNoteListBean.getIs_support()) {
                Drawable nomal = context.getResources().getDrawable(R.drawable.dianzan_normal);
                // setCompoundDrawables requires drawables that already have bounds, so the
                // drawable's minimum size is used here.
                nomal.setBounds(0, 0, nomal.getMinimumWidth(), nomal.getMinimumHeight());
                holder.supportNum.setCompoundDrawables(nomal, null, null, null);

            } else if (1 == tyqNoteListBean.getIs_support()) {//点过赞
                Drawable pressed = context.getResources().getDrawable(R.drawable.dianzan_pressed);
                pressed.setBounds(0, 0, pressed.getMinimumWidth(), pressed.getMinimumHeight());
                holder.supportNum.setCompoundDrawables(pressed, null, null, null);

            }

            //设置动态图片
            NineGridImageAdapter nineGridImageAdapter = new NineGridImageAdapter(context);
            holder.imageGrid.setAdapter(nineGridImageAdapter);
            if (tyqNoteListBean.getImage_list() == null || tyqNoteListBean.getImage_list().size() == 0) {
                holder.imageGrid.setVisibility(View.GONE);
            } else {
                holder.imageGrid.setVisibility(View.VISIBLE);
                holder.imageGrid.setImagesData(bean.tyqNoteListBean.getImage_list());
            }

            //关注
            holder.supportNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the listener is told about the tap; this adapter does not change the
                    // count or the icon itself.
                    if (likeListener != null) {
                        likeListener.gzOnClick(v, tyqNoteListBean);
                    }
                }
            });

            //管理员显示删除按钮

            if (tyqNoteListBean.getIs_admin() == 1) {
                holder.deleteText.setVisibility(View.VISIBLE);
            } else holder.deleteText.setVisibility(View.GONE);


            holder.deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteListener != null) {
                        deleteListener.onDelete(v, tyqNoteListBean);
                    }
                }
            });

            // A tap on the picture grid and a tap on the whole row both open
            // NewTyqNoteDetailActivity with the note under "data".
            holder.imageGrid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, NewTyqNoteDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", tyqNoteListBean);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, NewTyqNoteDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", tyqNoteListBean);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public void addData(@NonNull List newData) {
        // Appends to the backing list, then calls notifyDataSetChanged and
        // notifyItemRangeInserted. The start position is computed after the append, so with 10
        // items, 5 new ones and 1 header it is 16, with a count of 5.
        mData.addAll(newData);
        notifyDataSetChanged();
        notifyItemRangeInserted(mData.size() + getHeaderLayoutCount(), newData.size());
    }

    /**
     * Only affects member rows bound after this call.
     */
    public void setMemberListener(NewTyqMemberAdapter.MemberItemClickListener memberListener) {
        this.memberListener = memberListener;
    }

    /**
     * Read at each like tap, so it can be set at any time.
     */
    public void setLikeListener(NoteLikeListener likeListener) {
        this.likeListener = likeListener;
    }

    /**
     * Read at each delete tap, so it can be set at any time.
     */
    public void setDeleteListener(NoteDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }
}
