/*
 * Shows a paged list of races in one category and opens a race's detail screen on tap. onCreate
 * reads race_id, cate_name_id and cate_name from the intent, then starts page 0 through
 * runAsyncTask. loadData builds the request, calls HttpHelper, unpacks the nested JSON into
 * MRaceBean rows and advances pageNum to the server's next_page. bind fills each row.
 * onActivityResult reloads from page 0 when the apply screen asks for a refresh or a search
 * returns a keyword.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.bean.DataJSON;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.bean.MRaceBean;
import com.pelranex.dongbao.bean.RaceBean;
import com.pelranex.dongbao.bean.ResultJSON;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.HttpHelper;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.common.NetworkUtils;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.list.AsyncListActivityPage;
import com.pelranex.dongbao.list.ListItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 分类赛事列表
 */
public class BigItemActivity extends AsyncListActivityPage {
	/**
	 * The page to request next; it is reset to 0 for a fresh load and replaced by next_page after
	 * each non-empty reply.
	 */
	private int pageNum = 0;
	private int screenWidth;
	private LinearLayout.LayoutParams itemLayoutParams;
	private UserPreferences userSession;
	private int status = 0;

	/**
	 * first_get_time from the latest non-empty reply, sent back on later pages.
	 */
	private String firstGetTime = "";
	private String title = "";
	private String subtitle = "";
	/**
	 * Empty until a search result arrives in onActivityResult, and it is only sent when non-empty.
	 */
	private String keyword = "";
	private String raceId = "";
	private String cateNameId = "";
	private String cateName = "";

	public String name;

	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userSession = UserPreferences.instance;
	 

		@SuppressWarnings("deprecation")
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		// Each row is screenWidth minus 50 wide and two fifths of that tall, using integer
		// division: a 1080-pixel screen gives 1030 by 412 (1030 / 5 = 206, times 2).
		itemLayoutParams = new LinearLayout.LayoutParams((screenWidth - 50),
				((screenWidth - 50) / 5) * 2);

