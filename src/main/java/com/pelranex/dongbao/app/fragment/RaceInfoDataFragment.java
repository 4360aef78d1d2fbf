/*
 * Supplies only the race_info_data layout id to MyBaseFragment, with no views, listeners or
 * loading of its own.
 */
package com.pelranex.dongbao.app.fragment;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyBaseFragment;

public class RaceInfoDataFragment extends MyBaseFragment {


    @Override
    protected int getLayoutId() {
        return R.layout.race_info_data;
    }
}
