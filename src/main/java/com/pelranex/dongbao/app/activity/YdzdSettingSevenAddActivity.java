/*
 * Lets the user assign a schedule's players to fixed lineup slots and save the layout. onCreate
 * reads the schedule from the intent, builds the slot views and header, then starts a load in mode
 * 0. In that mode loadInBackground posts to the member-list endpoint, and onDataLoaded fills the
 * player grid and prefills slots from each player's position. Tapping a grid checkbox sets
 * selectedInfo, and tapping a slot places that player; each slot's view tag holds the placed
 * InfoBean. The save button turns those tags into a selection string and loads again in mode 1,
 * after which the activity returns result 6 and finishes.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Context;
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
import com.pelranex.dongbao.bean.ResultJSON;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.AsyncActivity;
import com.pelranex.dongbao.common.DateUtils2;
import com.pelranex.dongbao.common.HttpHelper;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.widget.CircleImageView;
import com.pelranex.dongbao.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The slot views are the lineup state: a slot with a non-null tag holds that InfoBean, and
 * zhuliNum and tibuNum show running counts that every placement or removal adjusts by one.
 */
public class YdzdSettingSevenAddActivity extends AsyncActivity {

	private LayoutInflater inflater;
	private NoScrollGridView gridView;
	private TextView tibuNum;
	private TextView zhuliNum;
	private ImageView imgTibu;
	private ImageView imgZhuli;
	private DataJSON responseData;
	private ResultJSON response;
	/**
	 * Picks the request for the next load: 0 fetches the member list, 1 submits the layout. It
	 * must be set before startLoading, since both loadInBackground and onDataLoaded branch on it.
	 */
	private int mode = 0;
	private UserPreferences userSession;
	/**
	 * Gets one entry on every getView call, so it can hold the same box more than once, and
	 * recycled boxes whose tag has since changed. Lookups therefore match on the box's current
	 * tag.
	 */
	private List<CheckBox> checkBoxes = new ArrayList<CheckBox>();
	/**
	 * Semicolon-separated "mid,row;" entries built from the slot tags when save is pressed, then
	 * sent as the "string" parameter in mode 1.
	 */
	private String selection = "";
	private TextView zqSlot11;
	private TextView zqSlot12;
	private TextView zqSlot13;
	private TextView zqSlot14;
	private TextView zqSlot15;

	private TextView zqSlot21;
	private TextView zqSlot22;
	private TextView zqSlot23;
	private TextView zqSlot24;
	private TextView zqSlot25;

	private TextView zqSlot31;
	private TextView zqSlot32;
	private TextView zqSlot33;
	private TextView zqSlot34;
	private TextView zqSlot35;

	private TextView zqSlot41;

	private TextView lqSlot11;
	private TextView lqSlot12;
	private TextView lqSlot13;

	private TextView lqSlot21;
	private TextView lqSlot22;
	private TextView lqSlot23;

	private TextView lqSlot31;
	private TextView lqSlot32;
	private TextView lqSlot33;

	private List<InfoBean> players;
	/**
	 * The player checked in the grid and waiting to be dropped on a slot; null means a slot tap
	 * only clears that slot.
	 */
	private InfoBean selectedInfo;
	/**
	 * Schedule passed in as the "info" extra. cate_id chooses the zq or lq slot set, and type
	 * chooses team1_id or team2_id and the red or yellow drawables.
	 */
	private InfoBean scheduleInfo;
	
	/**
	 * Players split by position "1" to "4" in onDataLoaded. Any other position, including null,
	 * "0" or "5", joins no group and counts toward tibuNum.
	 */
	private List<InfoBean> group1Players = new ArrayList<InfoBean>();
	private List<InfoBean> group2Players = new ArrayList<InfoBean>();
	private List<InfoBean> group3Players = new ArrayList<InfoBean>();
	private List<InfoBean> group4Players = new ArrayList<InfoBean>();

	/**
	 * Sixteen views in row order: indices 0-4, 5-9 and 10-14 are rows 1-3, and index 15 is row 4.
	 * Save and the prefill offsets both depend on this order.
	 */
	private List<TextView> zqSlots = new ArrayList<TextView>();
	/**
	 * Nine views, three per row: indices 0-2, 3-5 and 6-8.
	 */
	private List<TextView> lqSlots = new ArrayList<TextView>();

