/*
 * Shows one team's member list for a match schedule and posts per-member event actions to the
 * server. Each member gets one row whose action buttons depend on the "flag", "jiaoqiu" and "jq"
 * extras. A button click stores the member, a request type and sometimes a score in fields, then
 * calls startLoading. loadInBackground reads those fields to choose the endpoint and parameters,
 * and onDataLoaded either builds the rows (type 0) or shows the server message and closes the
 * screen. The list comes from the team cache in SshdCpRadioOneFragment when present, and from the
 * server otherwise.
 */
package com.pelranex.dongbao.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.app.fragment.SshdCpRadioOneFragment;
import com.pelranex.dongbao.bean.DataJSON;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.bean.MessageBean;
import com.pelranex.dongbao.bean.ResultJSON;
import com.pelranex.dongbao.common.AsyncActivity;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.HttpHelper;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.widget.CircleImageView;
import com.pelranex.dongbao.widget.ConfirmDialog2;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Relies on AsyncActivity to call loadInBackground off the UI thread after startLoading, then pass
 * its returned string to onDataLoaded; an empty string means success.
 */
public class TyqCpCzActivity extends AsyncActivity {

	/**
	 * Kept after onCreate because click handlers read "jiaoqiu" and "jq" from it again at click
	 * time.
	 */
	Bundle intentExtras;
	/**
	 * Picks both the cached list and, in requests, team1_id/team2_id and team_type "1"/"2".
	 */
	private Boolean isTeam1;
	/**
	 * Set by loadInBackground and read by onDataLoaded; dataResponse is only reassigned when ret
	 * is 200.
	 */
	private ResultJSON response;
	private DataJSON dataResponse;
	private UserPreferences userSession;
	private LayoutInflater inflater;
	private List<MessageBean> messages;
	private LinearLayout itemContainer;
	/**
	 * Copied from the "flag" extra; values 0 to 4 each reveal one button set per row, and any
	 * other value reveals none of them.
	 */
	private int viewType = 0;
	/**
	 * 0 fetches members; 1 to 7 each map to one action endpoint in loadInBackground. It must be
	 * set before startLoading, because the background step reads it.
	 */
	private int requestType = 0;
	/**
	 * The member whose button was tapped, recovered from that button's tag.
	 */
	private MessageBean selectedMessage;
	private InfoBean scheduleInfo;
	/**
	 * Sent only with request types 6 and 7; the handlers set it to "-1", "0", "1", "2" or "3".
	 */
	private String score = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userSession = UserPreferences.instance;
		// getExtras() is dereferenced directly, so the starting intent must carry extras including
		// "getinfo".
		intentExtras=getIntent().getExtras();
		scheduleInfo = (InfoBean) intentExtras.getSerializable("getinfo");
		inflater=(LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		isTeam1=intentExtras.getBoolean("team1", false);
		viewType = intentExtras.getInt("flag", 0);
		// Must run before any rows are added, since both row-building paths append to
		// itemContainer.
		initContainer();

		if(isTeam1) {
			messages=SshdCpRadioOneFragment.getTeam1CastList();
		} else {
			messages=SshdCpRadioOneFragment.getTeam2CastList();
		}
		// A null cache triggers a type 0 fetch. An empty list shows no rows and sends no request.
		if(messages == null){
			requestType = 0;
			startLoading();
		} else if(messages.size()>0){
			for(int i=0;i<messages.size();i++){
				View view = inflater.inflate(R.layout.activity_tyq_cp_cz_item, null);
				CircleImageView head=(CircleImageView) view.findViewById(R.id.head);
				TextView fg_bh=(TextView) view.findViewById(R.id.fg_bh);
				TextView nick=(TextView) view.findViewById(R.id.nick);
				LinearLayout linear_jinqiu=(LinearLayout) view.findViewById(R.id.linear_jinqiu);
				TextView hup_tag=(TextView) view.findViewById(R.id.hup_tag);
				TextView hop_tag=(TextView) view.findViewById(R.id.hop_tag);
				TextView fg_tag=(TextView) view.findViewById(R.id.fg_tag);
				TextView wj_tag=(TextView) view.findViewById(R.id.wj_tag);
				TextView yf_tag=(TextView) view.findViewById(R.id.yf_tag);
				TextView ef_tag=(TextView) view.findViewById(R.id.ef_tag);
				TextView sf_tag=(TextView) view.findViewById(R.id.sf_tag);
				TextView wl=(TextView) view.findViewById(R.id.wl);

				// Every button in the row carries the same MessageBean under this key, so a
				// handler can tell which member was tapped without capturing the loop index.
				hup_tag.setTag(R.string.zbhd_cp_cpcz, messages.get(i));
				hop_tag.setTag(R.string.zbhd_cp_cpcz, messages.get(i));
				fg_tag.setTag(R.string.zbhd_cp_cpcz, messages.get(i));
				wj_tag.setTag(R.string.zbhd_cp_cpcz, messages.get(i));
				yf_tag.setTag(R.string.zbhd_cp_cpcz, messages.get(i));
				ef_tag.setTag(R.string.zbhd_cp_cpcz, messages.get(i));
				sf_tag.setTag(R.string.zbhd_cp_cpcz, messages.get(i));
				wl.setTag(R.string.zbhd_cp_cpcz, messages.get(i));
				// For example, flag 2 with "jiaoqiu" true shows only fg_tag with the corner-kick
				// label, and its click later goes to cornerKickUrl.
				switch (viewType){
					case 0:
						hop_tag.setVisibility(View.VISIBLE);
						break;
					case 1:
						hup_tag.setVisibility(View.VISIBLE);
						break;
					case 2:
						fg_tag.setVisibility(View.VISIBLE);
						if(intentExtras.getBoolean("jiaoqiu", false)){
							fg_tag.setText("角球");
						} else {
							fg_tag.setText("篮板");
						}

						break;
					case 3:
						fg_tag.setVisibility(View.VISIBLE);
						break;
					case 4:
						// With "jq" true, ef_tag and sf_tag are hidden, yf_tag is relabelled and
						// wl is shown. That leaves wj_tag, yf_tag and wl, which send scores 0, 1
						// and -1 to goalScoreUrl.
						linear_jinqiu.setVisibility(View.VISIBLE);
						if(intentExtras.getBoolean("jq", false)){
							ef_tag.setVisibility(View.GONE);
							sf_tag.setVisibility(View.GONE);
							yf_tag.setText("进球");
							wl.setVisibility(View.VISIBLE);
						}
						break;
				}
				// Null fields leave the layout's default text in place.
				if(messages.get(i).member_number!=null){
					fg_bh.setText(messages.get(i).member_number);
				}
				if(messages.get(i).member_realname!=null){
					nick.setText(messages.get(i).member_realname);
				}
				// member_avator is treated as a path relative to the API base URL, with
				// ic_head_normal as the placeholder image.
				String uriPre = ApiConfig.apiBaseUrl;
				MyApplication.getInstance().loadImage(
						R.drawable.ic_head_normal, head,
						uriPre+messages.get(i).member_avator);
				// All handlers follow the same order: record the member, set requestType (and
				// score if needed), then call startLoading.
				hup_tag.setOnClickListener(new OnClickListener() {
					@Override public void onClick(View v) {
						selectedMessage = (MessageBean)v.getTag(R.string.zbhd_cp_cpcz);
						requestType = 1;
						startLoading();
					}
				});
				hop_tag.setOnClickListener(new OnClickListener() {
					@Override public void onClick(View v) {
						selectedMessage = (MessageBean)v.getTag(R.string.zbhd_cp_cpcz);
						requestType = 2;
						startLoading();
					}
				});
				// Without "jq", requestType keeps its last value; wl is only made visible above
				// when "jq" is true.
				wl.setOnClickListener(new OnClickListener() {
					@Override public void onClick(View v) {
						selectedMessage = (MessageBean)v.getTag(R.string.zbhd_cp_cpcz);
						score = "-1";
						if(intentExtras.getBoolean("jq", false)){
							requestType = 6;
						}
						startLoading();
					}
				});
				// In flag 2 mode the button posts a corner kick (4) or a rebound (5) depending on
				// "jiaoqiu"; in any other mode it posts type 3.
				fg_tag.setOnClickListener(new OnClickListener() {
					@Override public void onClick(View v) {
						selectedMessage = (MessageBean)v.getTag(R.string.zbhd_cp_cpcz);
						if(viewType==2){
							if(intentExtras.getBoolean("jiaoqiu", false)){
								requestType = 4;
							} else {
								requestType = 5;
							}
						} else {
							requestType = 3;
						}
						startLoading();
					}
				});
				// Score 0 goes to the goal endpoint (6) when "jq" is set, and to the point
				// endpoint (7) otherwise; yf_tag below follows the same rule with score 1.
				wj_tag.setOnClickListener(new OnClickListener() {
					@Override public void onClick(View v) {
						selectedMessage = (MessageBean)v.getTag(R.string.zbhd_cp_cpcz);
						score = "0";
						if(intentExtras.getBoolean("jq", false)){
							requestType = 6;
						} else {
							requestType = 7;
						}
						startLoading();
					}
				});
				yf_tag.setOnClickListener(new OnClickListener() {
					@Override public void onClick(View v) {
						selectedMessage = (MessageBean)v.getTag(R.string.zbhd_cp_cpcz);
						score = "1";
						if(intentExtras.getBoolean("jq", false)){
							requestType = 6;
						} else {
							requestType = 7;
						}
						startLoading();
					}
				});
				// ef_tag and sf_tag always use the point endpoint, because in "jq" mode they are
				// hidden.
				ef_tag.setOnClickListener(new OnClickListener() {
					@Override public void onClick(View v) {
						selectedMessage = (MessageBean)v.getTag(R.string.zbhd_cp_cpcz);
						score = "2";
						requestType = 7;
						startLoading();
					}
				});
				sf_tag.setOnClickListener(new OnClickListener() {
					@Override public void onClick(View v) {
						selectedMessage = (MessageBean)v.getTag(R.string.zbhd_cp_cpcz);
						score = "3";
						requestType = 7;
						startLoading();
					}
				});
				itemContainer.addView(view);
			}
		}
	}

