// Stand-in for the Easemob IM SDK 2.x (com.easemob), which is not served here.
// There is no IM server: accounts and the logged-in user are kept in memory, each call is logged
// under the tag "Easemob"; a message arrives only when a test reports one, and is then announced
// by the ordered new-message broadcast.
package com.easemob.chat;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.exceptions.EaseMobException;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private static final String TAG = "Easemob";
    private static final EMChatManager instance = new EMChatManager();

    private final Set<String> accounts = new HashSet<>();
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private String currentUser;
    private Context appContext;

    public static EMChatManager getInstance() {
        return instance;
    }

    /** Fails with -1015 when the user name is already taken. */
    public synchronized void createAccountOnServer(String userName, String password) throws EaseMobException {
        // Only an in-memory check that the name is new; the password is ignored and nothing is
        // registered anywhere, whereas the SDK creates the account on its server.
        Log.i(TAG, "createAccountOnServer " + userName);
        if (!accounts.add(userName)) {
            throw new EaseMobException(-1015, "user already exists");
        }
    }

    /**
     * Any name succeeds at once, on the caller's thread, with no password check and no account
     * needed; the SDK authenticates with its server and may answer with onError.
     */
    public void login(String userName, String password, EMCallBack callback) {
        Log.i(TAG, "login " + userName);
        currentUser = userName;
        callback.onSuccess();
    }

    public void logout() {
        Log.i(TAG, "logout " + currentUser);
        currentUser = null;
    }

    /** The demo helper's onInit hands over the app's context, which sends the new-message broadcast. */
    public void setAppContext(Context context) {
        appContext = context.getApplicationContext();
    }

    /** The action of the ordered broadcast sent for each new message. */
    public String getNewMessageBroadcastAction() {
        return "easemob.newmsg." + (appContext == null ? "" : appContext.getPackageName());
    }

    /** The logged-in user's name, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    /**
     * Only logs the count, since conversations live only in memory; the SDK loads them from its
     * local store here.
     */
    public void loadAllConversations() {
        Log.i(TAG, "loadAllConversations " + conversations.size());
    }

    public Map<String, EMConversation> getAllConversations() {
        return conversations;
    }

    /**
     * A text message from this user arrives: it is kept in that user's conversation, counts there
     * as unread, and the new-message broadcast is sent. Only tests call it.
     */
    public synchronized void reportMessage(String from, String text) {
        Log.i(TAG, "message from " + from + ": " + text);
        EMConversation conversation = getConversation(from);
        conversation.addMessage(EMMessage.createReceiveMessage(from, currentUser, text));
        conversation.unreadMsgCount++;
        if (appContext != null) {
            appContext.sendOrderedBroadcast(new Intent(getNewMessageBroadcastAction()), null);
        }
    }

    /** The chat with this user, created when there is none yet. */
    public synchronized EMConversation getConversation(String userName) {
        EMConversation conversation = conversations.get(userName);
        if (conversation == null) {
            conversation = new EMConversation(userName);
            conversations.put(userName, conversation);
        }
        return conversation;
    }

    /** Sends a message: logged with its receiver and text; fails with -2 when nobody is logged in. */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        String text = message.getBody() instanceof TextMessageBody ? ((TextMessageBody) message.getBody()).getMessage() : "";
        Log.i(TAG, "sendMessage to " + message.getTo() + ": " + text);
        if (currentUser == null) {
            callback.onError(-2, "not logged in");
        } else {
            callback.onSuccess();
        }
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    /** Tells every connection listener that the connection was lost with this error. Only tests call it. */
    public void reportDisconnected(int error) {
        Log.i(TAG, "disconnected " + error);
        for (EMConnectionListener listener : connectionListeners) {
            listener.onDisconnected(error);
        }
    }
}
