// Stand-in for BiliShareSDK (com.bilibili.socialize.share), which is not served here.
package com.bilibili.socialize.share.core.shareparam;

/** An image to share, given by its link. */
public class ShareImage {
    final String imageUrl;

    public ShareImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
