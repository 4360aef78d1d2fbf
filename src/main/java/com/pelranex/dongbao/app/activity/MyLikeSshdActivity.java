/*
 * Lists the live matches the user follows, one page at a time, and lets a tap on the star unfollow
 * a match. Each load goes through runAsyncTask into loadData, which posts uid, token and the
 * current page, plus first_get_time after the first page. It turns the response's list into rows
 * and keeps the server's next_page and first_get_time for the next call. bind fills each row: the
 * star starts FavoriteTask to remove that match, and the row opens SshdItemActivity with its
 * InfoBean. A successful removal sets page back to 0 and reloads; loading keeps a second removal
 * from starting while one runs.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.bean.DataJSON;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.bean.ResultJSON;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.DateUtils2;
import com.pelranex.dongbao.common.HttpHelper;
import com.pelranex.dongbao.common.NetworkUtils;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.list.AsyncListActivityPage;
import com.pelranex.dongbao.list.ListItem;
import com.pelranex.dongbao.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 我的关注-实时列表
 */
public class MyLikeSshdActivity extends AsyncListActivityPage {

	/**
	 * Provides uid and token for both the list request and the removal request.
	 */
	private UserPreferences userInfo;

	/**
	 * Page sent as "p"; 0 is the first page. It is replaced by the server's next_page after each
	 * parsed list, and reset to 0 on refresh and after a removal.
	 */
	private int page = 0;

	/**
	 * first_get_time from the last parsed list; it is sent only when page is not 0.
	 */
	private String firstGetTime;
	
	/**
	 * True from FavoriteTask.onPreExecute until showResult starts.
	 */
	protected boolean loading;

	private ResultJSON listResult;
	/**
	 * Set by requestFavorite on the task's background thread and read by showResult once the task
	 * completes.
	 */
	private ResultJSON favoriteResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ToastUtils.setPageTitle("我的关注", this);
	
		userInfo = UserPreferences.instance;