	private void initContainer() {
		itemContainer = (LinearLayout)findViewById(R.id.linear_dy);
	}

	/**
	 * Takes a View so it matches the signature used for click handlers declared in layout XML.
	 */
	public void OnBackClick(View v){
		this.finish();
	}

	@Override protected int getLayoutId() {
		return R.layout.activity_tyq_cp_cz;
	}

	/**
	 * Returns "" on success, the server's msg when code is non-zero, or an error text. It also
	 * leaves response and dataResponse set for onDataLoaded.
	 */
	@Override protected String loadInBackground(String... params) throws Exception {
		String msg = "", requestUrl = "";
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// Every request type carries the session token and user id first.
		nvps.add(new BasicNameValuePair("token", userSession.getToken()));
		nvps.add(new BasicNameValuePair("uid", userSession.getId()));

		switch (requestType){
			// The member list is scoped by schedule id and by the id of the team chosen through
			// isTeam1.
			case 0:
				requestUrl = ApiConfig.memberListUrl;
				nvps.add(new BasicNameValuePair("schedule_id", scheduleInfo.id));
				if(isTeam1){
					nvps.add(new BasicNameValuePair("team_id", scheduleInfo.team1_id));
				}else{
					nvps.add(new BasicNameValuePair("team_id", scheduleInfo.team2_id));
				}
				break;
			// Types 1 to 7 send the same mid, id, tid and team_type set and differ only in URL,
			// with 6 and 7 also adding score.
			case 1:
				nvps.add(new BasicNameValuePair("mid", selectedMessage.mid));
				requestUrl = ApiConfig.hupActionUrl;
				nvps.add(new BasicNameValuePair("id", scheduleInfo.id));
				nvps.add(new BasicNameValuePair("tid", selectedMessage.team_id));
				if(isTeam1){
					nvps.add(new BasicNameValuePair("team_type", "1"));
				}else{
					nvps.add(new BasicNameValuePair("team_type", "2"));
				}
				break;
			case 2:
				nvps.add(new BasicNameValuePair("mid", selectedMessage.mid));
				requestUrl = ApiConfig.hopActionUrl;
				nvps.add(new BasicNameValuePair("id", scheduleInfo.id));
				nvps.add(new BasicNameValuePair("tid", selectedMessage.team_id));
				if(isTeam1){
					nvps.add(new BasicNameValuePair("team_type", "1"));
				}else{
					nvps.add(new BasicNameValuePair("team_type", "2"));
				}
				break;
			case 3:
				nvps.add(new BasicNameValuePair("mid", selectedMessage.mid));
				requestUrl = ApiConfig.fgActionUrl;
				nvps.add(new BasicNameValuePair("id", scheduleInfo.id));
				nvps.add(new BasicNameValuePair("tid", selectedMessage.team_id));
				if(isTeam1){
					nvps.add(new BasicNameValuePair("team_type", "1"));
				}else{
					nvps.add(new BasicNameValuePair("team_type", "2"));
				}
				break;
			case 4:
				nvps.add(new BasicNameValuePair("mid", selectedMessage.mid));
				requestUrl = ApiConfig.cornerKickUrl;
				nvps.add(new BasicNameValuePair("id", scheduleInfo.id));
				nvps.add(new BasicNameValuePair("tid", selectedMessage.team_id));
				if(isTeam1){
					nvps.add(new BasicNameValuePair("team_type", "1"));
				}else{
					nvps.add(new BasicNameValuePair("team_type", "2"));
				}
				break;
			case 5:
				nvps.add(new BasicNameValuePair("mid", selectedMessage.mid));
				requestUrl = ApiConfig.reboundUrl;
				nvps.add(new BasicNameValuePair("id", scheduleInfo.id));
				nvps.add(new BasicNameValuePair("tid", selectedMessage.team_id));
				if(isTeam1){
					nvps.add(new BasicNameValuePair("team_type", "1"));
				}else{
					nvps.add(new BasicNameValuePair("team_type", "2"));
				}
				break;
			// Example: in "jq" mode, tapping yf_tag sets score "1" and type 6, so this branch
			// posts score=1 to goalScoreUrl.
			case 6:
				nvps.add(new BasicNameValuePair("mid", selectedMessage.mid));
				requestUrl = ApiConfig.goalScoreUrl;
				nvps.add(new BasicNameValuePair("id", scheduleInfo.id));
				nvps.add(new BasicNameValuePair("tid", selectedMessage.team_id));
				if(isTeam1){
					nvps.add(new BasicNameValuePair("team_type", "1"));
				}else{
					nvps.add(new BasicNameValuePair("team_type", "2"));
				}
				nvps.add(new BasicNameValuePair("score", score));
				break;
			case 7:
				nvps.add(new BasicNameValuePair("mid", selectedMessage.mid));
				requestUrl = ApiConfig.pointScoreUrl;
				nvps.add(new BasicNameValuePair("id", scheduleInfo.id));
				nvps.add(new BasicNameValuePair("tid", selectedMessage.team_id));
				if(isTeam1){
					nvps.add(new BasicNameValuePair("team_type", "1"));
				}else{
					nvps.add(new BasicNameValuePair("team_type", "2"));
				}
				nvps.add(new BasicNameValuePair("score", score));
				break;
		}

		// The activity is passed as the third argument; the reply's ret field holds the status
		// that is checked next.
		response = HttpHelper.request(requestUrl, nvps, this);
		if (response != null) {
			if (response.ret == 200) {
				// data is itself JSON, parsed into code, msg and info; code 0 is treated as
				// success.
				dataResponse = JSON.parseObject(response.data, DataJSON.class);
				if (dataResponse.code == 0) {
					return "";
				} else {
					return dataResponse.msg;
				}
			}if (response.ret >= 500) {
				return getResources().getString(R.string.server_error);
			}else{
				return "对接错误";
			}
		}
		// Reached only when response is null; onDataLoaded then takes its else branch, because it
		// tests response itself.
		return msg;
	}

