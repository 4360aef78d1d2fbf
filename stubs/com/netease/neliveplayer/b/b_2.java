// Stand-in for the NetEase live player SDK (com.netease.neliveplayer): the row record of its
// upload_log table, which the SDK's log store a_2 fills in c().
package com.netease.neliveplayer.b;

public final class b_2 {
    /** id */
    public int a;
    /** sdkInfo */
    public String b;
    /** sdkLog */
    public String c;
    /** status */
    public int d;
    /** createTime */
    public String e;
}
