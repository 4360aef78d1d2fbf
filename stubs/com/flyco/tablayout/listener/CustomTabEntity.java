// Stand-in for the FlycoTabLayout library (com.flyco.tablayout), which is not served: a tab's title and icons.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