		initView();
	}

	public void initView() {
		//首页
		String url = String.valueOf(page);
		// loadData reads the page field itself; the string passed here is not used by it.
		runAsyncTask(url);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_licksshd;
	}
	
	@Override
	protected int getItemLayoutId() {
		return R.layout.item_race_interactive;
	}

	@Override
	public void onRefresh() {
		// Starting again from 0 also means first_get_time is left out of the next request.
		page = 0;
		String url = String.valueOf(page);
		runAsyncTask(url);
	}
	
	@Override
	public void onNext() {
		// Only loading further pages checks the network first; a refresh requests without
		// checking.
		if (NetworkUtils.isNetworkConnected(MyLikeSshdActivity.this)) {
			String url = String.valueOf(page);
			runAsyncTask(url);
		}else {
			ToastUtils.showToast(MyLikeSshdActivity.this, MyLikeSshdActivity.this
					.getResources().getString(R.string.no_net));
		}
	}

	@Override
	protected List<ListItem> loadData(String... str) throws Exception {
		List<InfoBean> datalist=new ArrayList<>();
		InfoBean info = null;
		List<ListItem> itemList=null;
		
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("uid", userInfo.getId()));
		pairs.add(new BasicNameValuePair("token", userInfo.getToken()));
		pairs.add(new BasicNameValuePair("p", page + ""));
		if (page != 0) 
			pairs.add(new BasicNameValuePair("first_get_time", firstGetTime));
		
		listResult = HttpHelper.request(
				ApiConfig.getRaceEventLikeListUrl, pairs, this);

		if (null != listResult) {
			if (listResult.ret == 200) {
				// 2.1、一级界面data返回结果公共参数code，msg，data
				DataJSON dataJSON = JSON.parseObject(listResult.data,
						DataJSON.class);
				// 2.2、接口调用成功
				if (dataJSON.code == 0) {
					// 2.2.1、获取本级界面业务数据
					info = JSON.parseObject(dataJSON.info, InfoBean.class);
					System.out.println(" info  " + info);
					System.out.println(" info.list  " + info.list);
					// 2.2.2、业务参数解析
					if (info.list != null) {
						datalist = (List<InfoBean>) info.list;
						// A next_page that is not a whole number throws NumberFormatException out
						// of loadData.
						page = Integer.parseInt(info.next_page);
						firstGetTime = info.first_get_time;
					}
					itemList = new ArrayList<>();
					info = new InfoBean();
					// Each InfoBean is cast to ListItem, so the list type must implement it.
					for (int i = 0; i < datalist.size(); i++) {
						info = datalist.get(i);
						itemList.add((ListItem) info);
					}
				} else {
					// 2.3、接口调用失败
					ToastUtils.showToast(MyLikeSshdActivity.this, dataJSON.msg);
				}
			} else if (listResult.ret >= 500) {
				// 3.1、服务器罢工提示
				String msg = this.getResources().getString(
						R.string.server_error);
				ToastUtils.showToast(MyLikeSshdActivity.this, msg);
			} else {
				// 3.2、客户端请求情况
				ToastUtils.showToast(MyLikeSshdActivity.this, "对接错误");
			}
		}

		return itemList;

	}

	@Override
	public void bind(final ListItem item, View view) {
		InfoBean bean = (InfoBean) item;
		
		TextView xml = (TextView) view.findViewById(R.id.name);
		ImageView mStar = (ImageView) view.findViewById(R.id.star_img);
		TextView mRaceStartTime = (TextView) view.findViewById(R.id.sshd_start_time);
		TextView mTime = (TextView) view.findViewById(R.id.timelong);
		
		CircleImageView mZhuTeamHead = (CircleImageView) view.findViewById(R.id.zhu_head);
		CircleImageView mKeTeamHead = (CircleImageView) view.findViewById(R.id.ke_head);
		TextView mZhuName = (TextView) view.findViewById(R.id.zhu_name);
		TextView mKeName = (TextView) view.findViewById(R.id.ke_name);
		TextView mZhuScroe = (TextView) view.findViewById(R.id.zhu_score);
		TextView mKeScroe = (TextView) view.findViewById(R.id.ke_score);
		
		ImageView red = (ImageView)view. findViewById(R.id.g_red);
		RelativeLayout mainItemLayout = (RelativeLayout) view.findViewById(R.id.sshd_main_item);
		
		MyApplication.getInstance().loadImage(mZhuTeamHead, bean.team1_image);
		MyApplication.getInstance().loadImage(mKeTeamHead, bean.team2_image);
		
		// The row's tag carries the bean so the click listener below reads the bean currently
		// bound to this recycled view.
		mainItemLayout.setTag(bean);
		// On the first bind of this view the original drawable is saved in its tag, so it can be
		// restored after a row that showed the "vs" image is reused.
		if (red.getTag() == null) red.setTag(red.getDrawable());

		// A consume_time of 0 hides both scores and shows "vs"; any other value shows the scores
		// with the saved image.
		if (0 == bean.consume_time) {
			mZhuScroe.setVisibility(View.GONE);
			mKeScroe.setVisibility(View.GONE);
			red.setImageResource(R.drawable.vs);
		}else{
			mZhuScroe.setVisibility(View.VISIBLE);
			mKeScroe.setVisibility(View.VISIBLE);
			red.setImageDrawable((Drawable) red.getTag());
			mZhuScroe.setText(bean.team1_score);
			mKeScroe.setText(bean.team2_score);
		}
		
		// For example, a consume_time of 37 is shown as "37'".
		mTime.setText(bean.consume_time + "'");

		xml.setText(bean.race_name);
		mZhuName.setText(bean.team1_shortname);
		mKeName.setText(bean.team2_shortname);
		
		// start_time holds whole seconds as text; a value that is not a number throws here.
		mRaceStartTime.setText(DateUtils2.formatSecondsAsDate(Integer.parseInt(bean.start_time)));
			
		// Every row in this list is followed, so the star is always yellow; its tag holds the bean
		// for the listener.
		mStar.setImageResource(R.drawable.star_yellow);
		mStar.setTag(bean);
		mStar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InfoBean bean = (InfoBean) v.getTag();
				// The task takes the tapped item's id as its argument.
				submitFavorite(bean.id);
			}
		});
		
		// Opens SshdItemActivity with the row's bean under the key "info".
		mainItemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MyLikeSshdActivity.this, SshdItemActivity.class);
				Bundle bundle = new Bundle(); 
				InfoBean mInfo = (InfoBean) v.getTag();
				bundle.putSerializable("info",mInfo); 
				intent.putExtras(bundle); 
				startActivity(intent);
			}
		});
	}
	
	@Override
	protected void onItemSelected(ListItem item) {
	}

	public void OnBackClick(View v){
		this.finish();
	}
	
	/**
	 * A tap while a removal is running is dropped, not queued.
	 */
	protected void submitFavorite(final String... params) {
		if (!loading) {
			new FavoriteTask().execute(params);
		}
	}
	private class FavoriteTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			return requestFavorite(params);
		}

		@Override
		protected void onPostExecute(String result) {
			showResult(result);
		}

		@Override
		protected void onPreExecute() {
			loading = true;
			super.onPreExecute();
		}

		/**
		 * Clears loading first, then branches on favoriteResult. A null result shows msg, which is
		 * then the connection-failure text from requestFavorite. A ret of 500 or more shows the
		 * server error, any other non-200 ret shows a generic error, and success toasts and
		 * reloads.
		 */
		protected void showResult(String msg) {
			loading = false;
			if (null != favoriteResult) {
				if (favoriteResult.ret == 200) {
					// 2.1、一级界面data返回结果公共参数code，msg，data
					DataJSON dataJSON = JSON.parseObject(favoriteResult.data,
							DataJSON.class);
					// 2.2、接口调用成功
					if (dataJSON.code == 0) {
						// 2.2.1、获取本级界面业务数据
						ToastUtils.showToast(MyLikeSshdActivity.this, "操作成功");
						// Reloading from page 0 rebuilds the list so the unfollowed match
						// disappears.
						page = 0;
						String url = String.valueOf(page);
						runAsyncTask(url);
					} else {
						// 2.3、接口调用失败
						msg = dataJSON.msg;
					}
				} else if (favoriteResult.ret >= 500) {
					// 3.1、服务器罢工提示
					String error = MyLikeSshdActivity.this.getResources()
							.getString(R.string.server_error);
					ToastUtils.showToast(MyLikeSshdActivity.this, error);
				} else {
					// 3.2、客户端请求情况
					ToastUtils.showToast(MyLikeSshdActivity.this, "对接错误");
				}
			} else {
				ToastUtils.showToast(MyLikeSshdActivity.this, msg);
			}
		}

		protected String requestFavorite(String... params) {
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("uid", userInfo.getId()));
			pairs.add(new BasicNameValuePair("token", userInfo.getToken()));
			// params[0] is the id of the match whose star was tapped.
			pairs.add(new BasicNameValuePair("race_schedule_id", params[0]));
		
			String url =  ApiConfig.delRaceEventLikeUrl;
			
			favoriteResult = HttpHelper.request(url, pairs,
					MyLikeSshdActivity.this);
			// Kept as the result when no response came back; otherwise the server's msg replaces
			// it.
			String result = "服务器连接失败！";
			if (null != favoriteResult) {
				result = favoriteResult.msg;
			}
			return result;
		}

	}
}
