/*
 * Shows one team's members and lets the user remove ordinary members after a confirm dialog. A
 * single mode field picks which request loadInBackground sends (0 fetches the member list, 1
 * deletes the member held in adminId) and which branch onDataLoaded runs. The background step
 * leaves the parsed reply in the response and data fields for onDataLoaded to read. After a delete
 * succeeds, and whenever a screen started for result returns code 0, mode goes back to 0 and the
 * list is fetched again. The team bean from the intent supplies the share text, link and image and
 * picks the badge style of each member's number.
 */
package com.pelranex.dongbao.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bilibili.socialize.share.core.c_2;
import com.bilibili.socialize.share.core.shareparam.BaseShareParam;
import com.bilibili.socialize.share.core.shareparam.ShareImage;
import com.bilibili.socialize.share.core.shareparam.ShareParamImage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.bean.DataJSON;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.bean.MTeamBean;
import com.pelranex.dongbao.bean.MemberBean;
import com.pelranex.dongbao.bean.ResultJSON;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.AsyncActivity;
import com.pelranex.dongbao.common.HttpHelper;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.util.ShareContent;
import com.pelranex.dongbao.widget.CircleImageView;
import com.pelranex.dongbao.widget.ConfirmDialog2;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Success is signalled by the string loadInBackground returns: onDataLoaded treats an empty msg
 * together with ret 200 as success and shows any other msg as a toast.
 */
public class TeamMemberManageActivity extends AsyncActivity implements OnClickListener {

	private LayoutInflater inflater;
	private LinearLayout normalMemberLayout;		//普通队员布局
	private CircleImageView avatar1;
	private CircleImageView avatar2;
	private CircleImageView avatar3;
	private CircleImageView avatar4;
	private ImageView tag1;
	private ImageView tag2;
	private ImageView tag3;
	private ImageView tag4;
	private TextView nickname1;
	private TextView nickname2;
	private TextView nickname3;
	private TextView nickname4;
	private TextView yzcButton;
	private UserPreferences session;
	/**
	 * Written by loadInBackground and read later by onDataLoaded, so both fields always describe
	 * the most recent request.
	 */
	private ResultJSON response;
	private DataJSON data;
	/**
	 * 0 means fetch the member list and 1 means delete adminId. It must be set before startLoading
	 * is called, because both loadInBackground and onDataLoaded switch on it.
	 */
	private int mode = 0;
	private String teamId;
	private MTeamBean team;
	private TextView applyNumText;
	private LinearLayout layoutTwo;
	private LinearLayout layoutThree;
	private LinearLayout layoutFour;
	/**
	 * Holds the id of the member picked in a row's delete click. The mode 1 request sends it as
	 * admin_id.
	 */
	private String adminId = "";
	
	/**
	 * These three stay empty strings when no team bean was passed, and getShareContent then shares
	 * empty text, link and image path.
	 */
	private String shortName = "";
	private String inviteUrl = "";
	private String imageUrl = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		session = UserPreferences.instance;
		// Sent as tid with every request and passed on as "id" to the screens started from here.
		teamId = getIntent().getStringExtra("id");
		// This value can be null. The share fields then stay empty, and the member rows keep the
		// default badge style.
		team = (MTeamBean) getIntent().getSerializableExtra("ARG_TEAM_BEAN");
		ToastUtils.initTitleBar(getResources().getString(R.string.dygl), this);
		
