/*
 * Shows an institution's members in two four-column grids, administrators and normal members, each
 * headed by a count the server supplies. loadData sends the parent fragment's institution id with
 * model "member" and no page, and one response fills both adapters. needLoad starts true and
 * becomes false once the first request ends, whether it succeeds or fails. From then on every
 * onResume calls onRefresh, so coming back to this fragment reloads both lists. A tap in either
 * grid opens that member's user data by the bean's id.
 */
package com.pelranex.dongbao.app.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.TyjgMemberPersonAdapter;
import com.pelranex.dongbao.app.MyBaseFragment;
import com.pelranex.dongbao.bean.TyjgMemberPersonBean;
import com.pelranex.dongbao.bean.responseBean.TyjgMemberPersonResponse;
import com.pelranex.dongbao.common.ActivityNavigator;
import com.pelranex.dongbao.net.ApiInstitutionServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.widget.OwnGridLayoutManager;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class TyjgMemberPersonFragment extends MyBaseFragment implements SwipeRefreshLayout.OnRefreshListener{

    private SwipeRefreshLayout swipeRefreshLayout;

    private RecyclerView adminRecyclerView;
    private RecyclerView normalRecyclerView;

    private TextView adminCountText;
    private TextView normalCountText;

    private long startTime = System.currentTimeMillis();
    private int page = 0;

    /**
     * Separate adapters keep the two member groups in independent lists, each replaced on its own
     * by a response.
     */
    private TyjgMemberPersonAdapter adminAdapter = new TyjgMemberPersonAdapter();
    private TyjgMemberPersonAdapter normalAdapter = new TyjgMemberPersonAdapter();

    /**
     * True until the first request has answered; onResume uses it to tell a first display from a
     * return to the fragment.
     */
    private boolean needLoad = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tyjg_member_person;
    }

    @Override
    protected void initView() {
        super.initView();


        adminCountText = (TextView) rootView.findViewById(R.id.tyjg_jgcy_num);
        normalCountText = (TextView) rootView.findViewById(R.id.tyjg_jghy_num);

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        adminRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_admin);
        adminRecyclerView.setLayoutManager(new OwnGridLayoutManager(getContext(), 4));
        adminRecyclerView.setAdapter(adminAdapter);
        // Both grids use the same handler body, reading getId from the tapped bean rather than the
        // mid used by the leader and referee lists.
        adminRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ActivityNavigator.startUserData(((TyjgMemberPersonBean)adapter.getItem(position)).getId(), getActivity());
            }
        });


        normalRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_normal);
        normalRecyclerView.setLayoutManager(new OwnGridLayoutManager(getContext(), 4));
        normalRecyclerView.setAdapter(normalAdapter);
        normalRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ActivityNavigator.startUserData(((TyjgMemberPersonBean)adapter.getItem(position)).getId(), getActivity());
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();

        NormalCallbackImp callbackImp = new NormalCallbackImp<TyjgMemberPersonResponse>() {

            @Override
            public void onApiLoadSuccess(TyjgMemberPersonResponse response) {
                super.onApiLoadSuccess(response);

                swipeRefreshLayout.setRefreshing(false);

                // Counts come from dedicated response fields, so they can differ from the number
                // of entries actually shown in each grid.
                adminCountText.setText(response.getAdmin_member_num()+"");
                normalCountText.setText(response.getNormal_member_num()+"");

                // setNewData replaces each grid's contents outright; nothing is kept from earlier
                // loads.
                adminAdapter.setNewData(response.getAdmin_member());
                normalAdapter.setNewData(response.getNormal_member());

                // Clearing the flag here and in the error path means a failed first load still
                // switches onResume over to refreshing.
                needLoad = false;

            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                addDisposable(disposable);
            }

            @Override
            public void onApiLoadError(String message) {
                super.onApiLoadError(message);
                swipeRefreshLayout.setRefreshing(false);
                needLoad = false;
            }
        };

        HashMap<String, String> map = new HashMap<>();


        // The cast requires the parent to be a TyjgMemberFragment, whose institutionId selects the
        // institution being shown.
        map.put("institution_id", ((TyjgMemberFragment)getParentFragment()).institutionId);
        map.put("model", "member");

        ApiInstitutionServer.INSTANCE.getInstitutionData(map, callbackImp);

    }

    @Override
    public void onResume() {
        super.onResume();
        // While the first request is still outstanding, resuming starts no extra request;
        // afterwards each resume reloads, for example after returning from a member's user-data
        // screen.
        if(!needLoad){
           onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // No page is reset here because this request carries no page parameter.
        swipeRefreshLayout.setRefreshing(true);
        loadData();
    }
}
