/*
 * Single-method callback that hands a result string back to whoever passed it in.
 */
package com.pelranex.dongbao.adapter;

public interface FollowResultCallback {
    void onResult(String content);
}
