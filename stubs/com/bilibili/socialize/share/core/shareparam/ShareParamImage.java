// Stand-in for BiliShareSDK (com.bilibili.socialize.share), which is not served here.
package com.bilibili.socialize.share.core.shareparam;

/** An image to share, with its title, content and link. */
public class ShareParamImage extends BaseShareParam {
    private ShareImage image;

    /** Sets the image. */
    public void a(ShareImage image) {
        this.image = image;
    }

    @Override
    public String toString() {
        return super.toString() + " image=" + (image == null ? null : image.imageUrl);
    }
}
