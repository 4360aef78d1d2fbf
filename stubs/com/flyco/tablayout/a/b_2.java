// Stand-in for the FlycoTabLayout library (com.flyco.tablayout), which is not served: OnTabSelectListener under the
// obfuscated name TeamInfoActivity uses, a() on select, b() on reselect.
package com.flyco.tablayout.a;

import com.flyco.tablayout.listener.OnTabSelectListener;

public interface b_2 extends OnTabSelectListener {
    void a(int position);

    void b(int position);

    @Override
    default void onTabSelect(int position) {
        a(position);
    }

    @Override
    default void onTabReselect(int position) {
        b(position);
    }
}
