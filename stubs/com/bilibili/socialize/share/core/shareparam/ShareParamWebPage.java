// Stand-in for BiliShareSDK (com.bilibili.socialize.share), which is not served here.
package com.bilibili.socialize.share.core.shareparam;

/** A web page to share. */
public class ShareParamWebPage extends BaseShareParam {
    public ShareParamWebPage() {
    }

    public ShareParamWebPage(String title, String content, String targetUrl) {
        this.title = title;
        this.content = content;
        this.targetUrl = targetUrl;
    }
}