		// initView must run first, so raceId and cateNameId are set before the first request is
		// built.
		initView();
		pageNum = 0;
		runAsyncTask(String.valueOf(pageNum));

		

	}

	public void initView() {
 
		raceId = getIntent().getStringExtra("race_id");
		cateNameId = getIntent().getStringExtra("cate_name_id");
		cateName = getIntent().getStringExtra("cate_name");
	 
	}

	/** 返回 */
	public void OnBackClick(View view) {
		finish();
	}

	/** 我要申请 */
	public void OnAddSSClick(View view) {
		// An empty id is treated as logged out and opens login instead of the apply screen.
		if (userSession.getId().equals("")) {
			startActivity(new Intent(BigItemActivity.this, LoginActivity.class));
		} else {
			// Uses request code 0; the apply screen's result comes back through onActivityResult,
			// where a refresh action reloads the list.
			startActivityForResult(new Intent(BigItemActivity.this,
							HdssAddSmallTypeActivity.class)
							.putExtra("cate_name_id", cateNameId)
							.putExtra("cate_name", cateName)
							.putExtra("race_id", raceId).putExtra("isSmall", true),
					0);
		}
	}


    @Override
    protected int getLayoutId() {
        return R.layout.activity_hdss_bigitem;
    }

    @Override
	protected int getItemLayoutId() {
		return R.layout.item_race_list;
	}

	@Override
	public void onRefresh() {
		pageNum = 0;
		runAsyncTask(String.valueOf(pageNum));
	}

	@Override
	public void onNext() {
		// pageNum already holds next_page from the last reply, so this fetches the following page;
		// with no network, only a toast is shown.
		if (NetworkUtils.isNetworkAvailable(this))
			runAsyncTask(String.valueOf(pageNum));
		else
			ToastUtils.show(this, getResources().getString(R.string.no_net));
	}

	private ResultJSON resultJson;

	@Override
	protected List<ListItem> loadData(String... params) throws Exception {
		List<ListItem> list = new ArrayList<ListItem>();
		List<MRaceBean> beanAll = new ArrayList<MRaceBean>();
		List<NameValuePair> reqParams = new ArrayList<NameValuePair>();
		// uid and token are sent only when the stored id is non-empty.
		if (!userSession.getId().equals("")) {
			reqParams.add(new BasicNameValuePair("uid", userSession.getId()));
			reqParams.add(new BasicNameValuePair("token", userSession
					.getToken()));
		}
		if (!keyword.equals("")) {
			reqParams.add(new BasicNameValuePair("keyword", keyword));
		}
		// Later pages send firstGetTime twice, as first_get_time and as ctime; page 0 sends
		// neither.
		if (pageNum != 0)
			reqParams.add(new BasicNameValuePair("first_get_time", firstGetTime));
		System.out.print("_status===" + status);
		reqParams.add(new BasicNameValuePair("status", status + ""));
		reqParams.add(new BasicNameValuePair("page", pageNum + ""));
		reqParams.add(new BasicNameValuePair("race_id", raceId));
		reqParams.add(new BasicNameValuePair("cate_name_id", cateNameId));
		if (pageNum != 0)
			reqParams.add(new BasicNameValuePair("ctime", firstGetTime));

		resultJson = HttpHelper.request(ApiConfig.getRaceParticularRaceListUrl, reqParams,
				BigItemActivity.this);

		if (resultJson != null) {
			// ret 200 goes on to parsing, 500 and above shows server_error, and any other value
			// shows the generic 对接错误 toast. Every failure path returns null instead of an empty
			// list, and a null resultJson returns null with no toast.
			if (resultJson.ret == 200) {
				DataJSON dataJSON = null;
				dataJSON = JSON.parseObject(resultJson.data, DataJSON.class);
				// data is parsed into a DataJSON whose code 0 means success. Its info field is
				// parsed again into InfoBean, and race_list inside that is one more JSON string
				// holding list, next_page and first_get_time.
				if (dataJSON.code == 0) {
					InfoBean infoBean = JSON.parseObject(dataJSON.info,
							InfoBean.class);
					String raceAll = JSON.parseObject(infoBean.race_list)
							.getString("list");
					// A list string of exactly [] skips parsing and leaves pageNum and
					// firstGetTime unchanged, so an empty list is returned. next_page is applied
					// only when it is present.
					if (!raceAll.equals("[]")) {
						beanAll = JSON.parseArray(raceAll, MRaceBean.class);
						if (JSON.parseObject(infoBean.race_list).getString(
								"next_page") != null)
							pageNum = Integer
									.parseInt(JSON
											.parseObject(infoBean.race_list)
											.getString("next_page"));
						firstGetTime = JSON.parseObject(infoBean.race_list)
								.getString("first_get_time");
					}

					list = new ArrayList<ListItem>();
					MRaceBean raceBean = new MRaceBean();
					for (int i = 0; i < beanAll.size(); i++) {
						raceBean = beanAll.get(i);
						list.add(raceBean);
					}
				} else {
					// A non-zero code shows the server's msg and returns null.
					ToastUtils
							.show(BigItemActivity.this, dataJSON.msg);
					list = null;
					return list;
				}

			} else if (resultJson.ret >= 500) {
				ToastUtils.show(BigItemActivity.this, getResources().getString(
						R.string.server_error));
				list = null;

				return list;

			} else {
				ToastUtils.show(BigItemActivity.this, "对接错误");
				list = null;
				return list;
			}
		} else{
			list = null;
			return list;
		}

		return list;
	}

	@Override
	public void bind(final ListItem item, View itemView) {
		MRaceBean raceBean = (MRaceBean) item;
		TextView nameTextView, addressTextView;
		ImageView adImageView, tagImageView;
		adImageView = (ImageView) itemView.findViewById(R.id.ad);
		tagImageView = (ImageView) itemView.findViewById(R.id.tag);
		nameTextView = (TextView) itemView.findViewById(R.id.name);
		addressTextView = (TextView) itemView.findViewById(R.id.address);
		FrameLayout imgLayout = (FrameLayout) itemView.findViewById(R.id.img_bg);
		imgLayout.setLayoutParams(itemLayoutParams);
		// cate_id 1 labels the row 足球, 2 labels it 篮球, and any other value labels it 其他, followed
		// by the short name.
		if (raceBean.getCate_id().equals("1")) {
			nameTextView.setText("足球　　" + raceBean.getShortname());
		} else if (raceBean.getCate_id().equals("2")) {
			nameTextView.setText("篮球　　" + raceBean.getShortname());
		} else {
			nameTextView.setText("其他　　" + raceBean.getShortname());
		}
		addressTextView.setText(raceBean.getAddress());
		MyApplication.getInstance().loadImage(adImageView,
				ApiConfig.apiBaseUrl + raceBean.getImage_banner());
		// Status 1, 2 and 3 each pick a tag drawable; any other status leaves the tag ImageView as
		// it was.
		switch (raceBean.getStatus()) {
		case 1:
			tagImageView.setImageResource(R.drawable.bmz);
			break;
		case 2:
			tagImageView.setImageResource(R.drawable.bsz);
			break;
		case 3:
			tagImageView.setImageResource(R.drawable.yjs);
			break;
		default:
			break;
		}
		// The click listener reads the bean back from the clicked view's tag rather than capturing
		// it.
		itemView.setTag(raceBean);
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(BigItemActivity.this, RaceInfoActivity.class);
				Bundle bundle = new Bundle();
				// RaceInfoActivity reads the bean as an MRaceBean.
				bundle.putSerializable("ARG_RACE_BEAN", (MRaceBean) v.getTag());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onItemSelected(ListItem item) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 0 is the value of Activity.RESULT_CANCELED, so a plain back press also lands here; only
		// an intent whose action is refresh triggers the reload.
		if (resultCode == 0) {
			if (data != null && data.getAction() != null
					&& data.getAction().toString().equals("refresh")) {
				pageNum = 0;
				runAsyncTask(String.valueOf(pageNum));
			}
		} else if (resultCode == 1) // 搜索
		{
			// A search result with a non-empty k extra becomes the keyword and the list restarts
			// at page 0, so later pages keep filtering by that keyword.
			if (data != null && !data.getStringExtra("k").equals("")) {
				keyword = data.getStringExtra("k");
				pageNum = 0;
				runAsyncTask(String.valueOf(pageNum));
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
