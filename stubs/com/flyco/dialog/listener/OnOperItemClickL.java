// Stand-in for the FlycoDialog library (com.flyco.dialog), which is not served: a list dialog's item click listener.
package com.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
