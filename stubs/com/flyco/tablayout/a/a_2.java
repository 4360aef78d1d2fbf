// Stand-in for the FlycoTabLayout library (com.flyco.tablayout), which is not served: CustomTabEntity under the
// obfuscated name TeamInfoActivity uses, a() title, b() selected icon, c() unselected icon.
package com.flyco.tablayout.a;

import com.flyco.tablayout.listener.CustomTabEntity;

public interface a_2 extends CustomTabEntity {
    String a();

    int b();

    int c();

    @Override
    default String getTabTitle() {
        return a();
    }

    @Override
    default int getTabSelectedIcon() {
        return b();
    }

    @Override
    default int getTabUnselectedIcon() {
        return c();
    }
}
