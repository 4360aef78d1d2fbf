/*
 * Opens the Easemob conversation keyed by the peer's user id and copies its messages into a list
 * adapter. Each typed text is appended to that conversation before it is handed to the chat
 * manager to send. initVariable resolves peer and conversation, and initView builds the list on
 * top of them. showMessages re-reads the whole conversation after every send and on each resume,
 * so the list mirrors the conversation rather than being patched item by item.
 */
package com.pelranex.dongbao.app.chat;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.bean.UserBean;
import com.pelranex.dongbao.util.ToastUtil;

import java.util.ArrayList;

/**
 * 私信: the Easemob conversation with the user passed as "chat" (their IM name is their user id);
 * lists the messages and sends typed text.
 */
public class NChatActivity extends MyBaseActivity {

    private UserBean peer;
    private EMConversation conversation;
    private RecyclerView messageList;
    private EditText input;
    private BaseQuickAdapter<EMMessage, BaseViewHolder> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        peer = (UserBean) getIntent().getSerializableExtra("chat");
        // peer.getId() is dereferenced here, so the intent must carry a UserBean under "chat";
        // initView and send both rely on peer and conversation being set first.
        conversation = EMChatManager.getInstance().getConversation(peer.getId());
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText(peer.getNickname());
        messageList = (RecyclerView) findViewById(R.id.chat_list);
        input = (EditText) findViewById(R.id.chat_input);
        adapter = new BaseQuickAdapter<EMMessage, BaseViewHolder>(R.layout.item_chat_message, new ArrayList<EMMessage>()) {
            @Override
            protected void convert(BaseViewHolder helper, EMMessage message) {
                // A message whose sender equals the peer's id is labelled with the peer's
                // nickname; every other message, i.e. one sent from this device, is labelled 我.
                helper.setText(R.id.chat_from, peer.getId().equals(message.getFrom()) ? peer.getNickname() : "我");
                helper.setText(R.id.chat_content, ((TextMessageBody) message.getBody()).getMessage());
            }
        };
        messageList.setLayoutManager(new LinearLayoutManager(this));
        messageList.setAdapter(adapter);
        findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(input.getText().toString().trim());
            }
        });
        showMessages();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check skips the reload until initView has created the adapter; every later
        // resume re-reads the conversation.
        if (adapter != null) showMessages();
    }

    private void showMessages() {
        // Copies the conversation's messages into a fresh list, so the adapter holds its own list
        // rather than the conversation's.
        adapter.setNewData(new ArrayList<>(conversation.getAllMessages()));
        // Scrolls to the newest message: with 5 messages it scrolls to position 4, and with none
        // it does not scroll.
        if (adapter.getItemCount() > 0) messageList.scrollToPosition(adapter.getItemCount() - 1);
    }

    private void send(String text) {
        // The text arrives already trimmed, so blank or whitespace-only input is rejected here.
        if (text.isEmpty()) {
            ToastUtil.show("您未填写内容");
            return;
        }
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(text));
        message.setReceipt(peer.getId());
        // The message is stored and shown before sending, so it appears at once whatever the
        // outcome; on failure it stays in the conversation and only a toast reports the error.
        conversation.addMessage(message);
        input.setText("");
        showMessages();
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, final String error) {
                // The toast is posted through runOnUiThread, so it is shown on the main thread
                // whichever thread delivers this callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("发送失败：" + error);
                    }
                });
            }
        });
    }
}
