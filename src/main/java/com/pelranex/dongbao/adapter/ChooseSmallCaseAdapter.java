/*
 * Binds each CateRaceBean to one item_smalltype row by setting only its name text; the adapter
 * keeps no state beyond the list that BaseQuickAdapter holds.
 */
package com.pelranex.dongbao.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.bean.responseBean.CateRaceBean;

/**
 * Small categories to add a race under: one row per category name, without the sign-up status
 * that RaceApplyStatusAdapter shows for the same items.
 */
public class ChooseSmallCaseAdapter extends BaseQuickAdapter<CateRaceBean, BaseViewHolder> {

    public ChooseSmallCaseAdapter() {
        super(R.layout.item_smalltype);
    }

    @Override
    protected void convert(BaseViewHolder helper, CateRaceBean item) {
        helper.setText(R.id.name, item.getName());
    }
}
