// Stand-in for the Easemob IM SDK 2.x (com.easemob), which is not served here.
package com.easemob.chat;

/** A chat with one user, as listed by ChatAllHistoryActivity. */
public class EMConversation {
    private final String userName;
    int unreadMsgCount;

    EMConversation(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }
}