		if(team != null) {
			shortName = team.getShortname();
			// The invitation link ends with the team's id, so each team shares its own link.
			inviteUrl = "http://admin.teamapp.example/index.php?m=Home&c=MyCenter&a=Invitation&from_team=" + team.getId();
			// getImage returns a path relative to the API base, so the base URL is prefixed here.
			// The same is done for the avatars below.
			imageUrl = ApiConfig.apiBaseUrl + team.getImage();
		}
		initViews();
	}

	
	private void  initViews() {
		applyNumText = (TextView) findViewById(R.id.apply_num);
		normalMemberLayout = (LinearLayout) findViewById(R.id.linear_normal);
		avatar1 = (CircleImageView) findViewById(R.id.member_avator1);
		avatar2 = (CircleImageView) findViewById(R.id.member_avator2);
		avatar3 = (CircleImageView) findViewById(R.id.member_avator3);
		avatar4 = (CircleImageView) findViewById(R.id.member_avator4);
		tag1 = (ImageView) findViewById(R.id.member_tag1);
		tag2 = (ImageView) findViewById(R.id.member_tag2);
		tag3 = (ImageView) findViewById(R.id.member_tag3);
		tag4 = (ImageView) findViewById(R.id.member_tag4);
		nickname1 = (TextView) findViewById(R.id.member_nickname1);
		nickname2 = (TextView) findViewById(R.id.member_nickname2);
		nickname3 = (TextView) findViewById(R.id.member_nickname3);
		nickname4 = (TextView) findViewById(R.id.member_nickname4);
		yzcButton = (TextView) findViewById(R.id.yzc);
		yzcButton.setOnClickListener(this);
		layoutTwo = (LinearLayout) findViewById(R.id.linear_two);
		layoutThree = (LinearLayout) findViewById(R.id.linear_three);
		layoutFour = (LinearLayout) findViewById(R.id.linear_four);
		layoutTwo.setOnClickListener(this);
		layoutThree.setOnClickListener(this);
		layoutFour.setOnClickListener(this);
		// Called last, after every view is bound, because onDataLoaded writes to these views. mode
		// is still 0 here, so the first request fetches the member list.
		startLoading();
	}
	
	
	public void OnBackClick(View v) {
		finish();
	}

	
	public void OnYdzdSettingFiveApplyClick(View v) {
		Intent intent = new Intent(this, YdzdTeamSettingFiveApplyActivity.class);
		intent.putExtra("id", teamId);
		intent.putExtra("is_apply", true);
		startActivityForResult(intent, 0);
	}
	
	
	public void OnYdzdSettingFiveInviteClick(View v) {
		attachView(v);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 0 is Activity.RESULT_CANCELED, which a child also returns when it
		// finishes without setting a result. Going back from any child started for result
		// therefore reloads the list.
		if(resultCode == 0) {
			mode = 0;
			startLoading();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_ydzd_setting_five;
	}

	@Override
	protected String loadInBackground(String... param) throws Exception {
		// Only 0 and 1 are ever assigned to mode, so one of the two cases always sets this URL.
		String endUrl = "";
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// Every request carries the session token and uid, whatever the mode.
		params.add(new BasicNameValuePair("token", session.getToken()));
		params.add(new BasicNameValuePair("uid", session.getUid()));
		switch(mode) {
		case 0:
			params.add(new BasicNameValuePair("format", "1"));
			params.add(new BasicNameValuePair("tid", teamId));
			endUrl = ApiConfig.getTeamUserListUrl;
			break;
		case 1:
			params.add(new BasicNameValuePair("admin_id", adminId));
			params.add(new BasicNameValuePair("tid", teamId));
			endUrl = ApiConfig.delTeamUserUrl;
			break;
		}
		
		response = HttpHelper.request(endUrl, params, this);

		String msg = "";
		// A null response leaves msg empty. onDataLoaded then fails its response != null test and
		// shows a toast with that empty text.
		if (response != null) {
			// ret is the HTTP-level status, and data.code carries the business result inside it.
			// For example, ret 503 gives the server_error string, ret 404 gives the literal
			// message, and ret 200 with code 3 gives data.msg.
			if(response.ret == 200) /* 业务成功 */{
				data = JSON.parseObject(response.data, DataJSON.class);
				if (data.code != 0)/* 返回错误 */
					msg = data.msg;
			}else 
				msg = response.ret >= 500 ? getResources().getString(R.string.server_error) : "对接错误";	
		}
		
		return msg;
	}

	@Override
	protected void onDataLoaded(String msg) {
		// All three must hold. A 200 reply whose inner code is not 0 has a non-empty msg and goes
		// to the toast branch.
		if (response != null && response.ret == 200 && msg.equals("")) {
			switch(mode) {
			case 0:
				// info arrives as a JSON string inside data, so it is parsed a second time here.
				InfoBean info = JSON.parseObject(data.info, InfoBean.class);
				// The pending-application count appears only when the server sends one. Otherwise
				// its view is removed from the layout.
				if (info.apply_num != null) {
					applyNumText.setText(info.apply_num);
					applyNumText.setVisibility(View.VISIBLE);
				} else {
					applyNumText.setVisibility(View.GONE);
				}
				// The server sends member lists as JSON strings. A literal "[]" is skipped, so an
				// empty admin list leaves the previously shown admin views in place.
				if(info.admin_member != null && !info.admin_member.equals("[]")) {
					List<MemberBean> listManagers = JSON.parseArray(info.admin_member, MemberBean.class);
					if(listManagers.size() > 0) {
						// Slots 2 to 4 go back to the placeholder avatar, a hidden tag and the
						// add-admin label before filling, so a slot left with no admin in this
						// reply shows as empty. Slot 1 is not reset, because index 0 always fills
						// it when the list is non-empty.
						avatar2.setImageResource(R.drawable.ic_head_normal);
						avatar3.setImageResource(R.drawable.ic_head_normal);
						avatar4.setImageResource(R.drawable.ic_head_normal);
						tag2.setVisibility(View.GONE);
						tag3.setVisibility(View.GONE);
						tag4.setVisibility(View.GONE);
						nickname2.setText("添加管理员");
						nickname3.setText("添加管理员");
						nickname4.setText("添加管理员");
						TextView managerNickname = null;
						ImageView tagImage = null;
						CircleImageView circleImageView = null;
						// Each index maps to one of the four fixed slots. For example, with two
						// admins, i=0 fills slot 1, i=1 fills slot 2 and tags layoutTwo, and slots
						// 3 and 4 keep their placeholders.
						for(int i = 0; i < listManagers.size(); i ++) {
							switch(i) {
							case 0:
								circleImageView = avatar1;
								tagImage = tag1;
								managerNickname = nickname1;
								break;
							case 1:
								circleImageView = avatar2;
								tagImage = tag2;
								managerNickname = nickname2;
								// The admin's id is stored as the row's tag. The shown onClick
								// opens the authorize screen without reading it.
								layoutTwo.setTag(listManagers.get(1).getId());
								break;
							case 2:
								circleImageView = avatar3;
								tagImage = tag3;
								managerNickname = nickname3;
								layoutThree.setTag(listManagers.get(2).getId());
								break;
							case 3: 
								circleImageView = avatar4;
								tagImage = tag4;
								managerNickname = nickname4;
								layoutFour.setTag(listManagers.get(3).getId());
								break;
							}
							MyApplication.getInstance().loadImage(circleImageView, ApiConfig.apiBaseUrl + listManagers.get(i).getAvator());
							tagImage.setVisibility(View.VISIBLE);
							managerNickname.setText(listManagers.get(i).getNickname());
						}
					}
				}
				// Cleared before the null and "[]" checks, so an empty normal-member list removes
				// the old rows instead of leaving them on screen.
				normalMemberLayout.removeAllViews();
				if(info.normal_member != null && !info.normal_member.equals("[]")) {
					List<MemberBean> listNormals = JSON.parseArray(info.normal_member, MemberBean.class);
					if(listNormals.size() > 0) {
						normalMemberLayout.removeAllViews();
						for(int i = 0; i < listNormals.size(); i ++) {
							// Each row is inflated with no parent and added explicitly by addView
							// at the end of the loop.
							View v = inflater.inflate(R.layout.activity_ydzd_setting_five_item, null);
							CircleImageView avatar = (CircleImageView) v.findViewById(R.id.avator);
							TextView nickname = (TextView) v.findViewById(R.id.nick);
							TextView area = (TextView) v.findViewById(R.id.area);
							ImageView delete = (ImageView) v.findViewById(R.id.delete);
							TextView number = (TextView) v.findViewById(R.id.number);
							// A null realname or area leaves whatever text the row layout defines.
							if(listNormals.get(i).getRealname() != null)
								nickname.setText(listNormals.get(i).getRealname());
							if(listNormals.get(i).getArea() != null)
								area.setText(listNormals.get(i).getArea());
							// The grey badge is used for category "1" or "2" when the member has
							// no number. With no team bean, or another category, the layout's own
							// background stays.
							if(team != null && team.getCate_id().equals("1")) {
								number.setBackgroundResource(R.drawable.gry_qy);
							} else if(team != null && team.getCate_id().equals("2")) {
								number.setBackgroundResource(R.drawable.gry_lq);
							}
							// A member with a number swaps the grey badge for the red one of the
							// same category. For example, category "2" with number "7" first gets
							// gry_lq and then red_lq, showing "7".
							if(listNormals.get(i).getNumber() != null) {
								number.setText(listNormals.get(i).getNumber());
								if(team != null && team.getCate_id().equals("1")) {
									number.setBackgroundResource(R.drawable.red_zq);
								} else if(team != null && team.getCate_id().equals("2")) {
									number.setBackgroundResource(R.drawable.red_lq);
								}
							}
							// The member id rides on the view's tag, so the shared click listener
							// can read which row was tapped.
							number.setTag(listNormals.get(i).getId());
							number.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(final View v) {
									// Started for result, so coming back with code 0 reloads the
									// list and shows the new number.
									Intent intent = new Intent(TeamMemberManageActivity.this, YdzdSettingFiveAddNumberActivity.class);
									intent.putExtra("id", teamId);
									intent.putExtra("admin_id", v.getTag().toString());
									if(team != null)
										intent.putExtra("team_id", team.getId());
									startActivityForResult(intent, 0);
								}
							});
							delete.setTag(listNormals.get(i).getId());
							delete.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(final View v) {
									// Saved before the dialog opens. Cancelling leaves it set, but
									// only a confirm switches mode to 1, and only then is it sent.
									adminId = v.getTag().toString();
									final ConfirmDialog2.Builder builder = new ConfirmDialog2.Builder(TeamMemberManageActivity.this);
									builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											dialog.dismiss();
											// mode must change before startLoading, or the list
											// request would be sent instead of the delete.
											mode = 1;
											startLoading();
										}
									});
									
									builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									});
									
									builder.setMessage("确定删除该队员吗？");
			
									builder.create().show();
								}
							});
							
							ImageLoader.getInstance().displayImage(ApiConfig.apiBaseUrl + listNormals.get(i).getAvator(), avatar);
							normalMemberLayout.addView(v);
						}
					}
				}
				break;
			case 1:
				// After a delete, mode is reset and the list fetched again, so the removed row
				// disappears.
				ToastUtils.showToast(this, "删除成功");
				mode = 0;
				startLoading();
				break;
			}
		} else {
			// msg is whatever loadInBackground returned: data.msg, the server-error text or the
			// literal message.
			ToastUtils.showToast(this, msg, Toast.LENGTH_LONG);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yzc:
			// Started without a result, so returning from YZCActivity does not reload the list.
			Intent intent = new Intent(this, YZCActivity.class);
			intent.putExtra("team_id", teamId);
			startActivity(intent);
			break;
		case R.id.linear_two:
		case R.id.linear_three:
		case R.id.linear_four:
			// All three admin slots open the same authorize screen with the team bean. Its result
			// code 0 triggers a reload.
			Intent intentFourthly = new Intent(this, YdzdSettingFiveAuthorizeActivity.class);
			intentFourthly.putExtra("id", teamId);
			intentFourthly.putExtra("ARG_TEAM_BEAN", team);
			startActivityForResult(intentFourthly, 0);
			break;
		}
	}


	@Override
	public BaseShareParam getShareContent(ShareContent content, c_2 type) {

		ShareParamImage paramImage = new ShareParamImage();
		paramImage.b(shortName + "战队邀请您加入");
		paramImage.a("战队邀请您加入");
		paramImage.c(inviteUrl);
		paramImage.a(new ShareImage(imageUrl));
		
		return paramImage;
	}

}
