// Stand-in for the Easemob IM SDK 2.x (com.easemob), which is not served here.
package com.easemob;

/** Told of the IM connection's state; error -1014 means the account logged in on another device. */
public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
