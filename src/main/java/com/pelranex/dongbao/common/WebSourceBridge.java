/*
 * Exposes showSource to page JavaScript through @JavascriptInterface; each call writes the given
 * HTML to the debug log under the tag "HTML".
 */
package com.pelranex.dongbao.common;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.just.library.AgentWeb;

public class WebSourceBridge {
    private AgentWeb agentWeb;
    private Context context;

    public WebSourceBridge(AgentWeb agentWeb, Context context) {
        this.agentWeb = agentWeb;
        this.context = context;
    }


    //将会在Js线程，请注意。
    @JavascriptInterface
    public void showSource(String html) {
        Log.d("HTML", html);
    }
}
