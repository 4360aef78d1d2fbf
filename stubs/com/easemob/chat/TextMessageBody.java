// Stand-in for the Easemob IM SDK 2.x (com.easemob), which is not served here.
package com.easemob.chat;

/** The text of a text message. */
public class TextMessageBody extends MessageBody {
    private final String message;

    public TextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
