/*
 * Base ListActivity for a list filled page by page from a background task. A subclass supplies the
 * layouts, loadData and onItemSelected, and binds rows as the ItemBinder. runAsyncTask(args)
 * starts a LoadTask that calls loadData off the main thread and merges the rows into items, the
 * list behind the ItemAdapter. When args[0] is "0" or "" the list is replaced; any other value
 * appends.
 */
package com.pelranex.dongbao.list;

import android.app.ListActivity;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.common.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

public abstract class AsyncListActivityPage extends ListActivity implements PullRefreshListView.OnRefreshListener, ItemBinder {

	public static AsyncImageLoader imgLoader;
	public PullRefreshListView lv;
	protected String requestType="";

	/**
	 * 设置项目布局界面
	 */
	protected abstract int getLayoutId();

	protected int getItemLayoutId() {
		return 0;
	}

	protected int getEmptyLayoutId() {
		return R.layout.foot_nodata;
	}

	protected int getMoreLayoutId() {
		return R.layout.foot_moredata;
	}

	protected String emptyMessage = "暂无";
	private int initialState = 0;
	private int pageNumber = 1;
	protected TextView emptyText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());

		imgLoader = new AsyncImageLoader(this);
		progressBar = (ProgressBar) findViewById(R.id.pbLoading);

		// The layout's list must be a PullRefreshListView, because getListView is cast to it.
		lv = (PullRefreshListView) getListView();
		lv.setOnRefreshListener(this);

		emptyText = (TextView) findViewById(R.id.resultListEmptyText);
		emptyFooter = getLayoutInflater().inflate(getEmptyLayoutId(), null);
		moreFooter = getLayoutInflater().inflate(getMoreLayoutId(), null);

		
		getListView().setOnItemClickListener(new ItemClickHandler());
	}

	/**
	 * 返回
	 */
	public void ToBack(View view) {
		if (this.loadTask != null) {
			// A cancelled AsyncTask does not call onPostExecute, so the task will not touch the
			// closing list.
			this.loadTask.cancel(true);
		}
		finish();
	}

	/**
	 * 处理载入项目数据
	 */
	protected abstract List<ListItem> loadData(String... args) throws Exception;

	/**
	 * 项目被点击时
	 */
	protected abstract void onItemSelected(ListItem item);

	protected void onTaskStart() {}
	protected void onDataLoaded(List<ListItem> dataList){}

	protected void showState(int taskState) {
		if (emptyText != null) {
			switch (taskState) {
				case 0:
					emptyText.setText(emptyMessage);
					break;
			}
		}
	}

	public void addBind(ListItem listItem, View view) {}

	@Override
	public void onRefresh(){}

	@Override
	public void onNextClick(){
		// Any attached footer, either the more footer during a load or the empty footer after the
		// last page, blocks further load-more calls.
		if (getListView().getFooterViewsCount() == 0) {
			getListView().addFooterView(this.moreFooter);
			onNext();
		}
	}

	public void onNext(){}


	public void removeFooterView(View footerView){
		getListView().removeFooterView(footerView);
	}

	protected void showEmptyFooter(){
		getListView().addFooterView(emptyFooter);
		// Passes null to onDataLoaded; handleResult then makes a second call with the empty
		// result.
		onDataLoaded(null);
	}

	protected android.widget.ProgressBar progressBar;
	protected View moreFooter;
	protected View emptyFooter;
	protected LoadTask loadTask;
	public boolean noLoding;

	public void runAsyncTask(String ...args) {
		getListView().setOnItemClickListener(new ItemClickHandler());

		// A visible progress bar means a load is running, so the new request is dropped. With
		// noLoding set the bar stays hidden, and this check lets every request through.
		if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
			return;
		}
		// args needs at least one element, and args[0] must be non-null because handleResult calls
		// equals on it.
		requestType=args[0];
		loadTask = new LoadTask();
		loadTask.execute(args);
	}

	public class LoadTask extends AsyncTask<String, Void, List<ListItem>> {

		protected void onPreExecute() {
			if (!noLoding && progressBar != null) {
				progressBar.setVisibility(View.VISIBLE);
			}
			onTaskStart();
			super.onPreExecute();
		}

		@Override
		protected List<ListItem> doInBackground(String... args) {
			return loadData(args);
		}

		protected void handleResult(List<ListItem> result) {
			// A null result means loadData threw. The error was printed, and only the loading
			// indicators and the more footer are cleared.
			if (result != null) {
				if (progressBar != null) {
					progressBar.setVisibility(View.GONE);
				}
				lv.refreshComplete();
				if(requestType.equals("0")||requestType.equals("")){
					removeFooterView(emptyFooter);
					items.clear();
					items.addAll(result);
					// ArrayAdapter keeps the items list it is given, so later addAll calls on
					// items appear after notifyDataSetChanged.
					setListAdapter(new ItemAdapter(AsyncListActivityPage.this, items, AsyncListActivityPage.this.getItemLayoutId() , AsyncListActivityPage.this));
					if (result.size() == 0) {
						showState(initialState);
					}
				}else {
					// Only a replace request sets the list adapter, so an append needs one to have
					// run first.
					if (result.size() >= 0) {
						items.addAll(result);
						((ArrayAdapter)getListAdapter()).notifyDataSetChanged();
					}
					if(result.size()==0){
						removeFooterView(moreFooter);
						showEmptyFooter();
					}
				}
				removeFooterView(moreFooter);
				onDataLoaded(result);
			} else {
				lv.refreshComplete();
				removeFooterView(moreFooter);
				if (progressBar != null) {
					progressBar.setVisibility(View.GONE);
				}
			}
		}

		protected java.util.List<ListItem> loadData(String... args) {
			List<ListItem> data = null;
			try {
				data = AsyncListActivityPage.this.loadData(args);
			} catch (Exception e) {
				e.printStackTrace();
		    }
			return data;
		}

		protected void onPostExecute(java.util.List<ListItem> result) {
			handleResult(result);
		}
	}

	private ArrayList<ListItem> items = new ArrayList<>();


	private class ItemClickHandler implements AdapterView.OnItemClickListener {

		/**
		 * 点击项目时
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The ListView's own adapter counts the pull header just as position does, so the
			// index lines up.
			ListItem item = (ListItem) getListView().getAdapter().getItem(position);
			onItemSelected(item);
		}
	}

	public void imageLoaded(ImageView imageView, Drawable drawable) {
		if (drawable != null) {
			imageView.setImageDrawable(drawable);
		}
	}
}
