// Stand-in for ChatAllHistoryActivity of the Easemob IM 2.x demo (com.easemob.chatuidemo), which is not served here.
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;

import java.util.ArrayList;
import java.util.List;

/** Lists the IM conversations, one row per user with its unread count. */
public class ChatAllHistoryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Plain text rows, built once in onCreate; the demo's screen uses its own layout and
        // adapter.
        List<String> rows = new ArrayList<>();
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
            rows.add(conversation.getUserName() + " (" + conversation.getUnreadMsgCount() + ")");
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        setContentView(list);
    }
}
