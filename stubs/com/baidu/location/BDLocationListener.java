// Stand-in for the Baidu location SDK (com.baidu.location), which is not served here.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
