// Stand-in for the Easemob IM SDK 2.x (com.easemob), which is not served here.
package com.easemob.chat;

/** One chat message: sender, receiver, body and time. */
public class EMMessage {
    /**
     * Only TXT exists in this stub; the SDK's Type has further kinds, such as IMAGE and VOICE.
     */
    public enum Type {TXT}

    private final Type type;
    private MessageBody body;
    private String from;
    private String to;
    private final long msgTime = System.currentTimeMillis();

    private EMMessage(Type type) {
        this.type = type;
    }

    /** A message the logged-in user sends. */
    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type);
        message.from = EMChatManager.getInstance().getCurrentUser();
        return message;
    }

    /** A text message that arrives from this user for the receiver. */
    static EMMessage createReceiveMessage(String from, String to, String text) {
        EMMessage message = new EMMessage(Type.TXT);
        message.from = from;
        message.to = to;
        message.addBody(new TextMessageBody(text));
        return message;
    }

    public Type getType() {
        return type;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    public void setReceipt(String to) {
        this.to = to;
    }

    public String getTo() {
        return to;
    }

    public String getFrom() {
        return from;
    }

    public long getMsgTime() {
        return msgTime;
    }
}
