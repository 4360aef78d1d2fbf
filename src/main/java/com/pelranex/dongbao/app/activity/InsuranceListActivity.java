/*
 * Shows insurance products in a two-column grid with pull-to-refresh; tapping a card opens
 * InsuranceActivity with the matching InsuranceBean. Rows are looked up in insuranceList by
 * adapter position, so that list must hold the same items in the same order as the adapter. A
 * refresh stops load-more on the adapter and then calls loadData.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.InsuranceAdapter;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.bean.InsuranceBean;
import com.pelranex.dongbao.widget.OwnGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class InsuranceListActivity extends MyBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout refreshLayout;  //刷新布局
    private RecyclerView recyclerView;
    private InsuranceAdapter adapter = new InsuranceAdapter();

    /**
     * Source for item clicks; insuranceList.get(position) throws IndexOutOfBoundsException if this
     * list holds fewer items than the adapter shows.
     */
    private List<InsuranceBean> insuranceList = new ArrayList<InsuranceBean>();


    @Override
    protected String getTitleText() {
        return "运动保险";
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_insurance_list;
    }

    @Override
    protected void initView() {
        super.initView();
        initHeader();
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        refreshLayout.setOnRefreshListener(this);
        // OwnGridLayoutManager with a span count of 2 lays the cards out two per row.
        recyclerView.setLayoutManager(new OwnGridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(InsuranceListActivity.this, InsuranceActivity.class);
                Bundle bundle = new Bundle();
                // InsuranceActivity reads this bean back under the same "data" key.
                bundle.putSerializable("data", insuranceList.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    public void onRefresh() {
        // Load-more is disabled and any pending load-more is marked complete before reloading, so
        // paging cannot start while the list refreshes.
        adapter.setEnableLoadMore(false);
        adapter.loadMoreComplete();
        loadData();
    }
}
