/*
 * Binds InsuranceBean rows to the insurance_list_item layout. BaseQuickAdapter's convert hook
 * hands each row to bindInsurance, which sets nothing, so rows show the layout's defaults unless
 * bindInsurance is overridden.
 */
package com.pelranex.dongbao.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.bean.InsuranceBean;

public class InsuranceAdapter extends BaseQuickAdapter<InsuranceBean, BaseViewHolder> {
    public InsuranceAdapter() {
        super(R.layout.insurance_list_item);
    }


    protected void bindInsurance(BaseViewHolder holder, InsuranceBean bean) {
    }


    @Override
    protected void convert(BaseViewHolder helper, InsuranceBean item) {
        bindInsurance(helper, item);

    }
}
