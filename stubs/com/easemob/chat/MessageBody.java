// Stand-in for the Easemob IM SDK 2.x (com.easemob), which is not served here.
package com.easemob.chat;

/** The content of a message. */
public abstract class MessageBody {
}
