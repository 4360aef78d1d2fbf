// Stand-in for the FlycoTabLayout library (com.flyco.tablayout), which is not served: tab click listener.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
