/*
 * Feeds a RecyclerView with live match messages, each row drawn as an event/score row or a
 * text/image row chosen by the message's ViewType. setMessages and addMessages fill in ViewType
 * from message_type where it is 0, strip type 12, then refresh the whole list. createHolder and
 * bindHolder switch on the same type ranges, so the holder built for a type is the one its bind
 * method casts to. Event rows place content left or right by team_type; text rows show either a
 * loaded image or plain text.
 */
package com.pelranex.dongbao.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.bean.MessageBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.util.Category;
import com.pelranex.dongbao.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MatchMessageAdapter extends RecyclerView.Adapter {
    /**
     * Live backing list; setMessages replaces it by reference, so the list passed in is the one
     * later edited here and returned by getMessages.
     */
    private List<MessageBean> messages = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Both holder kinds extend BaseViewHolder, so this cast holds for everything createHolder
        // builds.
        bindHolder((BaseViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return createHolder(viewGroup, type);
    }

    /**
     * Keeps the caller's list itself, not a copy, and edits it in place. The loop walks from the
     * end so that removing index i shifts no entry still to be visited. An entry whose code from
     * Category.findCode is 12 is removed too, because the 12 check runs after the fill-in.
     */
    public void setMessages(List<MessageBean> messages) {
        this.messages = messages;
        // resolve missing view types from the message type and drop type 12
        for (int i = this.messages.size() - 1; i >= 0; i--) {
            if (this.messages.get(i).ViewType == 0) {
                this.messages.get(i).ViewType = Category.findCode(this.messages.get(i).message_type);
            }
            if (this.messages.get(i).ViewType == 12) {
                this.messages.remove(i);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Puts the new messages ahead of the current ones in a fresh list, e.g. current [A, B] plus
     * [C] gives [C, A, B], so neither input list is edited; setMessages then resolves types and
     * drops type 12 over the merged list.
     */
    public void addMessages(List<MessageBean> messages) {
        List<MessageBean> newData = new ArrayList<>();
        newData.addAll(messages);
        newData.addAll(this.messages);
        setMessages(newData);
    }

    /**
     * Returns the live list, so changes made through it reach the screen only after a notify call.
     */
    public List<MessageBean> getMessages() {
        return messages;
    }

    @Override
    public int getItemViewType(int position) {
        return messages.get(position).ViewType;
    }

    /**
     * Types 1 to 5 and 8 to 17 get the layout without centre text and a MatchEventHolder; 6 and 7
     * get the layout with centre text and a MessageTextHolder. These ranges must stay in step with
     * bindHolder, whose bind methods cast to exactly these holder classes. Type 12 is listed here,
     * yet setMessages removes such entries before they can be shown.
     */
    public BaseViewHolder createHolder(ViewGroup viewGroup, int viewType) {
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                // Inflating with a null parent means the layout root's layout_ attributes are not
                // applied to the row.
                View unstartView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sshd_radio_one_item_no_centertext, null);
                viewHolder = new MatchEventHolder(unstartView);
                break;
            case 6:
            case 7:
                View freeKickView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sshd_radio_one_item_with_centertext, null);
                viewHolder = new MessageTextHolder(freeKickView);
                break;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                View eventView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sshd_radio_one_item_no_centertext, null);
                viewHolder = new MatchEventHolder(eventView);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    /**
     * Routes on the same ViewType ranges as createHolder: 1 to 5 and 8 to 17 share
     * bindScoreMessage, 6 and 7 use bindTextMessage, and any other type binds nothing.
     */
    public void bindHolder(BaseViewHolder viewHolder, int position) {
        switch (messages.get(position).ViewType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                bindScoreMessage(viewHolder, position);
                break;
            case 6:
            case 7:
                bindTextMessage(viewHolder, position);
                break;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                bindScoreMessage(viewHolder, position);
                break;
            default:
                break;
        }
    }

    /**
     * A picture message loads ApiConfig.apiBaseUrl joined with content as its image; a text
     * message shows content as text. Any other message_type changes nothing in the row.
     */
    private void bindTextMessage(BaseViewHolder holder, int position) {
        MessageBean messageBean = messages.get(position);
        MessageTextHolder textHolder = (MessageTextHolder) holder;
        // Each branch shows the view it uses and hides the other, since rows are recycled.
        if ("发言图片".equals(messageBean.message_type)) {
            textHolder.icon.setVisibility(View.VISIBLE);
            textHolder.contentText.setVisibility(View.GONE);
            MyApplication.getInstance().loadImage(textHolder.icon, ApiConfig.apiBaseUrl + messageBean.content);
        } else if ("发言文字".equals(messageBean.message_type)) {
            textHolder.icon.setVisibility(View.GONE);
            textHolder.contentText.setVisibility(View.VISIBLE);
            textHolder.contentText.setText(messageBean.content);
        }
    }

    /**
     * Lays out an event row by team_type: "0" is a match-wide event with both side areas hidden,
     * "1" puts the member on the left and the score on the right, and "2" mirrors that. A
     * team_type other than these three sets nothing, and a null one throws NullPointerException
     * from the string switch.
     */
    private void bindScoreMessage(BaseViewHolder holder, int position) {
        MessageBean messageBean = messages.get(position);
        MatchEventHolder messageHolder = (MatchEventHolder) holder;
        switch (messageBean.team_type) {
            case "0":
                // INVISIBLE rather than GONE keeps the two side areas' space in the layout.
                messageHolder.leftArea.setVisibility(View.INVISIBLE);
                messageHolder.rightArea.setVisibility(View.INVISIBLE);
                messageHolder.typeIcon.setImageResource(getMessageIcon(messageBean.message_type));
                // Phase messages print their own label in the time slot; any other type prints the
                // elapsed time, e.g. consume_time 35 shows as 35'.
                switch (messageBean.message_type) {
                    case "未开始":
                    case "比赛开始":
                    case "中场休息":
                    case "下半场开始":
                    case "比赛结束":
                    case "暂停":
                        messageHolder.timeText.setText(messageBean.message_type);
                        break;
                    default:
                        messageHolder.timeText.setText(messageBean.consume_time + "'");
                        break;
                }
                break;
            case "1":
                messageHolder.leftArea.setVisibility(View.VISIBLE);
                messageHolder.rightArea.setVisibility(View.VISIBLE);
                // Each side shows either its message or its score and hides the other, set
                // explicitly on every bind because rows are recycled across team types.
                messageHolder.rightMessage.setVisibility(View.GONE);
                messageHolder.leftScore.setVisibility(View.GONE);
                messageHolder.rightScore.setVisibility(View.VISIBLE);
                messageHolder.leftMessage.setVisibility(View.VISIBLE);
                messageHolder.rightScore.setText(messageBean.score_data);
                messageHolder.typeIcon.setImageResource(getMessageIcon(messageBean.message_type));
                MyApplication.getInstance().loadImage(messageHolder.leftAvatar, ApiConfig.apiBaseUrl + messageBean.member_avator);
                // Name and content go on two lines, with a space on each side of the line break.
                messageHolder.leftContent.setText(messageBean.member_name + " \n " + messageBean.content);
                messageHolder.timeText.setText(messageBean.consume_time + "'");
                break;
            case "2":
                messageHolder.leftArea.setVisibility(View.VISIBLE);
                messageHolder.rightArea.setVisibility(View.VISIBLE);
                messageHolder.leftMessage.setVisibility(View.GONE);
                messageHolder.rightScore.setVisibility(View.GONE);
                messageHolder.leftScore.setVisibility(View.VISIBLE);
                messageHolder.rightMessage.setVisibility(View.VISIBLE);
                messageHolder.leftScore.setText(messageBean.score_data);
                messageHolder.typeIcon.setImageResource(getMessageIcon(messageBean.message_type));
                MyApplication.getInstance().loadImage(messageHolder.rightAvatar, ApiConfig.apiBaseUrl + messageBean.member_avator);
                messageHolder.rightContent.setText(messageBean.member_name + " \n " + messageBean.content);
                messageHolder.timeText.setText(messageBean.consume_time + "'");
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Maps a message_type label to its drawable; several labels share one, such as 未开始 and 暂停, and
     * an unknown label gives 0. A null label throws NullPointerException from the switch.
     */
    private int getMessageIcon(String type) {
        int iconId = 0;
        switch (type) {
            case "未开始":
                iconId = R.drawable.sshd_sk_zt;
                break;
            case "比赛开始":
                iconId = R.drawable.sshd_sk_start;
                break;
            case "中场休息":
                iconId = R.drawable.sshd_sk_rest;
                break;
            case "下半场开始":
                iconId = R.drawable.sshd_sk_start;
                break;
            case "比赛结束":
                iconId = R.drawable.sshd_sk_end;
                break;
            case "暂停":
                iconId = R.drawable.sshd_sk_zt;
                break;
            case "角球":
                iconId = R.drawable.sshd_sk_jq;
                break;
            case "控球":
                iconId = R.drawable.sshd_sk_football;
                break;
            case "投篮":
                iconId = R.drawable.sshd_sk_basketball;
                break;
            case "射门":
                iconId = R.drawable.sshd_sk_football;
                break;
            case "黄牌":
                iconId = R.drawable.sshd_sk_yellow;
                break;
            case "红牌":
                iconId = R.drawable.sshd_sk_red;
                break;
            case "犯规":
                iconId = R.drawable.sshd_sk_fq;
                break;
            case "换人":
                iconId = R.drawable.sshd_sk_lc;
                break;
            case "篮板":
                iconId = R.drawable.sshd_sk_gm;
                break;
            case "撤销":
                iconId = R.drawable.sshd_sk_lc;
                break;
            default:
                iconId = 0;
                break;
        }
        return iconId;
    }

    /**
     * Holder for types 6 and 7; finds its views once by id so that binding does no lookups.
     */
    private class MessageTextHolder extends BaseViewHolder {
        private ImageView icon;
        private TextView contentText;
        private TextView timeText;

        public MessageTextHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.type);
            this.contentText = (TextView) view.findViewById(R.id.text);
            this.timeText = (TextView) view.findViewById(R.id.time);
        }
    }

    /**
     * Holder for event rows; caches both side columns plus the centre type icon and time, so
     * bindScoreMessage can toggle and fill them per team_type.
     */
    private class MatchEventHolder extends BaseViewHolder {
        private TextView leftScore;
        private LinearLayout leftMessage;
        private CircleImageView leftAvatar;
        private TextView leftContent;
        private TextView rightScore;
        private LinearLayout rightMessage;
        private CircleImageView rightAvatar;
        private TextView rightContent;
        private ImageView typeIcon;
        private TextView timeText;
        private FrameLayout leftArea;
        private FrameLayout rightArea;

        public MatchEventHolder(View view) {
            super(view);
            this.leftScore = (TextView) view.findViewById(R.id.left_score);
            this.leftMessage = (LinearLayout) view.findViewById(R.id.left_message);
            this.leftAvatar = (CircleImageView) view.findViewById(R.id.left_avator);
            this.leftContent = (TextView) view.findViewById(R.id.left_content);
            this.rightScore = (TextView) view.findViewById(R.id.right_score);
            this.rightMessage = (LinearLayout) view.findViewById(R.id.right_message);
            this.rightAvatar = (CircleImageView) view.findViewById(R.id.right_avator);
            this.rightContent = (TextView) view.findViewById(R.id.right_content);
            this.typeIcon = (ImageView) view.findViewById(R.id.type);
            this.timeText = (TextView) view.findViewById(R.id.time);
            this.leftArea = (FrameLayout) view.findViewById(R.id.left_area);
            this.rightArea = (FrameLayout) view.findViewById(R.id.right_area);
        }
    }
}
