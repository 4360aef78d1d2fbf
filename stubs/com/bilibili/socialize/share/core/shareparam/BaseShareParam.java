// Stand-in for BiliShareSDK (com.bilibili.socialize.share), which is not served here.
package com.bilibili.socialize.share.core.shareparam;

/** What is shared: title, content and the link it points to. */
public abstract class BaseShareParam {
    protected String title;
    protected String content;
    protected String targetUrl;

    /** Sets the content. */
    public void a(String content) {
        this.content = content;
    }

    /** Sets the title. */
    public void b(String title) {
        this.title = title;
    }

    /** Sets the link. */
    public void c(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " title=" + title + " content=" + content + " targetUrl=" + targetUrl;
    }
}
