// Stand-in for BiliShareSDK (com.bilibili.socialize.share), which is not served here.
package com.bilibili.socialize.share.a;

/** The SDK's image downloader type (IImageDownloader; callers use the obfuscated names). */
public interface d_2 {
    /** Told how an image download goes (OnImageDownloadListener). */
    interface a_2 {
        /** The download starts. */
        void a();

        /** The image is saved at filePath. */
        void a(String filePath);

        /** The image at url could not be had. */
        void b(String url);
    }
}
