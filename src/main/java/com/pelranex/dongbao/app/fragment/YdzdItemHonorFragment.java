/*
 * Shows a team's honors in a list with pull-to-refresh. loadData sends model "honor" with the team
 * id from TeamInfoActivity. The callback replaces the adapter's data with the returned list, and
 * stops the refresh spinner on both success and error. onRefresh starts the spinner and calls
 * loadData again. The whole list arrives in one response, with no paging.
 */
package com.pelranex.dongbao.app.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.HonorAdapter;
import com.pelranex.dongbao.app.MyBaseFragment;
import com.pelranex.dongbao.app.activity.TeamInfoActivity;
import com.pelranex.dongbao.bean.HonorBean;
import com.pelranex.dongbao.net.ApiOtherFragmentServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.net.NormalResponseModel;
import com.pelranex.dongbao.widget.OwnLinearLayoutManager;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

public class YdzdItemHonorFragment extends MyBaseFragment implements SwipeRefreshLayout.OnRefreshListener{

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Created with the field so initView can attach it, and each successful load replaces its
     * contents.
     */
    private HonorAdapter adapter = new HonorAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.ydzd_item_honor;
    }

    @Override
    protected void initView() {
        super.initView();

        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new OwnLinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }


    @Override
    protected void loadData() {
        super.loadData();
        NormalCallbackImp<List<HonorBean>> listDataCallback = new NormalCallbackImp<List<HonorBean>>() {
            @Override
            public void onApiLoadSuccess(List<HonorBean> data) {
                showHonors(data);
            }


            @Override
            public void onApiLoadError(String msg) {
                super.onApiLoadError(msg);
                // The spinner is stopped on error too, so a failed refresh does not leave it
                // spinning; the list keeps its old rows.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onApiLoadSuccessResponseAll(NormalResponseModel<Object> responseModel) {
                super.onApiLoadSuccessResponseAll(responseModel);
            }

            private void showHonors(List<HonorBean> data) {
                // NormalCallbackImp's own onApiLoadSuccess runs through super before the list is
                // shown.
                super.onApiLoadSuccess(data);
                refreshLayout.setRefreshing(false);
                    adapter.setNewData(data);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }
        };

        HashMap<String, String> params = new HashMap<>();
        params.put("model","honor");
        // The cast assumes this fragment sits in a TeamInfoActivity.
        params.put("id", ((TeamInfoActivity)getActivity()).getId());
        ApiOtherFragmentServer.INSTANCE.getHonorListUrl(params,listDataCallback);





    }


    @Override
    public void onRefresh() {
        // Load-more is switched off for the duration of the refresh, the same as in the match
        // list.
        adapter.setEnableLoadMore(false);
        refreshLayout.setRefreshing(true);
        loadData();
    }
}
