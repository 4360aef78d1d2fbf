/*
 * Shows an institution's leader members in a four-column grid with a count, fetched from the
 * institution server for the institution id held by the parent fragment. initView binds the views
 * and the refresh listener, and loadData sends the current page with the request. On success the
 * callback replaces the adapter's list, sets the count from the list size and stores the next
 * page; on error it only stops the spinner. Tapping a cell opens that member's user data by its
 * mid.
 */
package com.pelranex.dongbao.app.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.TyjgMemberLeaderAdapter;
import com.pelranex.dongbao.app.MyBaseFragment;
import com.pelranex.dongbao.bean.TyjgMemberLeaderBean;
import com.pelranex.dongbao.bean.responseBean.TyjgMemberLeaderResponse;
import com.pelranex.dongbao.common.ActivityNavigator;
import com.pelranex.dongbao.net.ApiInstitutionServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.widget.OwnGridLayoutManager;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class TyjgMemberLeaderFragment extends MyBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private TextView countText;
    private long startTime = System.currentTimeMillis();
    private int page = 0;
    private TyjgMemberLeaderAdapter adapter = new TyjgMemberLeaderAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tyjg_leader;
    }

    @Override
    protected void initView() {
        super.initView();

        // Paging restarts whenever the view is built, so the first request after it asks for page
        // 0.
        page = 0;

        countText= (TextView) rootView.findViewById(R.id.tyjg_jlcy_num);

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_institution);
        // A span count of 4 lays the members out four per row.
        recyclerView.setLayoutManager(new OwnGridLayoutManager(getContext(),4));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the adapter passed to the listener and cast to the leader
                // bean; its mid, not an id, identifies the user to open.
                ActivityNavigator.startUserData(((TyjgMemberLeaderBean)adapter.getItem(position)).getMid(), getActivity());
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();

        // The callback touches views directly, so its results depend on this fragment's views
        // still being bound when the response arrives.
        NormalCallbackImp callbackImp = new NormalCallbackImp<TyjgMemberLeaderResponse>() {

            @Override
            public void onApiLoadSuccess(TyjgMemberLeaderResponse response) {
                super.onApiLoadSuccess(response);

                swipeRefreshLayout.setRefreshing(false);

                // The count is the number of entries returned in this response, not a separate
                // server total; twelve entries show "12".
                countText.setText(response.getList().size()+"");

                adapter.setNewData(response.getList());
                // The next page is stored but the list is replaced, not appended; a refresh
                // resets paging and reloads the first page.
                page = response.getNext_page();

            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // Registering the disposable hands the subscription to the base fragment's
                // tracking.
                addDisposable(disposable);
            }

            @Override
            public void onApiLoadError(String message) {
                super.onApiLoadError(message);
                swipeRefreshLayout.setRefreshing(false);
            }
        };


        HashMap<String, String> map = new HashMap<>();


        // The cast requires this fragment to be hosted inside TyjgMemberFragment; any other parent
        // throws ClassCastException before the request is sent.
        map.put("institution_id", ((TyjgMemberFragment)getParentFragment()).institutionId);
        map.put("model", "member");
        map.put("p",page+"");

        ApiInstitutionServer.INSTANCE.getInstitutionLeaderList(map, callbackImp);

    }

    @Override
    public void onRefresh() {
        // The indicator is set on explicitly so it stays visible until the success or error
        // callback clears it.
        swipeRefreshLayout.setRefreshing(true);
        page = 0;
        loadData();
    }
}
