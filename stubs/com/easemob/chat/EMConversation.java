// Stand-in for the Easemob IM SDK 2.x (com.easemob), which is not served here.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/** A chat with one user, as listed by ChatAllHistoryActivity. */
public class EMConversation {
    private final String userName;
    int unreadMsgCount;
    private final List<EMMessage> messages = new ArrayList<>();

    EMConversation(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    /** The messages of this chat, oldest first. */
    public List<EMMessage> getAllMessages() {
        return messages;
    }

    public void addMessage(EMMessage message) {
        messages.add(message);
    }
}