	@Override
	protected void onDataLoaded(String error) {
		// Success needs all three conditions, so a 200 reply with a non-zero code falls through to
		// the toast showing dataResponse.msg.
		if (response != null && response.ret == 200 && error.equals("")) {
			switch (requestType){
				case 0:
					// Replaces messages with the fetched list; info is expected to be a JSON array
					// of members.
					messages = JSON.parseArray(dataResponse.info, MessageBean.class);
					if(messages.size()>0){
						for(int i=0;i<messages.size();i++){
							View view = inflater.inflate(R.layout.activity_tyq_cp_cz_item, null);
							CircleImageView head=(CircleImageView) view.findViewById(R.id.head);
							TextView fg_bh=(TextView) view.findViewById(R.id.fg_bh);
							TextView nick=(TextView) view.findViewById(R.id.nick);
							LinearLayout linear_jinqiu=(LinearLayout) view.findViewById(R.id.linear_jinqiu);
							TextView hup_tag=(TextView) view.findViewById(R.id.hup_tag);
							TextView hop_tag=(TextView) view.findViewById(R.id.hop_tag);
							TextView fg_tag=(TextView) view.findViewById(R.id.fg_tag);
							TextView wj_tag=(TextView) view.findViewById(R.id.wj_tag);
							TextView yf_tag=(TextView) view.findViewById(R.id.yf_tag);
							TextView ef_tag=(TextView) view.findViewById(R.id.ef_tag);
							TextView sf_tag=(TextView) view.findViewById(R.id.sf_tag);
							TextView wl=(TextView) view.findViewById(R.id.wl);

							hup_tag.setTag(R.string.zbhd_cp_cpcz, messages.get(i));
							hop_tag.setTag(R.string.zbhd_cp_cpcz, messages.get(i));
							fg_tag.setTag(R.string.zbhd_cp_cpcz, messages.get(i));
							wj_tag.setTag(R.string.zbhd_cp_cpcz, messages.get(i));
							yf_tag.setTag(R.string.zbhd_cp_cpcz, messages.get(i));
							ef_tag.setTag(R.string.zbhd_cp_cpcz, messages.get(i));
							sf_tag.setTag(R.string.zbhd_cp_cpcz, messages.get(i));
							wl.setTag(R.string.zbhd_cp_cpcz, messages.get(i));
							switch (viewType){
								case 0:
									hop_tag.setVisibility(View.VISIBLE);
									break;
								case 1:
									hup_tag.setVisibility(View.VISIBLE);
									break;
								case 2:
									fg_tag.setVisibility(View.VISIBLE);
									if(intentExtras.getBoolean("jiaoqiu", false)){
										fg_tag.setText("角球");
									} else {
										fg_tag.setText("篮板");
									}

									break;
								case 3:
									fg_tag.setVisibility(View.VISIBLE);
									break;
								case 4:
									linear_jinqiu.setVisibility(View.VISIBLE);
									if(intentExtras.getBoolean("jq", false)){
										ef_tag.setVisibility(View.GONE);
										sf_tag.setVisibility(View.GONE);
										yf_tag.setText("进球");
										wl.setVisibility(View.VISIBLE);
									}
									break;
							}
							if(messages.get(i).member_number!=null){
								fg_bh.setText(messages.get(i).member_number);
							}
							if(messages.get(i).member_realname!=null){
								nick.setText(messages.get(i).member_realname);
							}
							// Unlike the cached path, the avatar is shown through ImageLoader
							// directly, with no placeholder drawable passed.
							String head_photo = ApiConfig.apiBaseUrl + messages.get(i).member_avator;
							ImageLoader.getInstance().displayImage(head_photo, head);
							hup_tag.setOnClickListener(new OnClickListener() {
								@Override public void onClick(View v) {
									selectedMessage = (MessageBean)v.getTag(R.string.zbhd_cp_cpcz);
									requestType = 1;
									startLoading();
								}
							});
							hop_tag.setOnClickListener(new OnClickListener() {
								@Override public void onClick(View v) {
									selectedMessage = (MessageBean)v.getTag(R.string.zbhd_cp_cpcz);
									requestType = 2;
									startLoading();
								}
							});
							fg_tag.setOnClickListener(new OnClickListener() {
								@Override public void onClick(View v) {
									selectedMessage = (MessageBean)v.getTag(R.string.zbhd_cp_cpcz);
									if(viewType==2){
										if(intentExtras.getBoolean("jiaoqiu", false)){
											requestType = 4;
										} else {
											requestType = 5;
										}
									} else {
										requestType = 3;
									}
									startLoading();
								}
							});
							wj_tag.setOnClickListener(new OnClickListener() {
								@Override public void onClick(View v) {
									selectedMessage = (MessageBean)v.getTag(R.string.zbhd_cp_cpcz);
									score = "0";
									if(intentExtras.getBoolean("jq", false)){
										requestType = 6;
									} else {
										requestType = 7;
									}
									startLoading();
								}
							});
							// Same rule as the cached path: outside "jq" mode this handler leaves
							// requestType unchanged.
							wl.setOnClickListener(new OnClickListener() {
								@Override public void onClick(View v) {
									selectedMessage = (MessageBean)v.getTag(R.string.zbhd_cp_cpcz);
									score = "-1";
									if(intentExtras.getBoolean("jq", false)){
										requestType = 6;
									}
									startLoading();
								}
							});
							yf_tag.setOnClickListener(new OnClickListener() {
								@Override public void onClick(View v) {
									selectedMessage = (MessageBean)v.getTag(R.string.zbhd_cp_cpcz);
									score = "1";
									if(intentExtras.getBoolean("jq", false)){
										requestType = 6;
									} else {
										requestType = 7;
									}
									startLoading();
								}
							});
							ef_tag.setOnClickListener(new OnClickListener() {
								@Override public void onClick(View v) {
									selectedMessage = (MessageBean)v.getTag(R.string.zbhd_cp_cpcz);
									score = "2";
									requestType = 7;
									startLoading();
								}
							});
							sf_tag.setOnClickListener(new OnClickListener() {
								@Override public void onClick(View v) {
									selectedMessage = (MessageBean)v.getTag(R.string.zbhd_cp_cpcz);
									score = "3";
									requestType = 7;
									startLoading();
								}
							});
							itemContainer.addView(view);
						}
					}
					break;
				// Member actions set result code 6 before closing, so the calling screen can tell
				// an action was recorded.
				case 1:
				case 2:
				case 3:
					InfoBean getInfo = JSON.parseObject(dataResponse.info, InfoBean.class);
					setResult(6, new Intent());
					ToastUtils.show(TyqCpCzActivity.this, dataResponse.msg);
					finish();
					break;
				// Corner kick and rebound only toast the server message and close, without setting
				// a result code.
				case 4:
				case 5:
					ToastUtils.show(TyqCpCzActivity.this, dataResponse.msg);
					finish();
					break;
				case 6:
				// Score actions report result code 5 instead of 6, so the caller can tell a score
				// from the other actions.
				case 7:
					getInfo = JSON.parseObject(dataResponse.info, InfoBean.class);
					setResult(5, new Intent());
					ToastUtils.show(TyqCpCzActivity.this, dataResponse.msg);
					finish();
					break;
			}
		}else {
			// Shows whichever text loadInBackground returned, including the server's msg when code
			// is non-zero.
			ToastUtils.show(TyqCpCzActivity.this, error);
		}
	}

	/**
	 * After confirmation it calls startLoading with whatever requestType, selectedMessage and
	 * score are currently stored; cancelling only dismisses the dialog.
	 */
	public  void ShowDialog(){
		ConfirmDialog2.Builder builder = new ConfirmDialog2.Builder(this);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				startLoading();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setMessage("确定此操作？");
		builder.create().show();
	}
}
