// Stand-in for the Easemob IM SDK 2.x (com.easemob), which is not served here.
package com.easemob;

/** Answer to an IM call such as EMChatManager.login. */
public interface EMCallBack {
    void onSuccess();

    void onProgress(int progress, String status);

    void onError(int code, String message);
}
