/*
 * Shows an institution's referee members in a four-column grid with a count, loaded from the
 * institution server for the institution id held by the parent fragment. initView binds the views
 * and refresh listener; loadData sends the institution id, model "member" and the current page. On
 * success the list is replaced, the count set from the list size and the next page stored; on
 * error only the spinner stops. Tapping a cell opens that member's user data by its mid.
 */
package com.pelranex.dongbao.app.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.TyjgMemberRefereeAdapter;
import com.pelranex.dongbao.app.MyBaseFragment;
import com.pelranex.dongbao.bean.TyjgMemberRefereeBean;
import com.pelranex.dongbao.bean.responseBean.TyjgMemberRefereeResponse;
import com.pelranex.dongbao.common.ActivityNavigator;
import com.pelranex.dongbao.net.ApiInstitutionServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.widget.OwnGridLayoutManager;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class TyjgMemberRefereeFragment  extends MyBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private TextView countText;
    private long startTime = System.currentTimeMillis();
    private int page = 0;
    /**
     * A single adapter holds the whole displayed list; each successful response overwrites it.
     */
    private TyjgMemberRefereeAdapter adapter = new TyjgMemberRefereeAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tyjg_referee;
    }

    @Override
    protected void initView() {
        super.initView();

        // Starting at page 0 each time the view is built makes the first request fetch the first
        // page.
        page = 0;

        countText= (TextView) rootView.findViewById(R.id.tyjg_cpcy_num);

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_institution);
        // A span count of 4 places four referees on each row.
        recyclerView.setLayoutManager(new OwnGridLayoutManager(getContext(),4));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast assumes the adapter holds referee beans; the mid is what the user-data
                // screen is given.
                ActivityNavigator.startUserData(((TyjgMemberRefereeBean)adapter.getItem(position)).getMid(), getActivity());
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();

        NormalCallbackImp callbackImp = new NormalCallbackImp<TyjgMemberRefereeResponse>() {

            @Override
            public void onApiLoadSuccess(TyjgMemberRefereeResponse response) {
                super.onApiLoadSuccess(response);

                swipeRefreshLayout.setRefreshing(false);

                // The count shows how many entries this response returned; an empty list shows
                // "0".
                countText.setText(response.getList().size()+"");

                adapter.setNewData(response.getList());
                // The stored page is sent as "p" on the next loadData, but the list is still
                // replaced rather than appended.
                page = response.getNext_page();

            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // The subscription is passed to the base fragment through addDisposable.
                addDisposable(disposable);
            }

            @Override
            public void onApiLoadError(String message) {
                super.onApiLoadError(message);
                swipeRefreshLayout.setRefreshing(false);
            }
        };


        HashMap<String, String> map = new HashMap<>();


        // The parent must be a TyjgMemberFragment or the cast throws before any request is made.
        map.put("institution_id", ((TyjgMemberFragment)getParentFragment()).institutionId);
        map.put("model", "member");
        map.put("p",page+"");

        ApiInstitutionServer.INSTANCE.getInstitutionRefereeList(map, callbackImp);

    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        // A refresh resets paging before it loads.
        page = 0;
        loadData();
    }
}
