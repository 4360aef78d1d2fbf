/*
 * Shows a paged news list with pull-to-refresh and load-more on a BaseQuickAdapter. initData reads
 * the news type and race id from the arguments. Each time the fragment becomes visible after
 * setup, onRefresh resets page to 0 and calls loadNews. Only the race type sends a request. The
 * shared page field decides whether a response replaces or extends the list, and the server's
 * next_page then becomes the next request's page.
 */
package com.pelranex.dongbao.app.fragment

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelranex.dongbao.R
import com.pelranex.dongbao.adapter.NewsListAdapter
import com.pelranex.dongbao.app.MyBaseFragment
import com.pelranex.dongbao.bean.responseBean.NewsListResponse
import com.pelranex.dongbao.net.ApiRaceServer
import com.pelranex.dongbao.net.NormalCallbackImp
import com.pelranex.dongbao.widget.OwnLinearLayoutManager
import io.reactivex.disposables.Disposable

class NewsListFragment : MyBaseFragment(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Load-more is switched off during a refresh so a scroll can't start a second request for
     * another page. It is switched back on in handleNews or loadFailed.
     */
    override fun onRefresh() {
        page = 0
        newsAdapter.setEnableLoadMore(false)
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = true
        loadNews()
    }

    /**
     * Callers build the argument bundle with newsTypeKey and raceIdKey, and pick a type with
     * defaultType (0) or raceType (1).
     */
    companion object {
        private const val NEWS_TYPE_KEY = "NEWS_TYPE"
        private const val DEFAULT_TYPE = 0
        fun newsTypeKey() = NEWS_TYPE_KEY
        fun defaultType() = DEFAULT_TYPE
        fun raceType() = RACE_TYPE
        fun raceIdKey() = RACE_ID_KEY
        private const val RACE_TYPE = 1
        private const val RACE_ID_KEY = "ARG_RACE_ID"

    }

    /**
     * Stays at the default type when there are no arguments, and for that type loadNews sends no
     * request.
     */
    private var newsType: Int = defaultType()
    private var raceId : String = ""
    override fun onVisible() {
        super.onVisible()
        // Refreshes only once isPrepared is true. Every later return to visible restarts the list
        // from page 0.
        if (isPrepared)
            onRefresh()
    }

    /**
     * The page to request next. Page 0 marks the first page, so its response replaces the adapter
     * data.
     */
    private var page : Int = 0
    override fun getLayoutId(): Int = R.layout.layout_refresh_recycler
    val newsAdapter = NewsListAdapter()
    override fun initData() {
        super.initData()
        val bundle = arguments
        if (bundle != null) {
            newsType = bundle.getInt(newsTypeKey(), defaultType())
        }
        // The race type needs a race id string in the arguments; a missing bundle or id throws
        // here.
        if (newsType == raceType())
            raceId = bundle!!.getString(raceIdKey())!!
        page = 0
    }

    override fun initView() {
        super.initView()
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener(this)
        requireView().findViewById<RecyclerView>(R.id.recycler).adapter = newsAdapter
        requireView().findViewById<RecyclerView>(R.id.recycler).layoutManager = OwnLinearLayoutManager(mActivity)
    }

    fun loadNews(){
        // The listener is set again on every call and simply requests the current page.
        newsAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener{
            override fun onLoadMoreRequested() {
                loadNews()
            }

        })
        val c = object : NormalCallbackImp<Any?>(){

            override fun onSubscribe(d: Disposable) {
                addDisposable(d)
            }

            override fun onApiLoadError(msg: String) {
                loadFailed()
            }

            override fun onApiLoadSuccess(o: Any?) {
                handleNews(o as NewsListResponse?)
            }

            fun handleNews(response: NewsListResponse?) {
                // Both the refresh spinner and the load-more footer are stopped before the new
                // data is applied.
                requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
                newsAdapter.loadMoreComplete()
                newsAdapter.setEmptyView(R.layout.view_empty,requireView().findViewById<RecyclerView>(R.id.recycler))
                if (response != null) {
                    newsAdapter.setEnableLoadMore(true)
                    // Example: after a refresh page is 0, so the list is replaced. If the server
                    // answers next_page 2, page becomes 2 and the next load-more appends.
                    if (page == 0)
                        newsAdapter.setNewData(response.list)
                    else
                        newsAdapter.addData(response.list)
                    page = response.next_page
                    // Example: 7 items with next_page 3 still ends paging, because 7 < 10. Passing
                    // false keeps the end footer visible.
                    if (response.next_page == 0 || response.list.size < 10)
                        newsAdapter.loadMoreEnd(false)
                }
            }

        }

        if(newsType == raceType())
            ApiRaceServer.getRaceNewsList(raceId,page,c)
    }

    /**
     * Page is left unchanged, so the retry footer from loadMoreFail requests the same page again.
     */
    private fun loadFailed(){
        newsAdapter.setEnableLoadMore(true)
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
        newsAdapter.loadMoreComplete()
        newsAdapter.loadMoreFail()
    }

}
