// Stand-in for BiliShareSDK (com.bilibili.socialize.share), which is not served here.
package com.bilibili.socialize.share.core;

/** Where content is shared to (the SDK's SocializeMedia; callers use this obfuscated name). */
public enum c_2 {
    /**
     * Only COPY and GENERIC exist here; SocializeMedia also names social apps such as WeChat and
     * QQ.
     */
    COPY, GENERIC
}
