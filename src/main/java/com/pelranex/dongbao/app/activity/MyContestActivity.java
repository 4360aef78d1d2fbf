/*
 * Shows one of several server-backed, paged lists: teams, races, push messages, finance orders,
 * venue or battle comments, or news. The choice comes from boolean intent extras read in initView.
 * The same flags then pick the request in loadData, the row layout in getItemLayoutId and the row
 * binding in bind. Paging state (page, firstGetTime) is written by loadData from each reply and
 * sent back on the next load, and onRefresh resets it. A separate ContestTask runs one of four
 * actions chosen by the shared mode field (like toggle, Alipay payment, post deletion, comment
 * post) and reloads the list after those that change it.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.bean.DataJSON;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.bean.MRaceBean;
import com.pelranex.dongbao.bean.MsgBean;
import com.pelranex.dongbao.bean.NewsBean;
import com.pelranex.dongbao.bean.OrderBean;
import com.pelranex.dongbao.bean.PayBean;
import com.pelranex.dongbao.bean.PayResult;
import com.pelranex.dongbao.bean.ResultJSON;
import com.pelranex.dongbao.common.ActivityNavigator;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.DateUtils2;
import com.pelranex.dongbao.common.HttpHelper;
import com.pelranex.dongbao.common.NetworkUtils;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.list.AsyncListActivityPage;
import com.pelranex.dongbao.list.ListItem;
import com.pelranex.dongbao.widget.CircleImageView;

import io.techery.properratingbar.ProperRatingBar;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class MyContestActivity extends AsyncListActivityPage {
	/**
	 * List-type flags, read once from intent extras in initView. Every branch chain in this class
	 * takes the first flag that is true, so one flag is expected per screen.
	 */
	private Boolean isTeam, isRace, isMsg, isOrder, isComment, isAllComments, isNews;
	/**
	 * Id sent as venue_id when isComment is set, or as battle_id when isAllComments is set; it is
	 * null when the extra is absent.
	 */
	private String commentId;
	/**
	 * Page number sent as "p". It is reset to 0 by onRefresh and replaced by the server's
	 * next_page after each successful paged load, so onNext always asks for whatever page the last
	 * reply named.
	 */
	private int page = 0;
	/**
	 * first_get_time from the server's last reply, sent back with every request whose page is not
	 * 0.
	 */
	private String firstGetTime = "";
	/**
	 * Last HTTP result, shared by loadData and ContestTask: in mode 0, handleResult reads the
	 * value requestData stored here.
	 */
	private ResultJSON response;
	private UserPreferences userSession;
	private ImageView lineImage;
	private LayoutInflater inflater;
	private LinearLayout.LayoutParams itemLayoutParams;
	private int screenWidth;
	/**
	 * Like-count views, matched by their tag against bbsId when a like toggle returns.
	 */
	private List<TextView> likeViews = new ArrayList<TextView>();

	/**
	 * Selects the ContestTask action: 0 like toggle, 1 Alipay payment, 2 post deletion, 3 comment
	 * post. It must be set before startTask, because both requestData and handleResult branch on
	 * it.
	 */
	private int mode = 0;
	/**
	 * True from onPreExecute until handleResult; while set, startTask does nothing, so at most one
	 * ContestTask started through it runs at a time.
	 */
	protected boolean loading;
	/**
	 * Written by requestData in mode 1 and read by handleResult in the same mode.
	 */
	PayResult payResult;
	/**
	 * Order total parsed from total_money when the pay button is tapped.
	 */
	private int payMoney = 0;
	private PayBean payBean;
	private View emptyView;
	EditText commentEdit;
	private String commentText;
	/**
	 * Post and parent ids sent with the like, delete and comment requests; each defaults to the
	 * empty string.
	 */
	private String parentId = "";
	private String bbsId = "";
	private InputMethodManager inputMethodManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userSession = UserPreferences.instance;

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		screenWidth = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		// Item size is the screen width minus 50 px, with height two fifths of that; integer
		// division runs first, so a 1080 px screen gives 1030 by 1030/5*2 = 412.
		itemLayoutParams = new LinearLayout.LayoutParams(screenWidth - 50, (screenWidth - 50) / 5 * 2);

		initView();
		// First load always asks for page 0, so no first_get_time is sent.
		runAsyncTask(String.valueOf(page));
	}

	public void initView() {
		lineImage = (ImageView) findViewById(R.id.img_line);

		// A missing extra reads as false, so a plain launch leaves every flag unset.
		isTeam = getIntent().getBooleanExtra("is_zd", false);
		isRace = getIntent().getBooleanExtra("is_ss", false);
		isMsg = getIntent().getBooleanExtra("is_msg", false);
		isOrder = getIntent().getBooleanExtra("is_dd", false);
		isComment = getIntent().getBooleanExtra("is_comment", false);
		isAllComments = getIntent().getBooleanExtra("is_comments", false);
		isNews = getIntent().getBooleanExtra("is_news", false);
		commentId = getIntent().getStringExtra("comment_id");

		// Shows a toast naming the chosen list; only the message list also makes the divider image
		// visible.
		if (isTeam) {
			ToastUtils.show(getResources().getString(R.string.wdzd), this);
		} else if (isComment || isAllComments) {
			ToastUtils.show("全部评论", this);
		} else if (isRace) {
			ToastUtils.show(getResources().getString(R.string.my_race), this);
		} else if (isMsg) {
			ToastUtils.show(getResources().getString(R.string.wdxx), this);
			lineImage.setVisibility(View.VISIBLE);
		} else if (isOrder) {
			ToastUtils.show("我的订单", this);
		} else if (isNews) {
			ToastUtils.show("更多新闻", this);
		}
	}

	public void OnBackClick(View view) {
		finish();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_mycontest;
	}

	@Override
	protected int getItemLayoutId() {
		// Same flag order as bind, so the inflated layout holds the ids bind looks up; 0 is
		// returned when no flag is set.
		return isTeam ? R.layout.item_team_list : (isRace ? R.layout.item_race_list
				: (isMsg ? R.layout.activity_my_msg_item : (isOrder ? R.layout.activity_order_item
						: ((isComment || isAllComments) ? R.layout.activity_tyq_tzxq_comment
								: (isNews ? R.layout.fragment_home_item : 0)))));
	}

	@Override
	public void onRefresh() {
		// Going back to page 0 makes loadData drop first_get_time, so the server starts the list
		// over.
		page = 0;
		runAsyncTask(String.valueOf(page));
	}

	@Override
	public void onNext() {
		// Loads the page stored by the previous loadData; with no network it only shows a toast
		// and loads nothing.
		if (NetworkUtils.isNetworkConnected(this)) {
			runAsyncTask(String.valueOf(page));
		} else {
			ToastUtils.show(this, getResources().getString(R.string.no_net));
		}
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	protected List<ListItem> loadData(String... params) throws Exception {
		// Stays empty when no flag matches.
		String url = "";

		List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();

		// Each list starts empty, so a reply with no rows yields an empty result rather than null.
		List<InfoBean> teamLists = new ArrayList<InfoBean>();
		List<InfoBean> raceList = new ArrayList<InfoBean>();
		List<InfoBean> msgList = new ArrayList<InfoBean>();
		List<InfoBean> orderList = new ArrayList<InfoBean>();
		List<InfoBean> newsList = new ArrayList<InfoBean>();
		if (isTeam) {
			url = ApiConfig.getMyTeamListUrl;
		} else if (isRace) {
			url = ApiConfig.getMyRaceListUrl;
		} else if (isMsg) {
			url = ApiConfig.getMyPushListUrl;
		} else if (isOrder) {
			url = ApiConfig.getMyFinanceOrderListUrl;
		} else if (isComment) {
			url = ApiConfig.getCommentVenueListUrl;
			// Venue comments and battle comments use different endpoints and different id
			// parameter names.
			nameValuePairs.add(new BasicNameValuePair("venue_id", commentId));
		} else if (isAllComments) {
			url = ApiConfig.getCommentBattleListUrl;
			nameValuePairs.add(new BasicNameValuePair("battle_id", commentId));
		} else if (isNews) {
			url = ApiConfig.getNewsListUrl;
		}

		// uid and token are added only when a user id is stored; otherwise the request carries no
		// login fields.
		if (!userSession.getId().equals("")) {
			nameValuePairs.add(new BasicNameValuePair("uid", userSession.getId()));
			nameValuePairs.add(new BasicNameValuePair("token", userSession.getToken()));
		}

		// Every list except teams is paged. For example, page 0 sends p=0 only; if that reply
		// gives next_page "1" and first_get_time T, the next onNext sends p=1 and
		// first_get_time=T.
		if (isRace || isMsg || isOrder || isComment || isAllComments || isNews) {
			if (page != 0) {
				nameValuePairs.add(new BasicNameValuePair("first_get_time", firstGetTime));
			}
			nameValuePairs.add(new BasicNameValuePair("p", page + ""));
		} else if (isNews) {
			nameValuePairs.add(new BasicNameValuePair("p", page + ""));
		}

		// Stored in the field as well as used here, so ContestTask may later overwrite the same
		// field.
		response = HttpHelper.request(url, nameValuePairs, this);
		// Null is returned when there is no response or any error is reported; a successful reply
		// with no rows gives an empty list.
		List<ListItem> retailists = null;

		if (response != null) {
			if (response.ret == 200) {
				// ret 200 means the HTTP call succeeded; the app-level result is the separate code
				// field, where 0 is success and anything else toasts the server's msg.
				DataJSON dataJSON = JSON.parseObject(response.data, DataJSON.class);
				if (dataJSON.code == 0) {
					if (isTeam) {
						// A bare "[]" info is skipped, leaving teamLists empty.
						if (!dataJSON.info.equals("[]")) {
							teamLists = JSON.parseArray(dataJSON.info, InfoBean.class);
						}

					} else if (isRace) {
						// Race replies are nested twice: info holds race_list, which itself holds
						// list, next_page and first_get_time.
						InfoBean raceBean = JSON.parseObject(dataJSON.info, InfoBean.class);
						InfoBean info = JSON.parseObject(raceBean.race_list, InfoBean.class);
						if (!info.list.equals("[]")) {
							raceList = info.list;
							// next_page must be numeric; otherwise parseInt throws and the
							// exception leaves loadData.
							page = Integer.parseInt(info.next_page);
							firstGetTime = info.first_get_time;
						}
					} else if (isMsg) {
						// Message replies carry list, next_page and first_get_time directly under
						// info.
						InfoBean raceBean = JSON.parseObject(dataJSON.info, InfoBean.class);
						if (raceBean.list != null) {
							msgList = raceBean.list;
							firstGetTime = raceBean.first_get_time;
							page = Integer.parseInt(raceBean.next_page);
							firstGetTime = raceBean.first_get_time;
						}
					} else if (isOrder) {
						InfoBean orderBean = JSON.parseObject(dataJSON.info, InfoBean.class);
						// Order replies are nested one level deeper, under order_list.
						orderBean = JSON.parseObject(orderBean.order_list, InfoBean.class);
						if (orderBean.list != null) {
							orderList = orderBean.list;
							firstGetTime = orderBean.first_get_time;
							page = Integer.parseInt(orderBean.next_page);
							firstGetTime = orderBean.first_get_time;
						}
					} else if (isComment || isAllComments) {
						InfoBean commentBean = JSON.parseObject(dataJSON.info, InfoBean.class);
						if (commentBean.list != null) {
							// Comments reuse teamLists, since both are bound as InfoBean.
							teamLists = commentBean.list;
							page = Integer.parseInt(commentBean.next_page);
							firstGetTime = commentBean.first_get_time;
						}
					} else if (isNews) {
						InfoBean orderBean = JSON.parseObject(dataJSON.info, InfoBean.class);
						if (orderBean.list != null) {
							newsList = orderBean.list;
							// News updates only the page; firstGetTime keeps its earlier value and
							// is still sent on later pages.
							page = Integer.parseInt(orderBean.next_page);
						}
					}
					retailists = new ArrayList<ListItem>();

					// Copies the typed rows into the ListItem list in server order.
					if (isTeam || isComment || isAllComments) {
						InfoBean bean = new InfoBean();
						for (int i = 0; i < teamLists.size(); i++) {
							retailists.add(teamLists.get(i));
						}
					} else if (isRace) {
						MRaceBean bean = new MRaceBean();
						for (int i = 0; i < raceList.size(); i++) {
							retailists.add(raceList.get(i));
						}
					} else if (isMsg) {
						MsgBean bean = new MsgBean();
						for (int i = 0; i < msgList.size(); i++) {
							retailists.add(msgList.get(i));
						}
					} else if (isOrder) {
						OrderBean bean = new OrderBean();
						for (int i = 0; i < orderList.size(); i++) {
							retailists.add(orderList.get(i));
						}
					} else if (isNews) {
						NewsBean bean = new NewsBean();
						for (int i = 0; i < newsList.size(); i++) {
							retailists.add(newsList.get(i));
						}
					}
				} else {
					retailists = null;
					ToastUtils.show(this, dataJSON.msg);

				}
			} else if (response.ret >= 500) {
				retailists = null;
				String errorMsg = getResources().getString(R.string.server_error);
				ToastUtils.show(this, errorMsg);

			} else {
				retailists = null;
				ToastUtils.show(this, "对接错误");

			}
		}
		return retailists;
	}

	@Override
	public void bind(ListItem item, View view) {
		// Branches in the same flag order as getItemLayoutId, so each view holds the fields cast
		// and filled here.
		if (isTeam) {
			final InfoBean info = (InfoBean) item;
			CircleImageView iv_icon = (CircleImageView) view.findViewById(R.id.iv_icon);
			TextView teamName = (TextView) view.findViewById(R.id.tv_name);
			TextView typeName = (TextView) view.findViewById(R.id.ydzd_item_lx);
			TextView tv_member_num = (TextView) view.findViewById(R.id.tv_member_num);
			TextView tv_area = (TextView) view.findViewById(R.id.tv_area);
			ProperRatingBar prb_score = (ProperRatingBar) view.findViewById(R.id.prb_score);
			teamName.setText(info.shortname);
			tv_member_num.setText(info.member_num);
			tv_area.setText(info.team_area);
			iv_icon.setTag(info.image);
			// Image paths in the reply are relative and are joined to apiBaseUrl.
			MyApplication.getInstance().loadImage(iv_icon, ApiConfig.apiBaseUrl + info.image);
			// cate_id "1" and "2" each get their own sport label; any other value, including an
			// unknown id, gets a generic label.
			if (info.cate_id.equals("1")) {
				typeName.setText("足球");
			} else if (info.cate_id.equals("2")) {
				typeName.setText("篮球");
			} else {
				typeName.setText("其他");
			}
			// The bean is kept on the view so the click listener reads it from the tapped view
			// rather than from the loop variable.
			view.setTag(info);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(MyContestActivity.this, TeamInfoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("ARG_TEAM_BEAN", (InfoBean) v.getTag());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			// level is parsed as an int rating and skipped when null or empty.
			if (info.level != null && !info.level.equals("")) {
				prb_score.setRating(Integer.parseInt(info.level));
			}
		} else if (isRace) {
			final InfoBean bean = (InfoBean) item;
			ImageView raceImg = (ImageView) view.findViewById(R.id.ad);
			ImageView tag = (ImageView) view.findViewById(R.id.tag);
			TextView name = (TextView) view.findViewById(R.id.name);
			TextView address = (TextView) view.findViewById(R.id.address);
			name.setText(bean.shortname);
			address.setText(bean.address);
			MyApplication.getInstance().loadImage(raceImg, ApiConfig.apiBaseUrl + bean.image_banner);
			// Status "1", "2" and "3" each pick a badge drawable; any other value leaves the tag
			// image as it was.
			switch (bean.status) {
			case "1":
				tag.setImageResource(R.drawable.bmz);
				break;
			case "2":
				tag.setImageResource(R.drawable.bsz);
				break;
			case "3":
				tag.setImageResource(R.drawable.yjs);
				break;
			}
		} else if (isMsg) {
			final InfoBean msg = (InfoBean) item;
			ImageView msg_img = (ImageView) view.findViewById(R.id.msg_img);
			TextView msg_title = (TextView) view.findViewById(R.id.msg_title);
			TextView msg_content = (TextView) view.findViewById(R.id.msg_content);
			TextView msg_time = (TextView) view.findViewById(R.id.msg_time);
			// The first two characters of msg_type select the icon; a msg_type shorter than two
			// characters makes substring throw.
			String msgTag = msg.msg_type.substring(0, 2);
			if (msgTag.equals("XT")) {
				msg_img.setImageResource(R.drawable.msg_xt);
			} else if (msgTag.equals("SS")) {
				msg_img.setImageResource(R.drawable.msg_ss);
			} else if (msgTag.equals("ZR")) {
				msg_img.setImageResource(R.drawable.msg_zr);
			} else if (msgTag.equals("BF")) {
				msg_img.setImageResource(R.drawable.msg_bf);
			} else if (msgTag.equals("ZD")) {
				msg_img.setImageResource(R.drawable.msg_zd);
			} else if (msgTag.equals("LB")) {
				msg_img.setImageResource(R.drawable.msg_lb);
			} else if (msgTag.equals("SH")) {
				msg_img.setImageResource(R.drawable.msg_sh);
			}
			view.setTag(msg);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					InfoBean msgBean = (InfoBean) v.getTag();
					// 判断msg控件显示的是哪一个类型的消息，取其中的前两个字符作为标识
					String msgTag = msgBean.msg_type.substring(0, 2);
					Intent intent = new Intent();
					// XT, ZR, BF, LB and SH open a web page built from other_id, SS opens race
					// info and ZD opens team info, both keyed by other_id. Any other prefix
					// returns without starting anything.
					switch (msgTag) {
					case "XT":
					case "ZR":
					case "BF":
					case "LB":
					case "SH":
						intent.putExtra("is_msg", true);
						intent.putExtra(UrlWebActivity.ARG_URL, ApiConfig.newsDetailUrl(msgBean.other_id));
						intent.setClass(MyContestActivity.this, UrlWebActivity.class);
						break;

					case "SS":
						intent.setClass(MyContestActivity.this, RaceInfoActivity.class);
						intent.putExtra("id", msgBean.other_id);
						break;

					case "ZD":
						intent.setClass(MyContestActivity.this, TeamInfoActivity.class);
						intent.putExtra("id", msgBean.other_id);
						break;
					default:
						return;
					}
					startActivity(intent);
				}
			});
			msg_title.setText(msg.title);
			msg_content.setText(msg.content);
			// ctime arrives as a string and must parse as an int before formatting.
			msg_time.setText(DateUtils2.formatTimestampToMinute(Integer.parseInt(msg.ctime)));
		} else if (isOrder) {// 我的订单
			final InfoBean order = (InfoBean) item;
			ImageView orderImg = (ImageView) view.findViewById(R.id.ad);
			TextView orderName = (TextView) view.findViewById(R.id.name);
			TextView status = (TextView) view.findViewById(R.id.status);
			TextView bzj = (TextView) view.findViewById(R.id.bzj);
			TextView csj = (TextView) view.findViewById(R.id.csj);
			TextView qwzf = (TextView) view.findViewById(R.id.qwzf);
			TextView yzf = (TextView) view.findViewById(R.id.yzf);
			orderName.setText(order.other_data.shortname);
			// Only "0000" makes the pay button visible and only "2001" shows the paid marker;
			// other status codes just set the text.
			if (order.status.equals("0000")) {// 未付款
				qwzf.setVisibility(View.VISIBLE);
				status.setText("未付款");
			} else if (order.status.equals("1001")) {// 待审核
				status.setText("待审核");
			} else if (order.status.equals("2001")) {// 已通过
				yzf.setVisibility(View.VISIBLE);
				status.setText("已通过");
			} else if (order.status.equals("3001")) {// 已拒绝
				status.setText("已拒绝");
			}
			bzj.setText(order.other_data.bond);
			csj.setText(order.other_data.fee);
			MyApplication.getInstance().loadImage(orderImg, ApiConfig.apiBaseUrl + order.other_data.image_banner);

			qwzf.setTag(order);
			// The tap stores the amount and pay data in fields, switches mode to 1 and starts
			// ContestTask, which performs the payment off the UI thread.
			qwzf.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					InfoBean order = (InfoBean) v.getTag();
					payMoney = Integer.parseInt(order.other_data.total_money);
					if (!order.pay_data.equals("{}")) {
						payBean = order.pay_data;
						mode = 1;
						startTask();
					}
				}
			});
		} else if (isComment || isAllComments) {// 评论
			final InfoBean bean = (InfoBean) item;
			CircleImageView userImg = (CircleImageView) view.findViewById(R.id.commemt_avator);
			TextView userNickName = (TextView) view.findViewById(R.id.commemt_nick);
			TextView userContent = (TextView) view.findViewById(R.id.commemt_content);
			// The author id travels in the tag and is read back on tap to open that user's
			// profile.
			userNickName.setTag(bean.mid);
			userNickName.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ActivityNavigator.startUserData(v.getTag().toString(),
							MyContestActivity.this);
				}
			});
			// Each field is set only when present, so a null leaves whatever the view already
			// shows.
			if (bean.avator != null) {
				ImageLoader.getInstance().displayImage(ApiConfig.apiBaseUrl + bean.avator, userImg);
			}
			if (bean.nickname != null) {
				userNickName.setText(bean.nickname);
			}
			if (bean.content != null) {
				userContent.setText(bean.content);
			}
		} else if (isNews) { // 新闻
			final InfoBean news = (InfoBean) item;
			ImageView newsImg = (ImageView) view.findViewById(R.id.fragment_home_img);
			TextView newsTitle = (TextView) view.findViewById(R.id.fragment_home_title);
			TextView newsContent = (TextView) view.findViewById(R.id.fragment_home_content);
			TextView newsTime = (TextView) view.findViewById(R.id.fragment_home_time);
			TextView newsPl = (TextView) view.findViewById(R.id.fragment_home_msg);
			TextView newsZan = (TextView) view.findViewById(R.id.fragment_home_zan);

			// News images use imageBaseUrl with a fixed upload folder, unlike the other lists,
			// which use apiBaseUrl.
			MyApplication.getInstance().loadImage(newsImg, ApiConfig.imageBaseUrl + "Uploadfile/Img/" + news.image);
			newsTitle.setText(news.title);
			newsContent.setText(news.digest);
			newsPl.setText(news.comment_num);
			newsZan.setText(news.recommend);
			newsTime.setText(DateUtils2.formatRelativeTime(news.ctime));
			// Only the news id is tagged; the tap passes it as the "id" extra to UrlWebActivity.
			view.setTag(news.id);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String id = v.getTag() + "";
					startActivity(new Intent(MyContestActivity.this, UrlWebActivity.class)
							.putExtra("id", id));
				}
			});
		}
	}

	@Override
	protected void onItemSelected(ListItem seletedItem) {
		// Only race rows react to selection here; the other lists open their targets through
		// per-row click listeners set in bind.
		if (isRace && seletedItem != null) {
			Intent intent = new Intent();
			intent.setClass(MyContestActivity.this, RaceInfoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("ARG_RACE_BEAN", seletedItem);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	protected void startTask(String... params) {
		// Calls made while a task is running are dropped, not queued.
		if (!loading) {
			new ContestTask().execute(params);
		}
	}

	/**
	 * Runs the action chosen by mode: requestData does the network or payment work in the
	 * background and returns a message, and handleResult applies the outcome on the UI thread.
	 */
	private class ContestTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return requestData(params);
		}

		@Override
		protected void onPostExecute(String result) {
			handleResult(result);
		}

		@Override
		protected void onPreExecute() {
			// The flag is set here, before the background work starts, so a second startTask in
			// the meantime is ignored.
			loading = true;
			super.onPreExecute();
		}

		protected void handleResult(String infoStr) {
			// Cleared first so that every outcome, including errors, allows the next startTask.
			loading = false;
			// Like toggle: finds the view tagged with bbsId and sets its count and icon from
			// like_num and is_like (0 or 1).
			if (mode == 0) {
				if (response != null) {
					if (response.ret == 200) {
						DataJSON dataJSON = JSON.parseObject(response.data, DataJSON.class);
						if (dataJSON.code == 0) {
							InfoBean bean = JSON.parseObject(dataJSON.info, InfoBean.class);

							for (int i = 0; i < likeViews.size(); i++) {
								if (likeViews.get(i).getTag().equals(bbsId)) {
									likeViews.get(i).setText(bean.like_num);
									if (bean.is_like == 0) {
										likeViews
												.get(i)
												.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zan_gry), null, null, null);
									} else if (bean.is_like == 1) {
										likeViews
												.get(i)
												.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zan_reds), null, null, null);
									}
								}
							}

						} else {
							String msg = dataJSON.msg;
						}
					} else if (response.ret >= 500) {
						String errorMsg = getResources().getString(R.string.server_error);
						ToastUtils.show(MyContestActivity.this, errorMsg);
					} else {
						ToastUtils.show(MyContestActivity.this, "对接错误");
					}
				} else {
					// A null response means the connection failed, and infoStr carries
					// requestData's failure message.
					ToastUtils.show(MyContestActivity.this, infoStr);
				}
			} else if (mode == 1) {
				// payResult comes from payV2 in requestData for the same mode.
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					// On success the list reloads with the page value currently stored.
					runAsyncTask(String.valueOf(page));
				} else if (TextUtils.equals(resultStatus, "8000")) {
					// 判断resultStatus 为“8000”则代表支付结果还在等待确认
					Toast.makeText(MyContestActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
				} else {
					// 其他值判断为支付失败
					Toast.makeText(MyContestActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
				}
			} else if (mode == 2) {
				// After a deletion the list restarts from page 0.
				page = 0;
				runAsyncTask(String.valueOf(page));

			} else if (mode == 3) {
				// Clears the input when present and reloads from page 0 before showing the success
				// toast.
				hideEmptyView();
				if (commentEdit != null) {
					commentEdit.setText("");
				}
				page = 0;
				runAsyncTask(String.valueOf(page));
				ToastUtils.show(MyContestActivity.this, "评论成功");
			}
		}

		/**
		 * Returns a message for handleResult, empty by default; mode 1 always returns the empty
		 * string, because its outcome is kept in payResult.
		 */
		protected String requestData(String... params) {
			String msg = "";
			if (mode == 0) {
				List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("uid", userSession.getId()));
				nameValuePairs.add(new BasicNameValuePair("token", userSession.getToken()));
				nameValuePairs.add(new BasicNameValuePair("bbs_id", bbsId));
				response = HttpHelper.request(ApiConfig.addOrDelBbsLikeUrl, nameValuePairs, MyContestActivity.this);
				if (response != null) {
					msg = response.msg;
				} else {
					msg = "服务器连接失败！";
				}
			} else if (mode == 1) {
				// The order string comes from ApiConfig using the pay data fields and payMoney. It
				// is signed there, and the signature is URL-encoded and appended as sign="..."
				// followed by the sign type.
				String orderInfo = ApiConfig.buildPayOrderInfo(payBean.account_number, payBean.title, "支付", payMoney
						+ "", payBean.out_trade_no, payBean.notify_url);
				String sign = ApiConfig.signPayInfo(orderInfo);
				try {
					// UTF-8 is always supported on Java, so the catch only logs.
					sign = URLEncoder.encode(sign, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				final String orderInfo2 = orderInfo + "&sign=\"" + sign + "\"" + "&" + ApiConfig.getSignType();
				PayTask alipay = new PayTask(MyContestActivity.this);
				// payV2 blocks until the Alipay flow ends, which is why it runs in doInBackground;
				// true asks the SDK to show its own loading indicator.
				Map<String, String> result = alipay.payV2(orderInfo2, true);
				payResult = new PayResult(result);
			} else if (mode == 2) {
				List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("uid", userSession.getId()));
				nameValuePairs.add(new BasicNameValuePair("token", userSession.getToken()));
				nameValuePairs.add(new BasicNameValuePair("bbs_id", bbsId));

				response = HttpHelper.request(ApiConfig.delBbsUrl, nameValuePairs, MyContestActivity.this);
				if (response != null) {
					msg = response.msg;
				} else {
					msg = "服务器连接失败！";
				}

			} else if (mode == 3) {
				List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("bbs_id", bbsId));
				nameValuePairs.add(new BasicNameValuePair("uid", userSession.getId()));
				nameValuePairs.add(new BasicNameValuePair("token", userSession.getToken()));
				nameValuePairs.add(new BasicNameValuePair("content", commentText));
				nameValuePairs.add(new BasicNameValuePair("parent_id", parentId));
				// The comment goes to the post in bbsId, with parentId sent unchanged.
				response = HttpHelper.request(ApiConfig.addBbsCommentUrl, nameValuePairs, MyContestActivity.this);
				if (response != null) {
					if (response.ret == 200) {
						DataJSON dataJSON = JSON.parseObject(response.data, DataJSON.class);
						if (dataJSON.code == 0) {
							msg = "";
						} else {
							msg = dataJSON.msg;
						}
					} else if (response.ret >= 500) {
						msg = getResources().getString(R.string.server_error);
					} else {
						msg = "对接错误";
					}
				}
			}

			return msg;
		}
	}

	/**
	 * Safe to call whether or not emptyView was ever assigned.
	 */
	private void hideEmptyView() {
		if (emptyView != null) {
			emptyView.setVisibility(View.GONE);
		}
	}

	/**
	 * View-click entry that only delegates to Clear, which hides the empty view.
	 */
	public void OnHideView(View v) {
		Clear();
	}

	public void Clear() {
		hideEmptyView();
	}
}
