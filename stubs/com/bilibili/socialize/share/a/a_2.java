// Stand-in for BiliShareSDK (com.bilibili.socialize.share), which is not served here.
package com.bilibili.socialize.share.a;

/** Base of an image downloader (AbsImageDownloader; callers use the obfuscated names). */
public abstract class a_2 {
    /** Downloads the image at url into filePath, telling the listener how it goes. */
    protected abstract void a(String url, String filePath, d_2.a_2 listener);
}
