/*
 * Base ListFragment for list pages. It inflates the subclass layout, then finds the pull list,
 * progress bar, empty text and footers once the activity exists. initViews runs in onCreateView
 * before any of those fields are set, while onListReady runs after them, so list setup belongs in
 * onListReady. Refresh, load-more and row binding are left to subclasses.
 */
package com.pelranex.dongbao.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.common.AsyncImageLoader;

import java.util.ArrayList;

public abstract class AsyncListFragmentPage extends ListFragment implements PullRefreshListView.OnRefreshListener, ItemBinder {

	public static AsyncImageLoader imgLoader = new AsyncImageLoader();
	public PullRefreshListView listView;
	protected String requestType="";

	/**
	 * 设置项目布局界面
	 */
	protected abstract int getLayoutId();

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root is not attached to container here; the fragment framework adds it.
		rootView=inflater.inflate(getLayoutId(),container,false);
		initViews();
		return rootView;
	}

	public void initViews() {}
	public void onListReady() {}

	protected int getEmptyLayoutId() {
		return R.layout.foot_nodata;
	}

	protected int getMoreLayoutId() {
		return R.layout.foot_moredata;
	}

	protected String emptyMessage = "没有数据";
	private int initialState = 0;
	protected TextView emptyText;

	protected View rootView;

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		progressBar = (ProgressBar) rootView.findViewById(R.id.pbLoading);
		// getListView needs the layout to hold a list with id android.R.id.list, and that list
		// must be a PullRefreshListView for this cast.
		listView =(PullRefreshListView) this.getListView();
		listView.setOnRefreshListener(this);

		emptyText = (TextView) rootView.findViewById(R.id.resultListEmptyText);
		emptyFooter = getActivity().getLayoutInflater().inflate(getEmptyLayoutId(), null);
		moreFooter = getActivity().getLayoutInflater().inflate(getMoreLayoutId(), null);

		onListReady();
	}

	protected ProgressBar progressBar;
	protected View moreFooter;
	protected View emptyFooter;

	private int pageNumber = 1;

	private ArrayList<ListItem> items = new ArrayList<>();
}
