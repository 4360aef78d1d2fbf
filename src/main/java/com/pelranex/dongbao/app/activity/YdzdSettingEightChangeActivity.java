/*
 * Shows one match's lineup for a team and lets the user ask for a player swap. onCreate builds the
 * match header and the slot views, then runs step 0, which fetches the team cast. onDataLoaded
 * places starters into numbered pitch slots by position and lists position-5 members in a checkbox
 * grid. Checking a grid member fills selectedMember. Tapping a filled slot then asks for
 * confirmation, copies both members' ids and numbers into fields, and runs step 1 to post the
 * swap. A successful swap either finishes the screen or reloads the cast, depending on the intent
 * flag.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.bean.DataJSON;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.bean.MessageBean;
import com.pelranex.dongbao.bean.ResultJSON;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.AsyncActivity;
import com.pelranex.dongbao.common.DateUtils2;
import com.pelranex.dongbao.common.HttpHelper;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.widget.CircleImageView;
import com.pelranex.dongbao.widget.ConfirmDialog2;
import com.pelranex.dongbao.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class YdzdSettingEightChangeActivity extends AsyncActivity {
	private ResultJSON result;
	private UserPreferences session;
	private DataJSON data;
	/**
	 * Swap request values: the "first" pair and selectedPosition come from the tapped slot's
	 * member, the "second" pair from selectedMember. They are written in the confirm dialog just
	 * before step 1 runs, and loadInBackground reads them only in step 1.
	 */
	private String firstNumber, secondNumber, firstMid, secondMid,
			selectedPosition;
	private LinearLayout teamLayout;
	private LinearLayout changeLayout;
	private InfoBean info;
	private LayoutInflater inflater;
	private CastGridAdapter castAdapter;

	/**
	 * Slot labels, read once in initViews. The zq group holds 16 slots in rows of 5, 5, 5 and 1;
	 * the lq group holds 9 slots in rows of 3.
	 */
	private TextView zq11Text, zq12Text, zq13Text, zq14Text, zq15Text,
			zq21Text, zq22Text, zq23Text, zq24Text, zq25Text, zq31Text,
			zq32Text, zq33Text, zq34Text, zq35Text, zq41Text, lq11Text,
			lq12Text, lq13Text, lq21Text, lq22Text, lq23Text, lq31Text,
			lq32Text, lq33Text;
	private NoScrollGridView gridView;
	private TextView tibuNum;
	private ImageView tibuImage;
	private LinearLayout zqLayout, lqLayout;

	/**
	 * The "info" extra must be present, because initViews reads info.cate_id and the header fields
	 * right away. initViews runs before startLoading because onDataLoaded writes into the slot
	 * lists that initViews fills.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		session = UserPreferences.instance;
		info = (InfoBean) getIntent().getSerializableExtra("info");
		finishAfterSubmit = getIntent().getBooleanExtra("is_sshd", false);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ToastUtils.setTitle("选择换人", this);
		initViews();
		step = 0;
		startLoading();
	}

	/**
	 * The order of the add calls fixes each slot's index. zqLayouts[i] wraps zqTexts[i] and
	 * lqLayouts[i] wraps lqTexts[i], and onDataLoaded relies on that pairing when it shows a
	 * filled slot.
	 */
	private void initViews() {

		lqLayouts.add((LinearLayout) findViewById(R.id.linear_lq1_1));
		lqLayouts.add((LinearLayout) findViewById(R.id.linear_lq1_2));
		lqLayouts.add((LinearLayout) findViewById(R.id.linear_lq1_3));
		lqLayouts.add((LinearLayout) findViewById(R.id.linear_lq2_1));
		lqLayouts.add((LinearLayout) findViewById(R.id.linear_lq2_2));
		lqLayouts.add((LinearLayout) findViewById(R.id.linear_lq2_3));
		lqLayouts.add((LinearLayout) findViewById(R.id.linear_lq3_1));
		lqLayouts.add((LinearLayout) findViewById(R.id.linear_lq3_2));
		lqLayouts.add((LinearLayout) findViewById(R.id.linear_lq3_3));

		zqLayouts.add((LinearLayout) findViewById(R.id.linear_zq1_1));
		zqLayouts.add((LinearLayout) findViewById(R.id.linear_zq1_2));
		zqLayouts.add((LinearLayout) findViewById(R.id.linear_zq1_3));
		zqLayouts.add((LinearLayout) findViewById(R.id.linear_zq1_4));
		zqLayouts.add((LinearLayout) findViewById(R.id.linear_zq1_5));
		zqLayouts.add((LinearLayout) findViewById(R.id.linear_zq2_1));
		zqLayouts.add((LinearLayout) findViewById(R.id.linear_zq2_2));
		zqLayouts.add((LinearLayout) findViewById(R.id.linear_zq2_3));
		zqLayouts.add((LinearLayout) findViewById(R.id.linear_zq2_4));
		zqLayouts.add((LinearLayout) findViewById(R.id.linear_zq2_5));
		zqLayouts.add((LinearLayout) findViewById(R.id.linear_zq3_1));
		zqLayouts.add((LinearLayout) findViewById(R.id.linear_zq3_2));
		zqLayouts.add((LinearLayout) findViewById(R.id.linear_zq3_3));
		zqLayouts.add((LinearLayout) findViewById(R.id.linear_zq3_4));
		zqLayouts.add((LinearLayout) findViewById(R.id.linear_zq3_5));
		zqLayouts.add((LinearLayout) findViewById(R.id.linear_zq4_1));

		lq11Text = (TextView) findViewById(R.id.lq1_1);
		lq12Text = (TextView) findViewById(R.id.lq1_2);
		lq13Text = (TextView) findViewById(R.id.lq1_3);
		lq21Text = (TextView) findViewById(R.id.lq2_1);
		lq22Text = (TextView) findViewById(R.id.lq2_2);
		lq23Text = (TextView) findViewById(R.id.lq2_3);
		lq31Text = (TextView) findViewById(R.id.lq3_1);
		lq32Text = (TextView) findViewById(R.id.lq3_2);
		lq33Text = (TextView) findViewById(R.id.lq3_3);
		zq11Text = (TextView) findViewById(R.id.zq1_1);
		zq12Text = (TextView) findViewById(R.id.zq1_2);
		zq13Text = (TextView) findViewById(R.id.zq1_3);
		zq14Text = (TextView) findViewById(R.id.zq1_4);
		zq15Text = (TextView) findViewById(R.id.zq1_5);
		zq21Text = (TextView) findViewById(R.id.zq2_1);
		zq22Text = (TextView) findViewById(R.id.zq2_2);
		zq23Text = (TextView) findViewById(R.id.zq2_3);
		zq24Text = (TextView) findViewById(R.id.zq2_4);
		zq25Text = (TextView) findViewById(R.id.zq2_5);
		zq31Text = (TextView) findViewById(R.id.zq3_1);
		zq32Text = (TextView) findViewById(R.id.zq3_2);
		zq33Text = (TextView) findViewById(R.id.zq3_3);
		zq34Text = (TextView) findViewById(R.id.zq3_4);
		zq35Text = (TextView) findViewById(R.id.zq3_5);
		zq41Text = (TextView) findViewById(R.id.zq4_1);

		zqTexts.add(zq11Text);
		zqTexts.add(zq12Text);
		zqTexts.add(zq13Text);
		zqTexts.add(zq14Text);
		zqTexts.add(zq15Text);
		zqTexts.add(zq21Text);
		zqTexts.add(zq22Text);
		zqTexts.add(zq23Text);
		zqTexts.add(zq24Text);
		zqTexts.add(zq25Text);
		zqTexts.add(zq31Text);
		zqTexts.add(zq32Text);
		zqTexts.add(zq33Text);
		zqTexts.add(zq34Text);
		zqTexts.add(zq35Text);
		zqTexts.add(zq41Text);

		lqTexts.add(lq11Text);
		lqTexts.add(lq12Text);
		lqTexts.add(lq13Text);
		lqTexts.add(lq21Text);
		lqTexts.add(lq22Text);
		lqTexts.add(lq23Text);
		lqTexts.add(lq31Text);
		lqTexts.add(lq32Text);
		lqTexts.add(lq33Text);

		// A slot tap does nothing until a grid member is checked. The slot's tag is the
		// MessageBean that onDataLoaded placed there.
		for (int i = 0; i < zqTexts.size(); i++) {
			zqTexts.get(i).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (selectedMember != null) {
						final MessageBean member = (MessageBean) v.getTag();
						ConfirmDialog2.Builder builder = new ConfirmDialog2.Builder(
								YdzdSettingEightChangeActivity.this);
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// The tapped slot's occupant becomes the first member and its
								// position is sent, while the checked grid member becomes the
								// second.
								firstMid = member.mid;
								firstNumber = member.member_number;
								secondNumber = selectedMember.member_number;
								secondMid = selectedMember.mid;
								selectedPosition = member.position;

								// Setting step before startLoading makes loadInBackground build
								// the swap request rather than the cast query.
								step = 1;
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
						builder.setMessage("确定交换？");
						builder.create().show();
					}
				}

			});
		}

		// Same tap-and-confirm flow as the zq slots, applied to the lq slots.
		for (int i = 0; i < lqTexts.size(); i++) {
			lqTexts.get(i).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (selectedMember != null) {
						final MessageBean member = (MessageBean) v.getTag();
						ConfirmDialog2.Builder builder = new ConfirmDialog2.Builder(
								YdzdSettingEightChangeActivity.this);
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								firstMid = member.mid;
								firstNumber = member.member_number;
								secondNumber = selectedMember.member_number;
								secondMid = selectedMember.mid;
								selectedPosition = member.position;

								step = 1;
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
						builder.setMessage("确定交换？");
						builder.create().show();
					}
				}

			});
		}

		gridView = (NoScrollGridView) findViewById(R.id.ydzd_seven_gridView);
		tibuNum = (TextView) findViewById(R.id.tibu_num);
		tibuImage = (ImageView) findViewById(R.id.img_tibu);
		zqLayout = (LinearLayout) findViewById(R.id.linzq);
		lqLayout = (LinearLayout) findViewById(R.id.linlq);

		// cate_id "1" shows the zq pitch and "2" shows the lq pitch, each with a matching icon.
		// Any other value leaves both layouts as the layout file defines them.
		if (info.cate_id.equals("1")) {
			zqLayout.setVisibility(View.VISIBLE);
			lqLayout.setVisibility(View.GONE);
			tibuImage.setImageResource(R.drawable.white_zq);

		} else if (info.cate_id.equals("2")) {
			zqLayout.setVisibility(View.GONE);
			lqLayout.setVisibility(View.VISIBLE);
			tibuImage.setImageResource(R.drawable.white_lq);

		}

		teamLayout = (LinearLayout) findViewById(R.id.linear_team);
		changeLayout = (LinearLayout) findViewById(R.id.linear_change);
		// The header row is inflated without a parent and then added to teamLayout. Its arrow is
		// hidden, and each text or image is set only when the matching info field is non-null.
		View vTeam;
		vTeam = inflater.inflate(R.layout.activity_ydzd_setting_seven_item,
				null);
		ImageView rightArrowImageView = (ImageView) vTeam
				.findViewById(R.id.right);
		rightArrowImageView.setVisibility(View.GONE);
		TextView teamTimeTextView = (TextView) vTeam
				.findViewById(R.id.team_time);
		TextView teamAddressTextView = (TextView) vTeam
				.findViewById(R.id.team_address);
		CircleImageView zhuImageView = (CircleImageView) vTeam
				.findViewById(R.id.zhu_head);
		CircleImageView keImageView = (CircleImageView) vTeam
				.findViewById(R.id.ke_head);
		TextView zhuName = (TextView) vTeam.findViewById(R.id.zhu_name);
		TextView keName = (TextView) vTeam.findViewById(R.id.ke_name);

		if (info.team1_shortname != null) {
			zhuName.setText(info.team1_shortname);
		}
		if (info.team2_shortname != null) {
			keName.setText(info.team2_shortname);
		}

		if (info.start_time != null) {
			// start_time is parsed as a decimal int, then widened to long for DateUtils2.
			long timestamp = (long) Integer.parseInt(info.start_time);
			teamTimeTextView.setText(DateUtils2
					.formatTimestampToMinute(timestamp));
		}
		if (info.address != null) {
			teamAddressTextView.setText(info.address);
		}
		if (info.team1_image != null) {
			MyApplication.getInstance().loadImage(zhuImageView, info.team1_image);
		}
		if (info.team2_image != null) {
			MyApplication.getInstance().loadImage(keImageView, info.team2_image);
		}
		teamLayout.addView(vTeam);

	}

	/**
	 * Binds the position-5 members to the grid; each cell holds a checkbox and a number label.
	 */
	class CastGridAdapter extends BaseAdapter {
		List<MessageBean> members;
		ViewHolder holder;

		public CastGridAdapter(List<MessageBean> members) {
			this.members = members;
		}

		@Override
		public Object getItem(int id) {
			return null;
		}

		@Override
		public int getCount() {
			return members == null ? 0 : members.size();
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(int id, View view, ViewGroup parent) {

			// Holder pattern: a fresh cell inflates once and stores its holder as the view tag,
			// and a recycled cell reuses that holder.
			if (view == null) {
				holder = new ViewHolder();
				view = inflater.inflate(R.layout.gridview_ydzd_seven_item,
						parent, false);
				holder.checkBox = (CheckBox) view.findViewById(R.id.img);
				holder.nickText = (TextView) view.findViewById(R.id.nick);
				holder.numberText = (TextView) view.findViewById(R.id.number);
				view.setTag(holder);
			} else
				holder = (ViewHolder) view.getTag();

			// Both team types take the same path. A member whose position is null, "5" or "0" gets
			// the white icon for the current cate_id. The adapter is only built from
			// position5Members, so in practice this applies to every cell.
			if (info.type.equals("1")) {

				if (members.get(id).position == null
						|| members.get(id).position.equals("5")
						|| members.get(id).position.equals("0")) {
					if (info.cate_id.equals("1")) {
						holder.checkBox.setButtonDrawable(R.drawable.white_zq);
					} else if (info.cate_id.equals("2")) {
						holder.checkBox.setButtonDrawable(R.drawable.white_lq);
					}

				}

			} else if (info.type.equals("2")) {

				if (members.get(id).position == null
						|| members.get(id).position.equals("5")
						|| members.get(id).position.equals("0")) {
					if (info.cate_id.equals("1")) {
						holder.checkBox.setButtonDrawable(R.drawable.white_zq);
					} else if (info.cate_id.equals("2")) {
						holder.checkBox.setButtonDrawable(R.drawable.white_lq);
					}

				}

			}

			// The checkbox carries its member so the listener can read it back. Each bound box is
			// added to checkBoxes so that any later change can repaint it.
			holder.checkBox.setTag(members.get(id));
			checkBoxes.add(holder.checkBox);
			holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// Every recorded box is repainted white and the selection is cleared first.
					// This means at most one box shows the highlight color at a time.
					for (int i = 0; i < checkBoxes.size(); i++) {
						checkBoxes.get(i).setBackgroundColor(Color.WHITE);
						selectedMember = null;
					}

					// A checked box is highlighted and becomes selectedMember. An unchecked box
					// leaves no selection, so slot taps are ignored until another box is checked.
					if (isChecked) {
						buttonView
								.setBackgroundColor(getResources().getColor(
										R.color.bg));
						selectedMember = (MessageBean) buttonView.getTag();
						buttonView.setChecked(true);

					} else {
						buttonView.setBackgroundColor(Color.WHITE);
						selectedMember = null;
						buttonView.setChecked(false);
					}

				}
			});

			if (members.get(id).member_number != null) {
				holder.numberText.setText(members.get(id).member_number);
			}
			// Only the member number is shown; the nickname label stays hidden.
			holder.nickText.setVisibility(View.GONE);
			return view;
		}

		private class ViewHolder {
			TextView numberText, nickText;
			CheckBox checkBox;
		}
	}

	public void OnBackClick(View view) {
		finish();
	}

	/**
	 * Tells AsyncActivity which layout to inflate for this screen.
	 */
	@Override
	protected int getLayoutId() {

		return R.layout.activity_ydzd_setting_eight_change;
	}

	/**
	 * The grid member chosen for a swap, or null when none is checked. The slot listeners read it,
	 * and a successful step-1 reload clears it.
	 */
	private MessageBean selectedMember;
	/**
	 * Fields read by the code shown here start with these defaults.
	 */
	private String errorMessage = "";
	// 0: load the team cast, 1: submit a swap request
	private int step = 0;
	private String emptyText = "";
	private List<CheckBox> checkBoxes = new ArrayList<CheckBox>();

	/**
	 * Cast grouped by position "1" to "5" and rebuilt on every step-0 load. Position 5 feeds the
	 * grid and positions 1 to 4 feed the slots.
	 */
	private List<MessageBean> position1Members = new ArrayList<MessageBean>();
	private List<MessageBean> position2Members = new ArrayList<MessageBean>();
	private List<MessageBean> position3Members = new ArrayList<MessageBean>();
	private List<MessageBean> position4Members = new ArrayList<MessageBean>();
	private List<MessageBean> position5Members = new ArrayList<MessageBean>();
	private List<LinearLayout> zqLayouts = new ArrayList<LinearLayout>();
	private List<LinearLayout> lqLayouts = new ArrayList<LinearLayout>();

	private List<TextView> zqTexts = new ArrayList<TextView>();
	private List<TextView> lqTexts = new ArrayList<TextView>();
	/**
	 * Set from the "is_sshd" intent extra. It decides whether a successful swap closes the screen
	 * or reloads the cast.
	 */
	private Boolean finishAfterSubmit = false;

	@Override
	protected String loadInBackground(String... params) throws Exception {
		String url = "";
		String errorMessage = "";
		// Every request sends token, uid and schedule_id. team_id is added only when info.type is
		// "1" (team1_id) or "2" (team2_id).
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("token", session.getToken()));
		parameters.add(new BasicNameValuePair("uid", session.getId()));
		if (info.type.equals("1"))
			parameters.add(new BasicNameValuePair("team_id", info.team1_id));
		else if (info.type.equals("2"))
			parameters.add(new BasicNameValuePair("team_id", info.team2_id));
		parameters.add(new BasicNameValuePair("schedule_id", info.id));

		// Only the URL depends on the step, plus the extra swap fields in step 1. Both steps share
		// the same request and response handling below.
		switch (step) {
		case 0:
			url = ApiConfig.getMatchCastListToCaptainUrl;
			break;

		case 1:

			// team_type repeats info.type, but only for the values "1" or "2".
			if (info.type.equals("1")) {
				parameters.add(new BasicNameValuePair("team_type", "1"));
			} else if (info.type.equals("2")) {
				parameters.add(new BasicNameValuePair("team_type", "2"));
			}
			parameters.add(new BasicNameValuePair("mid_first", firstMid));
			parameters
					.add(new BasicNameValuePair("first_number", firstNumber));
			parameters.add(new BasicNameValuePair("mid_second", secondMid));
			parameters
					.add(new BasicNameValuePair("second_number", secondNumber));
			parameters.add(new BasicNameValuePair("position", selectedPosition));

			url = ApiConfig.applyChangeCastMemberUrl;
			break;
		}

		// If request returns null, the method returns "" without setting data. onDataLoaded then
		// reaches its outer else branch.
		result = HttpHelper.request(url, parameters, this);
		if (result != null) {
			if (result.ret == 200) {
				// Only a ret of 200 parses data. Within it, data.code 0 is success and leaves the
				// message empty, while any other code returns data.msg.
				data = JSON.parseObject(result.data, DataJSON.class);
				if (data.code == 0) {

				} else {
					errorMessage = data.msg;
				}
			} else if (result.ret >= 500) {
				// ret of 500 or more maps to the server-error string resource. Every other non-200
				// ret maps to a fixed message.
				errorMessage = getResources().getString(R.string.server_error);
			} else {
				errorMessage = "对接错误";
			}
		}

		return errorMessage;
	}

	@Override
	protected void onDataLoaded(String errorMessage) {
		// onDataLoaded checks that loadInBackground stored a non-null result before reading
		// result.ret.
		if (result != null && result.ret == 200) {
			// An empty message is the success signal; a non-empty one is shown as a toast.
			if (errorMessage.equals("")) {
				switch (step) {
				case 0:

					// This local info is the freshly parsed response and shadows the field. Below,
					// this.info means the intent's InfoBean, which supplies cate_id and type.
					InfoBean info = JSON.parseObject(data.info, InfoBean.class);

					// A team_cast equal to the literal "[]" skips all slot and grid rendering. The
					// change list further down still runs.
					if (!info.team_cast.equals("[]")) {

						List<MessageBean> memberList = JSON.parseArray(
								info.team_cast, MessageBean.class);

						// Clearing first keeps a reload after a swap from appending to the
						// previous grouping.
						position1Members.clear();
						position2Members.clear();
						position3Members.clear();
						position4Members.clear();
						position5Members.clear();

						// Members are bucketed by their position string. Positions other than "1"
						// to "5" are not placed anywhere.
						for (int i = 0; i < memberList.size(); i++) {
							if (memberList.get(i).position.equals("1")) {
								position1Members.add(memberList.get(i));
							} else if (memberList.get(i).position.equals("2")) {
								position2Members.add(memberList.get(i));
							} else if (memberList.get(i).position.equals("3")) {
								position3Members.add(memberList.get(i));
							} else if (memberList.get(i).position.equals("4")) {
								position4Members.add(memberList.get(i));
							} else if (memberList.get(i).position.equals("5")) {
								position5Members.add(memberList.get(i));
							}
						}

						// The adapter is rebuilt on each load over the position-5 list. An empty
						// list hides the grid.
						if (position5Members.size() > 0) {
							gridView.setVisibility(View.VISIBLE);
							castAdapter = new CastGridAdapter(position5Members);
							gridView.setAdapter(castAdapter);
							castAdapter.notifyDataSetChanged();
						} else {
							gridView.setVisibility(View.GONE);
						}

						if (this.info.cate_id.equals("1")) {

							// zq slot index = row offset + index within the position list. Offsets
							// are 0 for position 1, 5 for position 2 and 10 for position 3. For
							// example, the second position-2 member (i = 1) goes to zqTexts[6],
							// the second slot of row 2.
							if (position1Members.size() > 0) {
								for (int i = 0; i < position1Members.size(); i++) {
									zqTexts.get(i).setTag(position1Members
											.get(i));
								    // Slot color follows info.type: type "1" uses the red_zq
								    // background and type "2" uses yellow_zq.
								    if(this.info.type.equals("1")){
								    	zqTexts.get(i).setBackgroundResource(
												R.drawable.red_zq);

								    }else if (this.info.type.equals("2")){
								    	zqTexts.get(i).setBackgroundResource(
												R.drawable.yellow_zq);
	
								    }
									zqTexts.get(i).setText(
											position1Members.get(i).member_number);
									zqLayouts.get(i).setVisibility(View.VISIBLE);

								}
							}

							if (position2Members.size() > 0) {
								for (int i = 0; i < position2Members.size(); i++) {
									zqTexts.get(i + 5).setTag(
											position2Members.get(i));
									 if(this.info.type.equals("1")){
								    	zqTexts.get(i+5).setBackgroundResource(
												R.drawable.red_zq);

								    }else if (this.info.type.equals("2")){
								    	zqTexts.get(i+5).setBackgroundResource(
												R.drawable.yellow_zq);
	
								    }
									zqTexts.get(i + 5).setText(
											position2Members.get(i).member_number);
									zqLayouts.get(i + 5)
											.setVisibility(View.VISIBLE);

								}
							}

							if (position3Members.size() > 0) {
								for (int i = 0; i < position3Members.size(); i++) {
									zqTexts.get(i + 10).setTag(
											position3Members.get(i));
									 if(this.info.type.equals("1")){
									    	zqTexts.get(i+10).setBackgroundResource(
													R.drawable.red_zq);

									    }else if (this.info.type.equals("2")){
									    	zqTexts.get(i+10).setBackgroundResource(
													R.drawable.yellow_zq);
		
									    }
									zqTexts.get(i + 10).setText(
											position3Members.get(i).member_number);
									zqLayouts.get(i + 10).setVisibility(
											View.VISIBLE);

								}
							}

							// Position 4 has a single slot, index 15, so only the first position-4
							// member is shown.
							if (position4Members.size() > 0
									) {

								zqTexts.get(15).setTag(position4Members.get(0));
								 if(this.info.type.equals("1")){
								    	zqTexts.get(15).setBackgroundResource(
												R.drawable.red_zq);

								    }else if (this.info.type.equals("2")){
								    	zqTexts.get(15).setBackgroundResource(
												R.drawable.yellow_zq);
	
								    }
								zqTexts.get(15).setText(
										position4Members.get(0).member_number);
								zqLayouts.get(15).setVisibility(View.VISIBLE);

							}

							// The count label shows how many position-5 members there are, which
							// is also the number of grid cells.
							tibuNum.setText(position5Members.size() + "");

						}

						else if (this.info.cate_id.equals("2")) {

							// lq slot index uses offsets of 0, 3 and 6 for positions 1, 2 and 3.
							// For example, the third position-3 member (i = 2) lands in
							// lqTexts[8], the last slot. Position 4 has no lq slot.
							if (position1Members.size() > 0) {
								for (int i = 0; i < position1Members.size(); i++) {
									lqTexts.get(i).setTag(position1Members
											.get(i));
									 if(this.info.type.equals("1")){
									    	lqTexts.get(i).setBackgroundResource(
													R.drawable.red_lq);

									    }else if (this.info.type.equals("2")){
									    	lqTexts.get(i).setBackgroundResource(
													R.drawable.yellow_lq);
		
									    }
									lqTexts.get(i).setText(
											position1Members.get(i).member_number);
									lqLayouts.get(i).setVisibility(View.VISIBLE);

								}
							}

							if (position2Members.size() > 0) {
								for (int i = 0; i < position2Members.size(); i++) {
									lqTexts.get(i + 3).setTag(
											position2Members.get(i));
									 if(this.info.type.equals("1")){
									    	lqTexts.get(i+3).setBackgroundResource(
													R.drawable.red_lq);

									    }else if (this.info.type.equals("2")){
									    	lqTexts.get(i+3).setBackgroundResource(
													R.drawable.yellow_lq);
		
									    }
									lqTexts.get(i + 3).setText(
											position2Members.get(i).member_number);
									lqLayouts.get(i + 3)
											.setVisibility(View.VISIBLE);

								}
							}

							if (position3Members.size() > 0) {
								for (int i = 0; i < position3Members.size(); i++) {
									lqTexts.get(i + 6).setTag(
											position3Members.get(i));
									 if(this.info.type.equals("1")){
									    	lqTexts.get(i+6).setBackgroundResource(
													R.drawable.red_lq);

									    }else if (this.info.type.equals("2")){
									    	lqTexts.get(i+6).setBackgroundResource(
													R.drawable.yellow_lq);
		
									    }
									lqTexts.get(i + 6).setText(
											position3Members.get(i).member_number);
									lqLayouts.get(i + 6).setVisibility(
											View.VISIBLE);

								}
							}

							tibuNum.setText(position5Members.size() + "");

						}

					}

					// Lists swap applications from the response. Each row shows both numbers with
					// a suffix and a colored status.
					if (info.change_cast_apply != null) {

						List<MessageBean> changeList = info.change_cast_apply;
						// Old rows are removed so each reload replaces the list instead of growing
						// it.
						changeLayout.removeAllViews();
						for (int i = 0; i < changeList.size(); i++) {
							View change = inflater.inflate(
									R.layout.change_person, null);

							TextView firstNum = (TextView) change
									.findViewById(R.id.first_num);
							TextView secondNum = (TextView) change
									.findViewById(R.id.second_num);
							TextView status = (TextView) change
									.findViewById(R.id.status);
							if (changeList.get(i).first_number != null) {
								firstNum.setText((changeList.get(i).first_number)
										+ "号");
							}
							if (changeList.get(i).second_number != null) {
								secondNum
										.setText((changeList.get(i).second_number)
												+ "号");
							}
							// Status "0" shows gray and "1" shows blue. Any other value, including
							// unexpected ones, falls to the red branch.
							if (changeList.get(i).status.equals("0")) {
								status.setText("待审核");
								status.setBackgroundColor(getResources()
										.getColor(R.color.home_gry));
							} else if (changeList.get(i).status.equals("1")) {
								status.setText("同意");
								status.setBackgroundColor(getResources()
										.getColor(R.color.tg_blue));
							} else {
								status.setText("拒绝");
								status.setBackgroundColor(getResources()
										.getColor(R.color.home_red));
							}

							changeLayout.addView(change);

						}
					}
					break;

				// A successful swap request is confirmed with a toast.
				case 1:
					ToastUtils.show(this, "已提交申请！");
					// With the intent flag set, the screen returns result code 6 and closes.
					// Otherwise it clears the selection and switches back to step 0, so the reload
					// shows the updated cast and application list.
					if (finishAfterSubmit == true) {
						this.setResult(6);
						finish();
					} else {
						selectedMember = null;
						step = 0;
						startLoading();
					}
					break;

				}
			} else {
				// Success ret but the server or parse path produced a message.
				ToastUtils.show(this, errorMessage);
			}
		} else {
			// Reached when result is null or ret is not 200. After a null result the message is
			// empty.
			ToastUtils.show(this, errorMessage);
		}

	}

}