	private LinearLayout teamLayout;
	private LinearLayout zqLayout;
	private LinearLayout lqLayout;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_ydzd_setting_seven_add;
	}

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userSession = UserPreferences.instance;
		// Read before initViews and the save listener, which both dereference scheduleInfo and its
		// cate_id and type without null checks.
		scheduleInfo = (InfoBean) getIntent().getSerializableExtra("info");
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 设置标题
		ToastUtils.setTitle(getResources().getString(R.string.pbzr), this);
		ToastUtils.setRightButton(getResources().getString(R.string.save), this,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Reset on each tap so a second save does not append to the previous
						// string.
						selection = "";
						// each entry: member id, row number
						if (scheduleInfo.cate_id.equals("1")) {
							for (int i = 0; i < zqSlots.size(); i++) {
								if (zqSlots.get(i).getTag() != null) {
									InfoBean obInfo = (InfoBean) zqSlots.get(i)
											.getTag();
									// Row is i / 5 + 1, so the slot at index 7 holding mid "42"
									// adds "42,2;" and index 15 adds row 4.
									selection += obInfo.mid + ","
											+ (int) (i / 5 + 1) + ";";
								}

							}
						} else if (scheduleInfo.cate_id.equals("2")) {
							for (int i = 0; i < lqSlots.size(); i++) {
								if (lqSlots.get(i).getTag() != null) {
									InfoBean obInfo = (InfoBean) lqSlots
											.get(i).getTag();
									// Three slots per row, so index 4 gives row 2 and index 8
									// gives row 3.
									selection += obInfo.mid + ","
											+ (int) (i / 3 + 1) + ";";
								}

							}
						}

						// An empty string means no slot is tagged. The request is sent only when
						// at least one player is placed.
						if (selection.equals("")) {
							ToastUtils.showToast(YdzdSettingSevenAddActivity.this,
									"您还未布局");
						} else {
							mode = 1;
							startLoading();
						}

					}
				});

		// Must run before the first load, because onDataLoaded writes into zqSlots, lqSlots,
		// gridView and the count views that initViews sets up.
		initViews();

		mode = 0;
		startLoading();

	}

	@Override
	protected String loadInBackground(String... params) throws Exception {
		String url = "";
		String errMsg = "";
		final List<NameValuePair> postData = new ArrayList<NameValuePair>();
		postData.add(new BasicNameValuePair("token", userSession.getToken()));
		postData.add(new BasicNameValuePair("uid", userSession.getId()));

		// Only type "1" or "2" adds type and team_id. Type "1" sends team1_id and type "2" sends
		// team2_id.
		if (scheduleInfo.type.equals("1")) {
			postData.add(new BasicNameValuePair("type", "1"));
			postData.add(new BasicNameValuePair("team_id", scheduleInfo.team1_id));
		} else if (scheduleInfo.type.equals("2")) {
			postData.add(new BasicNameValuePair("type", "2"));
			postData.add(new BasicNameValuePair("team_id", scheduleInfo.team2_id));
		}
		postData.add(new BasicNameValuePair("schedule_id", scheduleInfo.id));

		switch (this.mode) {
		case 0:
			url = ApiConfig.getTeamScheduleMemberListUrl;
			break;
		case 1:
			url = ApiConfig.addTeamCastUrl;
			// Only the save request carries the layout string built by the save button.
			postData.add(new BasicNameValuePair("string", selection));
			break;

		}

		response = HttpHelper.post(url, postData, this);

		if (response != null) {
			if (response.ret == 200) {
				// A 200 reply can still carry an error: a non-zero code in the body turns its msg
				// into the returned text.
				responseData = JSON.parseObject(response.data, DataJSON.class);
				if (responseData.code != 0) {
					errMsg = responseData.msg;
				}
			} else {
				// Status 500 or above maps to the server_error string, and any other non-200
				// status maps to the fixed message.
				if (response.ret >= 500) {
					errMsg = getResources().getString(R.string.server_error);
				} else {
					errMsg = "对接错误";
				}
			}
		}
		// A null response leaves errMsg as "". onDataLoaded then takes its else branch because
		// response is null and shows an empty toast.
		return errMsg;
	}
	

	@Override
	protected void onDataLoaded(String errorMsg) {
		// Success needs all three: a response, status 200 and no error text from loadInBackground.
		if (response != null && response.ret == 200 && errorMsg.equals("")) {
			switch (mode) {
			case 0:
				players = JSON.parseArray(responseData.info, InfoBean.class);
				// The grid is shown only when the list has players; an empty list hides it.
				if (players.size() > 0) {
					gridView.setVisibility(View.VISIBLE);
					gridView.setAdapter(new PlayerGridAdapter());
				} else {
					gridView.setVisibility(View.GONE);
				}
				
				for (int i = 0; i < players.size(); i++) {
					if ("1".equals(players.get(i).position)) {
						group1Players.add(players.get(i));
					} else if ("2".equals(players.get(i).position)) {
						group2Players.add(players.get(i));
					} else if ("3".equals(players.get(i).position)) {
						group3Players.add(players.get(i));
					} else if ("4".equals(players.get(i).position)) {
						group4Players.add(players.get(i));
					}

				}

				// Prefill places group k at row k's first index plus i. The code assumes at most
				// five per group: a sixth group-1 player lands in index 5, where group 2 can
				// overwrite it, and indices past 15 make get throw IndexOutOfBoundsException.
				if (scheduleInfo.cate_id.equals("1")) {
					if (group1Players.size() > 0) {
						for (int i = 0; i < group1Players.size(); i++) {
							zqSlots.get(i).setTag(group1Players.get(i));

							if (scheduleInfo.type.equals("1")) {
								zqSlots.get(i).setBackgroundResource(
										R.drawable.red_zq);
							} else if (scheduleInfo.type.equals("2")) {
								zqSlots.get(i).setBackgroundResource(
										R.drawable.yellow_zq);
							}
							zqSlots.get(i).setText(
									group1Players.get(i).number);

						}
					}

					if (group2Players.size() > 0) {
						for (int i = 0; i < group2Players.size(); i++) {
							zqSlots.get(i + 5).setTag(group2Players.get(i));

							if (scheduleInfo.type.equals("1")) {
								zqSlots.get(i + 5).setBackgroundResource(
										R.drawable.red_zq);
							} else if (scheduleInfo.type.equals("2")) {
								zqSlots.get(i + 5).setBackgroundResource(
										R.drawable.yellow_zq);
							}
							zqSlots.get(i + 5).setText(group2Players.get(i).number);
						}
					}

					if (group3Players.size() > 0) {
						for (int i = 0; i < group3Players.size(); i++) {
							zqSlots.get(i + 10).setTag(group3Players.get(i));

							if (scheduleInfo.type.equals("1")) {
								zqSlots.get(i + 10).setBackgroundResource(
										R.drawable.red_zq);
							} else if (scheduleInfo.type.equals("2")) {
								zqSlots.get(i + 10).setBackgroundResource(
										R.drawable.yellow_zq);
							}
							zqSlots.get(i + 10).setText(group3Players.get(i).number);
						}
					}

					// Row 4 has one slot, so only the first group-4 player is placed, though all
					// of group 4 are counted below.
					if (group4Players.size() > 0) {
						zqSlots.get(15).setTag(group4Players.get(0));

						if (scheduleInfo.type.equals("1")) {
							zqSlots.get(15).setBackgroundResource(
									R.drawable.red_zq);
						} else if (scheduleInfo.type.equals("2")) {
							zqSlots.get(15).setBackgroundResource(
									R.drawable.yellow_zq);
						}
						zqSlots.get(15).setText(group4Players.get(0).number);
					}

					// Counts come from group sizes, not placed slots. For example, groups of 5, 5,
					// 5 and 2 among 20 players give 17 and 3 while 16 slots are tagged.
					zhuliNum.setText("" + (group1Players.size()
							+ group2Players.size() + group3Players.size() + group4Players.size()));
					tibuNum.setText("" + (players.size() - group1Players.size()
							- group2Players.size() - group3Players.size() - group4Players.size()));
				} else if (scheduleInfo.cate_id.equals("2")) {
					// Offsets 0, 3 and 6 match the three rows of lqSlots. Group 4 is not placed
					// here.
					if (group1Players.size() > 0) {
						for (int i = 0; i < group1Players.size(); i++) {
							lqSlots.get(i).setTag(group1Players.get(i));

							if (scheduleInfo.type.equals("1")) {
								lqSlots.get(i).setBackgroundResource(
										R.drawable.red_lq);
							} else if (scheduleInfo.type.equals("2")) {
								lqSlots.get(i).setBackgroundResource(
										R.drawable.yellow_lq);
							}
							lqSlots.get(i)
									.setText(group1Players.get(i).number);

						}
					}
					if (group2Players.size() > 0) {
						for (int i = 0; i < group2Players.size(); i++) {
							lqSlots.get(i + 3).setTag(group2Players.get(i));

							if (scheduleInfo.type.equals("1")) {
								lqSlots.get(i + 3).setBackgroundResource(
										R.drawable.red_lq);
							} else if (scheduleInfo.type.equals("2")) {
								lqSlots.get(i + 3).setBackgroundResource(
										R.drawable.yellow_lq);
							}
							lqSlots.get(i + 3).setText(group2Players.get(i).number);

						}
					}
					if (group3Players.size() > 0) {
						for (int i = 0; i < group3Players.size(); i++) {
							lqSlots.get(i + 6).setTag(group3Players.get(i));

							if (scheduleInfo.type.equals("1")) {
								lqSlots.get(i + 6).setBackgroundResource(
										R.drawable.red_lq);
							} else if (scheduleInfo.type.equals("2")) {
								lqSlots.get(i + 6).setBackgroundResource(
										R.drawable.yellow_lq);
							}
							lqSlots.get(i + 6).setText(group3Players.get(i).number);
						}
					}
					zhuliNum.setText("" + (group1Players.size()
							+ group2Players.size() + group3Players.size()));
					// Group 4 is left out of the subtraction, so those players count toward
					// tibuNum; 12 players with groups 3, 3, 3 and 1 give 9 and 3.
					tibuNum.setText("" + (players.size() - group1Players.size()
							- group2Players.size() - group3Players.size()));
				}

				break;
			case 1:
				ToastUtils.showToast(this, "布局成功！");
				// Result code 6 marks a saved layout. OnBackClick finishes without setting it, so
				// the caller gets the default canceled result.
				this.setResult(6);
				this.finish();
				break;
			}
		} else {
			// Both failed requests and a null response show errorMsg here, and the activity stays
			// open.
			ToastUtils.showToast(this, errorMsg);
		}

	}
	
	
	

	/**
	 * Binds the slot views in row order and attaches their tap handlers, then finds the grid,
	 * counters and icons and adds a header built from scheduleInfo.
	 */
	private void initViews() {
		lqSlot11 = (TextView) findViewById(R.id.lq1_1);
		lqSlot12 = (TextView) findViewById(R.id.lq1_2);
		lqSlot13 = (TextView) findViewById(R.id.lq1_3);

		lqSlot21 = (TextView) findViewById(R.id.lq2_1);
		lqSlot22 = (TextView) findViewById(R.id.lq2_2);
		lqSlot23 = (TextView) findViewById(R.id.lq2_3);

		lqSlot31 = (TextView) findViewById(R.id.lq3_1);
		lqSlot32 = (TextView) findViewById(R.id.lq3_2);
		lqSlot33 = (TextView) findViewById(R.id.lq3_3);

		zqSlot11 = (TextView) findViewById(R.id.zq1_1);
		zqSlot12 = (TextView) findViewById(R.id.zq1_2);
		zqSlot13 = (TextView) findViewById(R.id.zq1_3);
		zqSlot14 = (TextView) findViewById(R.id.zq1_4);
		zqSlot15 = (TextView) findViewById(R.id.zq1_5);

		zqSlot21 = (TextView) findViewById(R.id.zq2_1);
		zqSlot22 = (TextView) findViewById(R.id.zq2_2);
		zqSlot23 = (TextView) findViewById(R.id.zq2_3);
		zqSlot24 = (TextView) findViewById(R.id.zq2_4);
		zqSlot25 = (TextView) findViewById(R.id.zq2_5);

		zqSlot31 = (TextView) findViewById(R.id.zq3_1);
		zqSlot32 = (TextView) findViewById(R.id.zq3_2);
		zqSlot33 = (TextView) findViewById(R.id.zq3_3);
		zqSlot34 = (TextView) findViewById(R.id.zq3_4);
		zqSlot35 = (TextView) findViewById(R.id.zq3_5);

		zqSlot41 = (TextView) findViewById(R.id.zq4_1);

		zqSlots.add(zqSlot11);
		zqSlots.add(zqSlot12);
		zqSlots.add(zqSlot13);
		zqSlots.add(zqSlot14);
		zqSlots.add(zqSlot15);

		zqSlots.add(zqSlot21);
		zqSlots.add(zqSlot22);
		zqSlots.add(zqSlot23);
		zqSlots.add(zqSlot24);
		zqSlots.add(zqSlot25);

		zqSlots.add(zqSlot31);
		zqSlots.add(zqSlot32);
		zqSlots.add(zqSlot33);
		zqSlots.add(zqSlot34);
		zqSlots.add(zqSlot35);

		zqSlots.add(zqSlot41);

		lqSlots.add(lqSlot11);
		lqSlots.add(lqSlot12);
		lqSlots.add(lqSlot13);

		lqSlots.add(lqSlot21);
		lqSlots.add(lqSlot22);
		lqSlots.add(lqSlot23);

		lqSlots.add(lqSlot31);
		lqSlots.add(lqSlot32);
		lqSlots.add(lqSlot33);

		// Each handler first clears the tapped slot if it is occupied, then places selectedInfo
		// there if one is chosen.
		for (int i = 0; i < zqSlots.size(); i++) {
			zqSlots.get(i).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (v.getTag() != null) {
						for (int i = 0; i < checkBoxes.size(); i++) {
							// Reference equality works because checkbox and slot tags hold the
							// same InfoBean objects from players.
							if ((InfoBean) checkBoxes.get(i).getTag() == (InfoBean) v
									.getTag()) {
								checkBoxes.get(i).setButtonDrawable(
										R.drawable.white_zq);
								// If the box was checked, this fires the grid's
								// OnCheckedChangeListener, which sets selectedInfo to null, so the
								// placement branch below is skipped on that tap.
								checkBoxes.get(i).setChecked(false);

								v.setBackgroundResource(R.drawable.gry_zq_xm);
								((TextView) v).setText("");
								
								// Clearing the tag inside the loop means duplicate entries in
								// checkBoxes no longer match, so the counters move only once.
								v.setTag(null);

								zhuliNum.setText(""
										+ (Integer.parseInt(zhuliNum.getText()
												.toString()) - 1));
								tibuNum.setText(""
										+ (Integer.parseInt(tibuNum.getText()
												.toString()) + 1));

							}

						}
					}

					if (selectedInfo != null) {
						if (scheduleInfo.type.equals("1")) {
							v.setBackgroundResource(R.drawable.red_zq);
						} else if (scheduleInfo.type.equals("2")) {
							v.setBackgroundResource(R.drawable.yellow_zq);
						}

						// The +1 here and the -1 in the scan below cancel when the player already
						// sat in another slot. Moving a player from index 2 to index 7 leaves
						// zhuliNum unchanged.
						zhuliNum.setText(""
								+ (Integer
										.parseInt(zhuliNum.getText().toString()) + 1));
						tibuNum.setText(""
								+ (Integer
										.parseInt(tibuNum.getText().toString()) - 1));

						((TextView) v).setText(selectedInfo.number);

						// This runs before v is tagged, so the scan clears only the player's old
						// slot and never the tapped one.
						for (int i = 0; i < zqSlots.size(); i++) {
							if (zqSlots.get(i).getTag() != null) {
								if (zqSlots.get(i).getTag()
										.equals(selectedInfo)) {
									zqSlots.get(i).setBackgroundResource(
											R.drawable.gry_zq_xm);
									zqSlots.get(i).setText("");
									zqSlots.get(i).setTag(null);

									zhuliNum.setText(""
											+ (Integer.parseInt(zhuliNum
													.getText().toString()) - 1));
									tibuNum.setText(""
											+ (Integer.parseInt(tibuNum
													.getText().toString()) + 1));
								}

							}
						}

						// The tag is what save and later taps read; the text and background only
						// show it.
						v.setTag(selectedInfo);

						for (int i = 0; i < checkBoxes.size(); i++) {
							if ((InfoBean) checkBoxes.get(i).getTag() == selectedInfo) {
								if (scheduleInfo.type.equals("1")) {
									checkBoxes.get(i).setButtonDrawable(
											R.drawable.red_zq);
								} else if (scheduleInfo.type.equals("2")) {
									checkBoxes.get(i).setButtonDrawable(
											R.drawable.yellow_zq);
								}

							}
						}
						// Cleared so the next slot tap does not place the same player again; the
						// checkbox itself stays checked.
						selectedInfo = null;

					} else {
						// Reached with no player selected. By then v's tag is null or has no
						// matching box, because the block above already cleared any match.
						for (int i = 0; i < checkBoxes.size(); i++) {
							if ((InfoBean) checkBoxes.get(i).getTag() == (InfoBean) v
									.getTag()) {
								checkBoxes.get(i).setButtonDrawable(
										R.drawable.white_zq);
								checkBoxes.get(i).setChecked(false);

								v.setBackgroundResource(R.drawable.gry_zq_xm);
								((TextView) v).setText("");
								
								v.setTag(null);

								zhuliNum.setText(""
										+ (Integer.parseInt(zhuliNum.getText()
												.toString()) - 1));
								tibuNum.setText(""
										+ (Integer.parseInt(tibuNum.getText()
												.toString()) + 1));

							}

						}
					}

				}
			});
		}

		for (int i = 0; i < lqSlots.size(); i++) {
			lqSlots.get(i).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Same steps as the zq handler, using the lq drawables.
					if (v.getTag() != null) {
						for (int i = 0; i < checkBoxes.size(); i++) {
							if ((InfoBean) checkBoxes.get(i).getTag() == (InfoBean) v
									.getTag()) {
								checkBoxes.get(i).setButtonDrawable(
										R.drawable.white_lq);
								checkBoxes.get(i).setChecked(false);

								v.setBackgroundResource(R.drawable.gry_lq_xm);
								((TextView) v).setText("");

								v.setTag(null);

								zhuliNum.setText(""
										+ (Integer.parseInt(zhuliNum.getText()
												.toString()) - 1));
								tibuNum.setText(""
										+ (Integer.parseInt(tibuNum.getText()
												.toString()) + 1));

							}

						}
					}

					if (selectedInfo != null) {
						if (scheduleInfo.type.equals("1")) {
							v.setBackgroundResource(R.drawable.red_lq);
						} else if (scheduleInfo.type.equals("2")) {
							v.setBackgroundResource(R.drawable.yellow_lq);
						}
						((TextView) v).setText(selectedInfo.number);

						// Counted up before the scan so that a move from another slot nets to
						// zero, as in the zq handler.
						zhuliNum.setText(""
								+ (Integer
										.parseInt(zhuliNum.getText().toString()) + 1));
						tibuNum.setText(""
								+ (Integer
										.parseInt(tibuNum.getText().toString()) - 1));

						for (int i = 0; i < lqSlots.size(); i++) {
							if (lqSlots.get(i).getTag() != null) {
								if (lqSlots.get(i).getTag().equals(selectedInfo)) {
									lqSlots.get(i).setBackgroundResource(
											R.drawable.gry_lq_xm);
									lqSlots.get(i).setText("");
									lqSlots.get(i).setTag(null);

									zhuliNum.setText(""
											+ (Integer.parseInt(zhuliNum
													.getText().toString()) - 1));
									tibuNum.setText(""
											+ (Integer.parseInt(tibuNum
													.getText().toString()) + 1));
								}

							}
						}
						// Unlike the zq handler, selectedInfo is not reset after placing. A later
						// tap on another slot places the same player there and clears this one.
						v.setTag(selectedInfo);

						for (int i = 0; i < checkBoxes.size(); i++) {
							if ((InfoBean) checkBoxes.get(i).getTag() == selectedInfo) {
								if (scheduleInfo.type.equals("1")) {
									checkBoxes.get(i).setButtonDrawable(
											R.drawable.red_lq);
								} else if (scheduleInfo.type.equals("2")) {
									checkBoxes.get(i).setButtonDrawable(
											R.drawable.yellow_lq);
								}

							}
						}
					} else {
						for (int i = 0; i < checkBoxes.size(); i++) {
							if ((InfoBean) checkBoxes.get(i).getTag() == (InfoBean) v
									.getTag()) {
								checkBoxes.get(i).setButtonDrawable(
										R.drawable.white_lq);
								checkBoxes.get(i).setChecked(false);

								v.setBackgroundResource(R.drawable.gry_lq_xm);
								((TextView) v).setText("");

								v.setTag(null);

								zhuliNum.setText(""
										+ (Integer.parseInt(zhuliNum.getText()
												.toString()) - 1));
								tibuNum.setText(""
										+ (Integer.parseInt(tibuNum.getText()
												.toString()) + 1));

							}

						}
					}

				}
			});
		}

		// These are found after the listeners are attached. The listeners read them only when
		// tapped, which happens after initViews has finished.
		gridView = (NoScrollGridView) findViewById(R.id.ydzd_seven_gridView);
		tibuNum = (TextView) findViewById(R.id.tibu_num);
		zhuliNum = (TextView) findViewById(R.id.zhuli_num);

		imgTibu = (ImageView) findViewById(R.id.img_tibu);
		imgZhuli = (ImageView) findViewById(R.id.img_zhuli);

		zqLayout = (LinearLayout) findViewById(R.id.linzq);
		lqLayout = (LinearLayout) findViewById(R.id.linlq);

		// Only the layout matching cate_id is shown, and the icon beside zhuliNum takes the team
		// colour from type.
		if (scheduleInfo.cate_id.equals("1")) {
			zqLayout.setVisibility(View.VISIBLE);
			lqLayout.setVisibility(View.GONE);
			imgTibu.setImageResource(R.drawable.white_zq);

			if (scheduleInfo.type.equals("1")) {
				imgZhuli.setImageResource(R.drawable.red_zq);
			} else if (scheduleInfo.type.equals("2")) {
				imgZhuli.setImageResource(R.drawable.yellow_zq);
			}

		} else if (scheduleInfo.cate_id.equals("2")) {
			zqLayout.setVisibility(View.GONE);
			lqLayout.setVisibility(View.VISIBLE);
			imgTibu.setImageResource(R.drawable.white_lq);

			if (scheduleInfo.type.equals("1")) {
				imgZhuli.setImageResource(R.drawable.red_lq);
			} else if (scheduleInfo.type.equals("2")) {
				imgZhuli.setImageResource(R.drawable.yellow_lq);
			}
		}

		teamLayout = (LinearLayout) findViewById(R.id.linear_team);

		// Inflated with a null parent, then attached by addView at the end. The arrow image is
		// hidden on this copy.
		View view = inflater.inflate(
				R.layout.activity_ydzd_setting_seven_item, null);

		ImageView img = (ImageView) view.findViewById(R.id.right);
		img.setVisibility(View.GONE);

		TextView teamTime = (TextView) view.findViewById(R.id.team_time);
		TextView teamAddress = (TextView) view.findViewById(R.id.team_address);

		CircleImageView zhuHead = (CircleImageView) view
				.findViewById(R.id.zhu_head);
		CircleImageView keHead = (CircleImageView) view
				.findViewById(R.id.ke_head);

		TextView zhuName = (TextView) view.findViewById(R.id.zhu_name);
		TextView keName = (TextView) view.findViewById(R.id.ke_name);

		if (scheduleInfo.team1_shortname != null) {
			zhuName.setText(scheduleInfo.team1_shortname);
		}

		if (scheduleInfo.team2_shortname != null) {
			keName.setText(scheduleInfo.team2_shortname);
		}

		// start_time must parse as an int; text above 2147483647 or any non-numeric value makes
		// parseInt throw NumberFormatException.
		if (scheduleInfo.start_time != null) {
			teamTime.setText(DateUtils2
					.formatTimestampToMinute((long) Integer
							.parseInt(scheduleInfo.start_time)));
		}

		if (scheduleInfo.address != null) {
			teamAddress.setText(scheduleInfo.address);
		}

		// The image URL is ApiConfig.certFileName with the stored image name appended.
		if (scheduleInfo.team1_image != null) {
			MyApplication.getInstance().loadImage(zhuHead,
					ApiConfig.certFileName + scheduleInfo.team1_image);
		}

		if (scheduleInfo.team2_image != null) {
			MyApplication.getInstance().loadImage(keHead,
					ApiConfig.certFileName + scheduleInfo.team2_image);
		}

		teamLayout.addView(view);

	}

	/**
	 * Shows every loaded player as a checkbox with name and number. A checkbox's tag points to its
	 * player, which is how slot handlers find the box for a slot's occupant.
	 */
	class PlayerGridAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Returns 0 before the first load, when players is still null.
			return players == null ? 0 : players.size();
		}

		public String getNickname(int position) {
			return players.get(position).nickname;
		}

		@Override
		public Object getItem(int position) {
			// Returns the nickname, though getView displays member_realname.
			return getNickname(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			final ViewHolder holder;
			// Views are inflated once and reused through the ViewHolder kept in the view's tag;
			// everything below is rebound on every call.
			if (convertView == null) {

				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.gridview_ydzd_seven_item, parent, false);
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.img);
				holder.nickText = (TextView) convertView
						.findViewById(R.id.nick);
				holder.numberText = (TextView) convertView
						.findViewById(R.id.number);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (scheduleInfo.type.equals("1")) {
				// A null, "5" or "0" position draws the white icon; any other position takes the
				// team colour chosen by type.
				if (players.get(position).position == null
						|| players.get(position).position.equals("5")
						|| players.get(position).position.equals("0")) {
					if (scheduleInfo.cate_id.equals("1")) {
						holder.checkBox.setButtonDrawable(R.drawable.white_zq);
					} else if (scheduleInfo.cate_id.equals("2")) {
						holder.checkBox.setButtonDrawable(R.drawable.white_lq);
					}

				} else {
					if (scheduleInfo.cate_id.equals("1")) {
						holder.checkBox.setButtonDrawable(R.drawable.red_zq);
					} else if (scheduleInfo.cate_id.equals("2")) {
						holder.checkBox.setButtonDrawable(R.drawable.red_lq);
					}

				}
			} else if (scheduleInfo.type.equals("2")) {
				if (players.get(position).position == null
						|| players.get(position).position.equals("5")
						|| players.get(position).position.equals("0")) {
					if (scheduleInfo.cate_id.equals("1")) {
						holder.checkBox.setButtonDrawable(R.drawable.white_zq);
					} else if (scheduleInfo.cate_id.equals("2")) {
						holder.checkBox.setButtonDrawable(R.drawable.white_lq);
					}
				} else {
					if (scheduleInfo.cate_id.equals("1")) {
						holder.checkBox.setButtonDrawable(R.drawable.yellow_zq);
					} else if (scheduleInfo.cate_id.equals("2")) {
						holder.checkBox.setButtonDrawable(R.drawable.yellow_lq);
					}

				}
			}

			// Rebinding the tag on each call keeps a reused box pointing at its current player,
			// even though older entries for it stay in checkBoxes.
			holder.checkBox.setTag(players.get(position));
			checkBoxes.add(holder.checkBox);
			holder.checkBox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// Clears every highlight and the selection first, so at most one box
							// is highlighted, though earlier boxes keep their checked state.
							for (int i = 0; i < checkBoxes.size(); i++) {
								checkBoxes.get(i).setBackgroundColor(Color.WHITE);
								selectedInfo = null;
							}

							if (isChecked) {
								buttonView.setBackgroundColor(getResources()
										.getColor(R.color.bg));
								selectedInfo = (InfoBean) buttonView.getTag();
								// The state already matches, so this call does not fire the
								// listener again.
								buttonView.setChecked(true);
							} else {
								buttonView.setBackgroundColor(Color.WHITE);
								selectedInfo = null;
								buttonView.setChecked(false);
							}
						}
					});

			if (players.get(position).number != null) {
				holder.numberText.setText(players.get(position).number);
			}
			// The grid shows member_realname; getItem returns nickname instead.
			holder.nickText.setText(players.get(position).member_realname);

			return convertView;
		}

		/**
		 * Caches the three child views of a grid cell so reused cells skip the view lookups.
		 */
		private class ViewHolder {
			CheckBox checkBox;
			TextView nickText;
			TextView numberText;
		}
	}

	/**
	 * Closes the screen without calling setResult, so nothing is saved unless a mode 1 request
	 * already succeeded.
	 */
	public void OnBackClick(View view) {
		finish();
	}

}
