/*
 * Shows one challenge passed in through the "info" intent extra, then fetches its details from the
 * server, lets a logged-in user comment on it or accept it, and lists its participants. onCreate
 * reads the challenge and calls bindViews, which fills the header from it and starts a detail
 * load. The shared field mode chooses both the request that loadInBackground builds and the way
 * onDataLoaded handles the reply. The results are passed between those two methods through the
 * fields result and data. After a comment is posted or deleted, mode is set back to 1 and the
 * details are reloaded; MemberAdapter draws the participant avatars in the grid.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.bean.DataJSON;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.bean.MemberBean;
import com.pelranex.dongbao.bean.ResultJSON;
import com.pelranex.dongbao.bean.TcyzListBean;
import com.pelranex.dongbao.common.ActivityNavigator;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.AsyncActivity;
import com.pelranex.dongbao.common.DateUtils2;
import com.pelranex.dongbao.common.HttpHelper;
import com.pelranex.dongbao.common.NetUtil;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.widget.CircleImageView;
import com.pelranex.dongbao.widget.NoScrollGridView;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RaceFightWithActivity extends AsyncActivity {
	private TextView zb_title, xxdz, yxsj, tv_title, ssyz_num;
	private CircleImageView fbrtx;
	private EditText fbzb;
	private NoScrollGridView mygrid1;
	private LinearLayout pjlayout;
	private UserPreferences session;
	/**
	 * Request selector: 1 loads details, 2 posts a comment, 3 deletes a comment and 4 accepts the
	 * challenge. Both loadInBackground and onDataLoaded read it, so it must keep its value between
	 * the request and its handling.
	 */
	private int mode = 0;
	private TcyzListBean listBean;
	/**
	 * Filled by OntjClick just before a mode 2 request, which sends both values.
	 */
	private String pl_content, parent_id = "";
	private TextView pjnum, sszz, sfsl, dtl, whotowho;
	/**
	 * Written by loadInBackground and read by onDataLoaded; data is only replaced on an HTTP 200
	 * reply.
	 */
	private ResultJSON result;
	private DataJSON data;
	private ImageView share, setting;
	private LinearLayout setting_layout;
	/**
	 * Cleared after a successful comment, but only when it is non-null.
	 */
	EditText hhf;
	/**
	 * Hidden by hideOverlay when it is non-null.
	 */
	private View inputView;
	private InputMethodManager imm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Kept so OntjClick can close the keyboard before it submits.
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Must be present, because bindViews calls getType() on it right away and a missing extra
		// fails with a NullPointerException.
		listBean = (TcyzListBean) getIntent().getSerializableExtra("info");// 获取约战对象
		session = UserPreferences.instance;
		// Runs after listBean and session are set, because it reads listBean and may start a load
		// that reads session.
		bindViews();
	}

	private void bindViews() {
		share = (ImageView) findViewById(R.id.img_share);
		setting_layout = (LinearLayout) findViewById(R.id.linear_setting);
		setting = (ImageView) findViewById(R.id.img_setting);
		fbzb = (EditText) findViewById(R.id.fbzb);
		pjnum = (TextView) findViewById(R.id.comment);
		pjlayout = (LinearLayout) findViewById(R.id.linear_comment);
		zb_title = (TextView) findViewById(R.id.name);
		xxdz = (TextView) findViewById(R.id.address);
		yxsj = (TextView) findViewById(R.id.time);
		tv_title = (TextView) findViewById(R.id.name1);
		fbrtx = (CircleImageView) findViewById(R.id.img1);
		ssyz_num = (TextView) findViewById(R.id.yingz_num);
		mygrid1 = (NoScrollGridView) findViewById(R.id.ssyz_member_normal);
		sszz = (TextView) findViewById(R.id.geren);
		sfsl = (TextView) findViewById(R.id.cate);
		dtl = (TextView) findViewById(R.id.wmd);
		whotowho = (TextView) findViewById(R.id.whotowho);// 对决宣言

		// 设置参赛组类型；个人赛为0；团体赛为1；
		if (listBean.getType().equals("0")) {// 此类型为个人赛
			// 加载头像
			MyApplication
					.getInstance()
					.loadImage(fbrtx,
							ApiConfig.apiBaseUrl + listBean.getMember_avator());
			sszz.setText("个人战");
			tv_title.setText(listBean.getMember_name());

		} else {// 此类型为团体赛
			sszz.setText("团体战");
			tv_title.setText(listBean.getTeam_name());
			// 加载头像
			MyApplication.getInstance().loadImage(fbrtx,
					ApiConfig.apiBaseUrl + listBean.getTeam_image());
		}

		// The detail load only starts when a network is present; otherwise the screen keeps just
		// the header taken from listBean.
		if (NetUtil.isConnected(this)) {
			mode = 1;
			startLoading("");
		} else {
			ToastUtils.show(this, "无网络");
		}

		// With 0 only share shows and with 1 only setting shows; any other value leaves both as
		// the layout defines them.
		if (listBean.is_admin() == 0) {

			setting.setVisibility(View.GONE);
			share.setVisibility(View.VISIBLE);
		} else if (listBean.is_admin() == 1) {

			setting.setVisibility(View.VISIBLE);
			share.setVisibility(View.GONE);

		}

	}

	public void OnBackClick(View v) {
		finish();
	}

	public void OntjClick(View v) {
		// The keyboard is closed first; 2 is InputMethodManager.HIDE_NOT_ALWAYS.
		imm.hideSoftInputFromWindow(fbzb.getApplicationWindowToken(), 2);

		if (NetUtil.isConnected(this)) {
			// An empty user id means nobody is logged in, so the user is sent to login instead.
			if (!session.getId().equals("")) {
				pl_content = fbzb.getText().toString();
				// Only an exactly empty text is rejected; text made only of spaces is still
				// posted.
				if (pl_content.equals("")) {
					ToastUtils.show(this, "您未填写内容");
				} else {
					parent_id = "0";
					mode = 2;
					startLoading();
				}

			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}

		} else {
			ToastUtils.show(this, "无网络");
		}

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_ssyz_item;
	}

	@Override
	protected String loadInBackground(String... params) throws Exception {
		String url = "";
		String res = "";

		// The parameters depend on mode; every request sends battle_id, uid and token, and mode 4
		// adds team_id only for type "1".
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		if (mode == 1) {
			// 以下为详情接口
			list.add(new BasicNameValuePair("battle_id", listBean.getId()));
			list.add(new BasicNameValuePair("uid", session.getId()));
			list.add(new BasicNameValuePair("token", session.getToken()));
			url = ApiConfig.getBattleDataUrl;

		} else if (mode == 2) {
			// 以下为评论接口
			list.add(new BasicNameValuePair("battle_id", listBean.getId()));
			url = ApiConfig.commentBattleUrl;
			list.add(new BasicNameValuePair("uid", session.getId()));
			list.add(new BasicNameValuePair("token", session.getToken()));
			list.add(new BasicNameValuePair("content", pl_content));
			list.add(new BasicNameValuePair("parent_id", parent_id));
		} else if (mode == 3) {
			// 以下为评论删除接口
			list.add(new BasicNameValuePair("battle_id", listBean.getId()));
			url = ApiConfig.delBbsCommentUrl;
			list.add(new BasicNameValuePair("uid", session.getId()));
			list.add(new BasicNameValuePair("token", session.getToken()));
		} else if (mode == 4) {
			list.add(new BasicNameValuePair("battle_id", listBean.getId()));
			url = ApiConfig.applyBattleUrl;
			list.add(new BasicNameValuePair("uid", session.getId()));
			list.add(new BasicNameValuePair("token", session.getToken()));
			if (listBean.getType().equals("1")) {
				list.add(new BasicNameValuePair("team_id", listBean
						.getTeam_id()));
			}
		}

		result = HttpHelper.post(url, list, this);

		// An empty return value means success, and anything else is the message to show. Examples:
		// ret 200 with code 0 gives ""; ret 200 with code 7 gives data.msg; ret 503 gives
		// server_error; ret 404 gives the fixed mismatch text; a null result gives server_error.
		if (result != null) {

			if (result.ret == HttpURLConnection.HTTP_OK) {

				data = JSON.parseObject(result.data, DataJSON.class);

				if (data.code == 0) {

					res = "";

				} else {

					res = data.msg;
				}

			} else if (result.ret >= HttpURLConnection.HTTP_INTERNAL_ERROR) {

				res = getResources().getString(R.string.server_error);
			} else {

				res = "对接错误";
			}
		} else {
			res = getResources().getString(R.string.server_error);
		}

		return res;
	}

	@Override
	protected void onDataLoaded(String res) {
		// Success needs a non-null result, an HTTP 200 status and an empty message, so a nonzero
		// code whose msg is empty also passes.
		if (result != null && (result.ret == HttpURLConnection.HTTP_OK) && res.equals("")) {
			if (mode == 1) {

				// If info does not parse, the comment rows are cleared and the rest of the screen
				// keeps its earlier text.
				InfoBean ib = JSON.parseObject(data.info, InfoBean.class);
				if (ib == null) {
					pjlayout.removeAllViews();
					return;
				}
				zb_title.setText(ib.name);
				// Shows checked against total, for example check_num 3 and all_num 10 give "3/10".
				ssyz_num.setText(ib.check_num + "/" + ib.all_num);
				// start_time is parsed with Integer.parseInt, so a value that is not a number
				// throws NumberFormatException.
				yxsj.setText(DateUtils2.formatTime(Integer.parseInt(ib.start_time)));
				xxdz.setText(ib.address);
				sfsl.setText(ib.cate_name);
				// An empty category, or a name not listed below, keeps the text but gets no icon.
				if (ib.cate_name == null || ib.cate_name.equals("")) {

				} else if (ib.cate_name.equals("足球")) {
					sfsl.setCompoundDrawablesWithIntrinsicBounds(getResources()
							.getDrawable(R.drawable.qiu1), null, null, null);
				} else if ((ib.cate_name.equals("篮球"))) {
					sfsl.setCompoundDrawablesWithIntrinsicBounds(getResources()
							.getDrawable(R.drawable.qiu2), null, null, null);
				} else if (ib.cate_name.equals("其他")) {
					sfsl.setCompoundDrawablesWithIntrinsicBounds(getResources()
							.getDrawable(R.drawable.qiu8), null, null, null);
				} else if (ib.cate_name.equals("全部")) {
					sfsl.setCompoundDrawablesWithIntrinsicBounds(getResources()
							.getDrawable(R.drawable.qiu0), null, null, null);
				} else if (ib.cate_name.equals("羽毛球")) {
					sfsl.setCompoundDrawablesWithIntrinsicBounds(getResources()
							.getDrawable(R.drawable.qiu3), null, null, null);
				} else if (ib.cate_name.equals("健身")) {
					sfsl.setCompoundDrawablesWithIntrinsicBounds(getResources()
							.getDrawable(R.drawable.qiu5), null, null, null);
				} else if (ib.cate_name.equals("户外")) {
					sfsl.setCompoundDrawablesWithIntrinsicBounds(getResources()
							.getDrawable(R.drawable.qiu7), null, null, null);
				}

				// Only "0" shows the self-pay label; every other value shows the host-pays label.
				if (ib.pay_status.equals("0")) {
					dtl.setText("自费");
				} else {
					dtl.setText("我买单");
				}
				final List<MemberBean> members;
				// The literal "[]" skips parsing and leaves the grid visibility as it was; a
				// parsed list that is empty hides the grid.
				if (!ib.check_member_list.equals("[]")) {
					members = JSON.parseArray(ib.check_member_list,
							MemberBean.class);
					if (members.size() > 0) {
						mygrid1.setVisibility(View.VISIBLE);
						mygrid1.setAdapter(new MemberAdapter(members, this));

						// Type "0" opens the member's profile by mid, and type "1" opens
						// TeamInfoActivity with the team_id.
						mygrid1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
													View itemView, int position, long id) {

								if (listBean.getType().equals("0")) {
									ActivityNavigator.startUserData(
											members.get(position).getMid(),
											RaceFightWithActivity.this);
								} else if (listBean.getType().equals("1")) {
									startActivity(new Intent(
											RaceFightWithActivity.this,
											TeamInfoActivity.class).putExtra(
											"id", members.get(position)
													.getTeam_id()));
								}

							}
						});
					} else {
						mygrid1.setVisibility(View.GONE);
					}
				}

				whotowho.setText(ib.content);
				// for循环遍历评论
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				if (data.info != null && !data.info.equals("{}")) {
					List<InfoBean> bls = JSON.parseArray(ib.bbs_list, InfoBean.class);

					pjnum.setText(bls.size() + "条评论");
					// The rows are cleared before they are added, so a reload after a post or
					// delete replaces the list instead of appending to it.
					pjlayout.removeAllViews();
					for (int i = 0; i < bls.size(); i++) {
						View linelayout = inflater.inflate(
								R.layout.activity_tyq_tzxq_comment, null);
						final TextView wgrz = (TextView) linelayout
								.findViewById(R.id.commemt_rz);
						CircleImageView touxian = (CircleImageView) linelayout
								.findViewById(R.id.commemt_avator);
						final TextView nicheng = (TextView) linelayout
								.findViewById(R.id.commemt_nick);
						TextView content = (TextView) linelayout
								.findViewById(R.id.commemt_content);
						TextView time = (TextView) linelayout
								.findViewById(R.id.commemt_time);
						// The tag carries the member id, and the listener reads it back from the
						// clicked view.
						nicheng.setTag(bls.get(i).mid);

						nicheng.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								ActivityNavigator.startUserData(
										v.getTag().toString(),
										RaceFightWithActivity.this);
							}
						});

						// Only identity "2" gets the orange label and star icon; each row is
						// freshly inflated, so other rows need no reset.
						if (bls.get(i).is_identity != null
								&& bls.get(i).is_identity.equals("2")) {
							wgrz.setTextColor(getResources().getColor(
									R.color.orange));
							wgrz.setText(bls.get(i).is_vip_beizu);
							wgrz.setCompoundDrawablesWithIntrinsicBounds(
									getResources().getDrawable(
											R.drawable.xing_red), null, null,
									null);
						}

						if (bls.get(i).avator != null) {
							ImageLoader.getInstance().displayImage(
									ApiConfig.apiBaseUrl + bls.get(i).avator,
									touxian);
						}

						if (bls.get(i).nickname != null) {
							nicheng.setText(bls.get(i).nickname);
						}
						if (bls.get(i).content != null) {
							content.setText(bls.get(i).content);
						}
						// ctime is parsed as an integer before it is formatted.
						if (bls.get(i).ctime != null) {
							time.setText(DateUtils2.formatTime(Integer
									.parseInt(bls.get(i).ctime)));
						}

						pjlayout.addView(linelayout);
					}
				} else {
					pjlayout.removeAllViews();
				}
			} else if (mode == 2) { // 添加评论

				hideOverlay();

				// A temporary count based on listBean, for example "5" shows "6条评论". The mode 1
				// reload then replaces it with the real size of the comment list.
				pjnum.setText(Integer.parseInt(listBean.getComment_num()) + 1
						+ "条评论");
				fbzb.setText("");
				if (hhf != null) {
					hhf.setText("");
				}
				// mode is switched back to 1 before startLoading, so the reload fetches the
				// details instead of posting again.
				mode = 1;
				startLoading();
				ToastUtils.show(RaceFightWithActivity.this, "评论成功");

			} else if (mode == 3) { // 删除评论

				hideOverlay();

				// Same count trick as after posting, but one lower, for example "5" shows "4".
				pjnum.setText(Integer.parseInt(listBean.getComment_num()) - 1
						+ "条评论");
				mode = 1;
				startLoading();
				ToastUtils.show(RaceFightWithActivity.this, "删除成功");
			} else if (mode == 4) {

				// Accepting does not reload, and mode stays 4 until another action sets it.
				hideOverlay();
				ToastUtils.show(this, "应战成功");
			}
		} else {
			// On failure the toast shows the message from loadInBackground.
			ToastUtils.show(this, res);
		}
	}


	private void hideOverlay() {
		if (inputView != null) {
			inputView.setVisibility(View.GONE);
		}
	}

	public void OnHideView(View v) {
		Clear();
	}

	public void Clear() {
		hideOverlay();
	}

	/**
	 * Any open settings menu is closed before attachView is called.
	 */
	public void OnShareClick(View v) {
		if (setting_layout.getVisibility() == View.VISIBLE) {

			setting_layout.setVisibility(View.GONE);
		}
		attachView(v);
	}

	public void OnSureClick(View v) {
		// Accepting needs a login; when one exists, mode 4 posts to the apply endpoint.
		if (session.getId().equals("")) {
			startActivity(new Intent(this, LoginActivity.class));
		} else {
			mode =4 ;
			startLoading("");
		}
	}

	public void onPlClick(View v) {

		// Opens MyContestActivity in comment mode, keyed by this challenge's id.
		startActivity(new Intent(this, MyContestActivity.class).putExtra(
				"is_comments", true).putExtra("comment_id", listBean.getId()));
	}

	/**
	 * Toggles the settings menu, which only opens for a logged-in user.
	 */
	public void OnSettingClick(View v) {
		if (setting_layout.getVisibility() == View.VISIBLE) {

			setting_layout.setVisibility(View.GONE);
		} else {
			if (session.getId().equals("")) {
				startActivity(new Intent(this, LoginActivity.class));
			} else {
				setting_layout.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * Closes the menu, and also sends a logged-out user to login.
	 */
	public void OnSetting1Click(View v) {
		setting_layout.setVisibility(View.GONE);
		if (session.getId().equals("")) {
			startActivity(new Intent(this, LoginActivity.class));
		}
	}

	public void OnSetting2Click(View v) {
		setting_layout.setVisibility(View.GONE);

	}

	public void OnSetting3Click(View v) {
		setting_layout.setVisibility(View.GONE);

	}

	/**
	 * Caches the avatar view in the row's tag, so recycled rows skip findViewById.
	 */
	private static class AvatarHolder {
		CircleImageView avatar;

	}

	class MemberAdapter extends BaseAdapter {

		private List<MemberBean> members;
		private LayoutInflater inflater;
		/**
		 * Reassigned on every getView call, so keeping it in a field carries nothing between rows.
		 */
		AvatarHolder holder;

		public MemberAdapter(List<MemberBean> members, Context context) {
			this.members = members;
			// getView depends on this inflater to create rows.
			if (context != null) {
				inflater = LayoutInflater.from(context);
			}
		}

		@Override
		public int getCount() {
			return (members == null) ? 0 : members.size();
		}

		@Override
		public Object getItem(int pos) {
			// The item is the avatar URL of that position, not the MemberBean itself.
			return getAvatarUrl(pos);
		}

		public String getAvatarUrl(int pos) {
			String url = "";
			// Type "0" uses the member avatar and type "1" the team image; any other type gives
			// "".
			if (listBean.getType().equals("0")) {
				url = ApiConfig.apiBaseUrl + members.get(pos).getMember_avator();
			} else if (listBean.getType().equals("1")) {
				url = ApiConfig.apiBaseUrl + members.get(pos).getTeam_image();
			}

			return url;
		}

		@Override
		public long getItemId(int id) {
			// The position doubles as the row id.
			return id;
		}

		@Override
		public View getView(int pos, View view, ViewGroup group) {
			if (view == null) {
				holder = new AvatarHolder();
				view = inflater.inflate(R.layout.gridview_item_round, group,
						false);
				holder.avatar = (CircleImageView) view
						.findViewById(R.id.album_image);
				view.setTag(holder);
			} else {
				holder = (AvatarHolder) view.getTag();
			}

			// 加载头像
			if (listBean.getType().equals("0")) {
				holder.avatar.setImageResource(R.drawable.ic_head_normal);

			} else if (listBean.getType().equals("1")) {

				holder.avatar.setImageResource(R.drawable.t1);
			}
			final String avatarUrl = getAvatarUrl(pos);

			MyApplication.getInstance().loadImage(holder.avatar, avatarUrl);
			return view;
		}
	}
}
