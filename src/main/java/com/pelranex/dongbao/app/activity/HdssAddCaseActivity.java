/*
 * Collects a race's details in a form, checks them when the title action is tapped, and sends them
 * to a server endpoint chosen by the shared requestMode field. In the add flow, onCreate sets
 * requestMode to 3 (race with picked categories) or 4 (category race under raceId with a small
 * category); otherwise it stays at its initial 0 (plain race). When mode 1 runs, it loads an
 * existing race into the form and switches to 2, so the next submit sends an update. A banner
 * picked through the CropHelper popup is kept as photoBytes. The background load uploads it first
 * and posts the returned url as image_banner. Results from the category pickers and from the crop
 * flow come back through onActivityResult, told apart by request code.
 */
package com.pelranex.dongbao.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.CategoryGridAdapter;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.bean.AdBean;
import com.pelranex.dongbao.bean.CaseSportBean;
import com.pelranex.dongbao.bean.ChooseSmallCaseBean;
import com.pelranex.dongbao.bean.DataJSON;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.bean.ResultJSON;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.AsyncActivity;
import com.pelranex.dongbao.common.DateUtils2;
import com.pelranex.dongbao.common.DialogBuilder;
import com.pelranex.dongbao.common.HttpHelper;
import com.pelranex.dongbao.common.ImageUtil;
import com.pelranex.dongbao.common.NetworkUtils;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.widget.HeadGridView;
import com.pelranex.dongbao.widget.area.AddressPickerDialog;
import com.peng.photocrop.CropCallback;
import com.peng.photocrop.CropHelper;
import com.peng.photocrop.CropParams;
import com.widget.time.WheelMain;

import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Acts as the CropCallback for its own CropHelper, so every photo callback below writes into this
 * activity's banner view and photoBytes.
 */
public class HdssAddCaseActivity extends AsyncActivity implements CropCallback {
	private View popupView;
	private FrameLayout frameBg;
	/**
	 * Starts empty and is filled either by a successful banner upload or by image_banner from a
	 * mode 1 load; whatever it holds is posted as image_banner.
	 */
	private String bannerUrl = "";
	private ImageView ivBanner;
	private EditText edtName, edtShortName, edtSponsor, edtCoOrganizer, edtContact, edtTelephone, edtAllNum, edtPerNum,
			edtFee, edtBond;
	private TextView tvCateName, tvBaomingStart, tvBaomingEnd, tvRaceStart;
	private LinearLayout layoutTuanti;
	private TextView tvEntryType, tvPlayerCount, tvAddress;
	private CropHelper cropHelper;
	/**
	 * Holds "1" or "2", taken from teamTypeCodes; "1" makes all_num required and sent, "2" drops
	 * it.
	 */
	private String entryType = "1";
	/**
	 * Selects both the request built in loadInBackground and the success handling in onDataLoaded;
	 * values used are 0 to 4.
	 */
	private int requestMode = 0;
	/**
	 * Parallel to teamTypeCodes: the dialog's chosen index picks the label from this array and the
	 * code from the other.
	 */
	final String[] teamTypeNames = { "团体赛", "个人赛" };
	final String[] teamTypeCodes = { "1", "2" };
	/**
	 * Snapshots of the form taken on the UI thread when submit is tapped; loadInBackground reads
	 * these, not the views.
	 */
	private String strName, strShortName, strSponsor, strCoOrganizer, strContact, strTelephone, strAllNum, strPerNum,
			strBaomingStart, strBaomingEnd, strRaceStart, strAddress, strFee, strBond;
	private String institutionId;
	/**
	 * Must be set before initViews runs, because initViews unboxes it.
	 */
	private Boolean isAdd;
	TextView tvBigCateName, tvSmallCateName;
	/**
	 * Replaced wholesale by the big-category picker's result; mode 3 needs at least one entry.
	 */
	List<CaseSportBean> cateList = new ArrayList<CaseSportBean>();
	private HeadGridView gridCates;
	CategoryGridAdapter cateAdapter;
	Boolean isSmall = false;
	String cateId = "";
	String raceId = "";
	ChooseSmallCaseBean smallCate = new ChooseSmallCaseBean();
	String smallCateId = "";
	CropParams cropParams;
	private UserPreferences userSession;
	private InputMethodManager inputMethodManager;
	private AddressPickerDialog addressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		userSession = UserPreferences.instance;
		// Aspect 250:100 matches the 2000x800 output (both 2.5:1) and the banner frame sized in
		// initViews, whose height is width/5*2.
		cropParams = new CropParams(this);
		cropHelper = CropHelper.getInstance(this);
		cropParams.setAspect(250, 100);
		cropParams.setOutput(2000, 800);
		isAdd = getIntent().getBooleanExtra("is_add", false);
		institutionId = getIntent().getStringExtra("id");
		ToastUtils.initTitleWithAction(getResources().getString(R.string.tj), this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the keyboard before reading the fields, so a toast from the checks below
				// is not hidden behind it.
				inputMethodManager.hideSoftInputFromWindow(edtName.getApplicationWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				strName = edtName.getText().toString().trim();
				strShortName = edtShortName.getText().toString().trim();
				strSponsor = edtSponsor.getText().toString().trim();
				strCoOrganizer = edtCoOrganizer.getText().toString().trim();
				strContact = edtContact.getText().toString().trim();
				strTelephone = edtTelephone.getText().toString().trim();
				strAllNum = edtAllNum.getText().toString().trim();
				strPerNum = edtPerNum.getText().toString().trim();
				// Each date text becomes a timestamp string; the checks below parse it with
				// Integer.parseInt, so it must be a whole number once non-empty.
				strBaomingStart = ToastUtils.toTimestamp(tvBaomingStart.getText().toString());
				strBaomingEnd = ToastUtils.toTimestamp(tvBaomingEnd.getText().toString());
				strAddress = tvAddress.getText().toString().trim();
				strRaceStart = ToastUtils.toTimestamp(tvRaceStart.getText().toString());
				strAddress = tvAddress.getText().toString().trim();
				strBond = edtBond.getText().toString().trim();
				// An empty bond or fee becomes "0" before the checks, so the user may leave both
				// blank.
				if (strBond.equals("")) {
					strBond = "0";
				}

				strFee = edtFee.getText().toString().trim();
				if (strFee.equals("")) {
					strFee = "0";
				}

				// A banner is required only in mode 0; in the other modes, submitting without a
				// new photo simply skips the upload.
				if (requestMode == 0 && (photoBytes == null || photoBytes.equals(""))) {
					ToastUtils.show(HdssAddCaseActivity.this, "图片未传");
				} else if (strName.equals("")) {
					ToastUtils.show(HdssAddCaseActivity.this, "全称未填");
				} else if (strShortName.equals("")) {
					ToastUtils.show(HdssAddCaseActivity.this, "简称未填");
				} else if (requestMode == 3 && cateList.size() == 0) {
					ToastUtils.show(HdssAddCaseActivity.this, "赛事类型未选");
				} else if (isSmall != null && isSmall && smallCateId.equals("")) {
					ToastUtils.show(HdssAddCaseActivity.this, "赛事小类未选");
				} else if (strSponsor.equals("")) {
					ToastUtils.show(HdssAddCaseActivity.this, "主办方未填");
				} else if (strCoOrganizer.equals("")) {
					ToastUtils.show(HdssAddCaseActivity.this, "承办方未填");
				} else if (strContact.equals("")) {
					ToastUtils.show(HdssAddCaseActivity.this, "联系人未填");
				} else if (strAddress.equals("")) {
					ToastUtils.show(HdssAddCaseActivity.this, "比赛地点未填");
				} else if (entryType.equals("1") && strAllNum.equals("")) {
					ToastUtils.show(HdssAddCaseActivity.this, "限报队数未填");
				} else if (strPerNum.equals("")) {
					ToastUtils.show(HdssAddCaseActivity.this, "限报人数未填");
				} else if (strBond.equals("")) {
					ToastUtils.show(HdssAddCaseActivity.this, "保证金未填");
				} else if (strFee.equals("")) {
					ToastUtils.show(HdssAddCaseActivity.this, "参赛金未填");
				} else if (strBaomingStart.equals("")) {
					ToastUtils.show(HdssAddCaseActivity.this, "开始报名时间未填");
				} else if (strBaomingEnd.equals("")) {
					ToastUtils.show(HdssAddCaseActivity.this, "结束报名时间未填");
				} else if (strRaceStart.equals("")) {
					ToastUtils.show(HdssAddCaseActivity.this, "开始比赛时间未填");
				} else if (Integer.parseInt(strBaomingStart) > Integer.parseInt(strBaomingEnd)) {
					ToastUtils.show(HdssAddCaseActivity.this, "开始报名时间应该小于结束报名时间");
				} else if (Integer.parseInt(strRaceStart) < Integer.parseInt(strBaomingEnd)) {
					ToastUtils.show(HdssAddCaseActivity.this, "结束报名应该小于比赛时间");
				} else {
					// Only reached when every check passes; it starts the AsyncActivity work that
					// calls loadInBackground with the snapshots taken above.
					startLoading();
				}
			}
		});
		// Must come before the block below, which writes into tvSmallCateName and tvBigCateName
		// that initViews looks up.
		initViews();
		if (isAdd) {
			// In the add flow, is_small chooses between mode 4 and mode 3; outside the add flow
			// requestMode keeps its initial value.
			isSmall = getIntent().getBooleanExtra("is_small", false);
			if (isSmall != null && isSmall) {
				// The small category passed in is optional; if it is absent, smallCateId stays
				// empty and the submit check asks the user to pick one.
				smallCate = (ChooseSmallCaseBean) getIntent().getSerializableExtra("info");
				if (smallCate != null) {
					smallCateId = smallCate.getId();
					tvSmallCateName.setText(smallCate.getName());
				}
				findViewById(R.id.small_cate).setVisibility(View.VISIBLE);
				cateId = getIntent().getStringExtra("cate_id");
				// In mode 4 the big category comes fixed from the intent, so its label is shown
				// but cannot be tapped.
				tvBigCateName.setClickable(false);
				tvBigCateName.setText(getIntent().getStringExtra("cate_name"));
				raceId = getIntent().getStringExtra("race_id");
				requestMode = 4;
			} else {
				requestMode = 3;
			}
		}
	}

	/**
	 * Returns RESULT_CANCELED with an intent that has no action, unlike the success paths, which
	 * set the action "refresh".
	 */
	public void OnBackClick(View view) {
		inputMethodManager.hideSoftInputFromWindow(edtName.getApplicationWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		setResult(Activity.RESULT_CANCELED, new Intent());
		finish();
	}

	/**
	 * Looks up every view the rest of the activity uses and sizes the banner frame to the screen
	 * width.
	 */
	private void initViews() {
		frameBg = (FrameLayout) findViewById(R.id.img_bg);
		@SuppressWarnings("deprecation")
		int windowWidth = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		// Dividing before multiplying truncates: a width of 1082 gives 1082/5 = 216, then 432,
		// keeping roughly the 2.5:1 crop ratio.
		int frameHeight = windowWidth / 5 * 2;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(windowWidth, frameHeight);
		frameBg.setLayoutParams(params);
		tvSmallCateName = (TextView) findViewById(R.id.cate_smallname);
		tvBigCateName = (TextView) findViewById(R.id.cate_bigname);
		edtFee = (EditText) findViewById(R.id.fee);
		edtBond = (EditText) findViewById(R.id.bond);
		edtName = (EditText) findViewById(R.id.name);
		edtShortName = (EditText) findViewById(R.id.shortname);
		ivBanner = (ImageView) findViewById(R.id.banner_img);
		tvCateName = (TextView) findViewById(R.id.cate_name);
		edtSponsor = (EditText) findViewById(R.id.zubanfang);
		edtCoOrganizer = (EditText) findViewById(R.id.cengbanfang);
		edtContact = (EditText) findViewById(R.id.contace);
		edtTelephone = (EditText) findViewById(R.id.telphone);
		edtAllNum = (EditText) findViewById(R.id.all_num);
		edtPerNum = (EditText) findViewById(R.id.per_num);
		tvBaomingStart = (TextView) findViewById(R.id.baoming_start);
		tvBaomingEnd = (TextView) findViewById(R.id.baoming_end);
		tvEntryType = (TextView) findViewById(R.id.entry_type);
		tvAddress = (TextView) findViewById(R.id.address);
		tvRaceStart = (TextView) findViewById(R.id.race_start);
		// 赛事部分
		gridCates = (HeadGridView) findViewById(R.id.cates);
		cateAdapter = new CategoryGridAdapter(new ArrayList<CaseSportBean>(), this);
		gridCates.setAdapter(cateAdapter);
		layoutTuanti = (LinearLayout) findViewById(R.id.linear_tuanti);
		tvPlayerCount = (TextView) findViewById(R.id.xbrs);
		// Wired here, not in the layout: HdssAddSmallTypeActivity shares the layout and has no such handlers
		tvCateName.setOnClickListener(this::OnCateClick);
		tvSmallCateName.setOnClickListener(this::OnCateSmallClick);
		// When editing, fee, bond and category are locked, and a different title is shown.
		if (!isAdd) {
			edtFee.setEnabled(false);
			edtBond.setEnabled(false);
			tvCateName.setClickable(false);
			ToastUtils.initTitle(getResources().getString(R.string.jbxx), this);
		} else {
			ToastUtils.initTitle(getResources().getString(R.string.ssxxgl), this);
		}
	}

	/**
	 * Hands the current selection to the picker; the result comes back to onActivityResult with
	 * request code 0.
	 */
	public void OnCateBigClick(View view) {
		Intent intent = new Intent();
		intent.setClass(HdssAddCaseActivity.this, ChoseBigCaseActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("list", (Serializable) cateList);
		intent.putExtras(b);
		startActivityForResult(intent, 0);
	}

	/**
	 * Passes the current big category id so the small-category picker can filter by it; the result
	 * returns with request code 1.
	 */
	public void OnCateSmallClick(View view) {
		Intent intent = new Intent(this, ChooseSmallCaseActivity.class).putExtra("cate_id", cateId);
		startActivityForResult(intent, 1);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_hdss_add_case;
	}

	/**
	 * Written by the background load and read afterwards in onDataLoaded, which also needs
	 * dataResponse for the mode 1 fields.
	 */
	private ResultJSON resultJson;
	DataJSON dataResponse;

	/**
	 * Set by the crop callbacks; when it is non-null, each submitting mode uploads it before
	 * posting the form.
	 */
	private byte[] photoBytes;

	@Override
	protected String loadInBackground(String... args) throws Exception {
		String ret = "", url = "";
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("token", userSession.getToken()));
		pairs.add(new BasicNameValuePair("uid", userSession.getId()));
		switch (requestMode) {
		// Update of an existing race, identified by rid from the launching intent's "id" extra.
		case 2: {
			String uploadUrl = ApiConfig.uploadRacePicUrl;
			url = ApiConfig.updateRaceDataV2Url;
			pairs.add(new BasicNameValuePair("rid", getIntent().getStringExtra("id")));
			// Without a new photo, bannerUrl still holds the image_banner loaded in mode 1, so the
			// update keeps the old banner.
			if (photoBytes != null) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", userSession.getToken());
				params.put("uid", userSession.getId());
				params.put("rid", getIntent().getStringExtra("id"));
				Map<String[], byte[]> files = new HashMap<String[], byte[]>();
				String[] arrfiles = { "photo", ImageUtil.newFileName() };
				files.put(arrfiles, photoBytes);
				String uploadReply = HttpHelper.upload(uploadUrl, params, files, this);
				System.out.println(" res2  " + uploadReply);
				ResultJSON uploadResult = JSON.parseObject(uploadReply, ResultJSON.class);
				if (uploadResult != null) {
					// The reply is nested: ret 200, then data parsed as DataJSON with code 0, then
					// info parsed as AdBean, whose url becomes the banner.
					if (uploadResult.ret == 200) {

						DataJSON uploadData = JSON.parseObject(uploadResult.data, DataJSON.class);

						if (uploadData.code == 0) {

							AdBean bean= JSON.parseObject(uploadData.info, AdBean.class);
							bannerUrl =bean.url;
						} else {
							return uploadData.msg;
						}
					} else {
						// Status 500 and above gives the localized server error; any other non-200
						// status gives a fixed text.
						return uploadResult.ret >= 500 ? getResources().getString(R.string.server_error) : "对接错误";
					}
				} else {
					// A failed upload connection stops here, before the race is posted.
					return "服务器连接失败！";
				}
			}
			pairs.add(new BasicNameValuePair("entry_type", entryType));
			pairs.add(new BasicNameValuePair("name", strName));
			pairs.add(new BasicNameValuePair("image_banner", bannerUrl));
			pairs.add(new BasicNameValuePair("shortname", strShortName));
			pairs.add(new BasicNameValuePair("zubanfang", strSponsor));
			pairs.add(new BasicNameValuePair("cengbanfang", strCoOrganizer));
			pairs.add(new BasicNameValuePair("contact", strContact));
			pairs.add(new BasicNameValuePair("address", strAddress));
			pairs.add(new BasicNameValuePair("fee", strFee));
			pairs.add(new BasicNameValuePair("bond", strBond));
			pairs.add(new BasicNameValuePair("telphone", strTelephone));
			// all_num is sent only for team entries, matching the submit check.
			if (entryType.equals("1"))
				pairs.add(new BasicNameValuePair("all_num", strAllNum));
			pairs.add(new BasicNameValuePair("per_num", strPerNum));
			pairs.add(new BasicNameValuePair("baoming_start", strBaomingStart));
			pairs.add(new BasicNameValuePair("baoming_end", strBaomingEnd));
			pairs.add(new BasicNameValuePair("race_start", strRaceStart));
			break;
		}

		// Fetches an existing race; the fields are filled in onDataLoaded, which then switches to
		// mode 2.
		case 1: {
			url = ApiConfig.getRaceDataUrl;
			pairs.add(new BasicNameValuePair("rid", getIntent().getStringExtra("id")));
			break;
		}
		// New race; its banner goes to a different upload endpoint than the one used in modes 3
		// and 4.
		case 0: {

			String uploadUrl = ApiConfig.uploadAddRacePicUrl;
			if (photoBytes != null) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", userSession.getToken());
				params.put("uid", userSession.getId());
				Map<String[], byte[]> files = new HashMap<String[], byte[]>();
				String[] arrfiles = { "photo", ImageUtil.newFileName() };
				files.put(arrfiles, photoBytes);
				String uploadReply = HttpHelper.upload(uploadUrl, params, files, this);
				System.out.println(" res2  " + uploadReply);
				ResultJSON uploadResult = JSON.parseObject(uploadReply, ResultJSON.class);
				if (uploadResult != null) {
					if (uploadResult.ret == 200) {

						DataJSON uploadData = JSON.parseObject(uploadResult.data, DataJSON.class);

						if (uploadData.code == 0) {
							AdBean bean= JSON.parseObject(uploadData.info, AdBean.class);
							bannerUrl = bean.url;
						} else {
							return uploadData.msg;
						}
					} else {
						return uploadResult.ret >= 500 ? getResources().getString(R.string.server_error) : "对接错误";
					}
				} else {
					return "服务器连接失败！";
				}

			}
			// A non-empty institution id from the intent sends the race to the institution
			// endpoint, with institution_id added.
			if (institutionId != null && !institutionId.equals("")) {
				pairs.add(new BasicNameValuePair("institution_id", institutionId));
				url = ApiConfig.addInstitutionRaceUrl;
			} else {
				url = ApiConfig.addRaceUrl;
			}
			pairs.add(new BasicNameValuePair("entry_type", entryType));
			pairs.add(new BasicNameValuePair("name", strName));
			pairs.add(new BasicNameValuePair("image_banner", bannerUrl));
			pairs.add(new BasicNameValuePair("shortname", strShortName));
			pairs.add(new BasicNameValuePair("zubanfang", strSponsor));
			pairs.add(new BasicNameValuePair("cengbanfang", strCoOrganizer));
			pairs.add(new BasicNameValuePair("contact", strContact));
			pairs.add(new BasicNameValuePair("address", strAddress));
			pairs.add(new BasicNameValuePair("telphone", strTelephone));
			if (entryType.equals("1"))
				pairs.add(new BasicNameValuePair("all_num", strAllNum));
			pairs.add(new BasicNameValuePair("per_num", strPerNum));
			pairs.add(new BasicNameValuePair("fee", strFee));
			pairs.add(new BasicNameValuePair("bond", strBond));

			pairs.add(new BasicNameValuePair("per_num", strPerNum));
			pairs.add(new BasicNameValuePair("baoming_start", strBaomingStart));
			pairs.add(new BasicNameValuePair("baoming_end", strBaomingEnd));
			pairs.add(new BasicNameValuePair("race_start", strRaceStart));
			break;
		}
		// Race with categories chosen in ChoseBigCaseActivity.
		case 3: {
			if (photoBytes != null) {
				String uploadUrl = ApiConfig.uploadParticularRacePicUrl;
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", userSession.getToken());
				params.put("uid", userSession.getId());
				Map<String[], byte[]> files = new HashMap<String[], byte[]>();
				String[] arrfiles = { "photo", ImageUtil.newFileName() };
				files.put(arrfiles, photoBytes);
				String uploadReply = HttpHelper.upload(uploadUrl, params, files, this);
				System.out.println(" res2  " + uploadReply);
				ResultJSON uploadResult = JSON.parseObject(uploadReply, ResultJSON.class);
				if (uploadResult != null) {
					if (uploadResult.ret == 200) {

						DataJSON uploadData = JSON.parseObject(uploadResult.data, DataJSON.class);

						if (uploadData.code == 0) {

							AdBean bean= JSON.parseObject(uploadData.info, AdBean.class);
							bannerUrl = bean.url;
						} else {
							return uploadData.msg;
						}
					} else {
						return uploadResult.ret >= 500 ? getResources().getString(R.string.server_error) : "对接错误";
					}
				} else {
					return "服务器连接失败！";
				}
			}
			// A single category uses addRaceUrl with cate_id; otherwise ids are joined with a
			// trailing comma into cate_id_str, e.g. ids 3 and 7 become "3,7,".
			if (cateList.size() == 1) {
				url = ApiConfig.addRaceUrl;
				pairs.add(new BasicNameValuePair("cate_id", cateList.get(0).id));
			} else {
				url = ApiConfig.addParticularRaceUrl;
				String str = "";
				for (int i = 0; i < cateList.size(); i++) {
					str += cateList.get(i).id + ",";
				}
				pairs.add(new BasicNameValuePair("cate_id_str", str));
			}
			pairs.add(new BasicNameValuePair("entry_type", entryType));
			pairs.add(new BasicNameValuePair("name", strName));
			pairs.add(new BasicNameValuePair("image_banner", bannerUrl));
			pairs.add(new BasicNameValuePair("shortname", strShortName));
			pairs.add(new BasicNameValuePair("zubanfang", strSponsor));
			pairs.add(new BasicNameValuePair("cengbanfang", strCoOrganizer));
			pairs.add(new BasicNameValuePair("contact", strContact));
			pairs.add(new BasicNameValuePair("address", strAddress));
			pairs.add(new BasicNameValuePair("telphone", strTelephone));
			if (entryType.equals("1"))
				pairs.add(new BasicNameValuePair("all_num", strAllNum));
			pairs.add(new BasicNameValuePair("per_num", strPerNum));
			pairs.add(new BasicNameValuePair("fee", strFee));
			pairs.add(new BasicNameValuePair("bond", strBond));
			pairs.add(new BasicNameValuePair("per_num", strPerNum));
			pairs.add(new BasicNameValuePair("baoming_start", strBaomingStart));
			pairs.add(new BasicNameValuePair("baoming_end", strBaomingEnd));
			pairs.add(new BasicNameValuePair("race_start", strRaceStart));
			break;
		}
		// Category race under an existing race; the race id, big category id and small category id
		// all come from the intent or the small-category picker.
		case 4: {
			String uploadUrl = ApiConfig.uploadParticularRacePicUrl;
			if (photoBytes != null) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", userSession.getToken());
				params.put("uid", userSession.getId());
				Map<String[], byte[]> files = new HashMap<String[], byte[]>();
				String[] arrfiles = { "photo", ImageUtil.newFileName() };
				files.put(arrfiles, photoBytes);
				String uploadReply = HttpHelper.upload(uploadUrl, params, files, this);
				System.out.println(" res2  " + uploadReply);
				ResultJSON uploadResult = JSON.parseObject(uploadReply, ResultJSON.class);
				if (uploadResult != null) {
					if (uploadResult.ret == 200) {

						DataJSON uploadData = JSON.parseObject(uploadResult.data, DataJSON.class);

						if (uploadData.code == 0) {

							AdBean bean= JSON.parseObject(uploadData.info, AdBean.class);
							bannerUrl = bean.url;
						} else {
							return uploadData.msg;
						}
					} else {
						return uploadResult.ret >= 500 ? getResources().getString(R.string.server_error) : "对接错误";
					}
				} else {
					return "服务器连接失败！";
				}

			}
			url = ApiConfig.addCateRaceUrl;
			pairs.add(new BasicNameValuePair("entry_type", entryType));
			pairs.add(new BasicNameValuePair("race_id", raceId));
			pairs.add(new BasicNameValuePair("cate_name_id", cateId));
			pairs.add(new BasicNameValuePair("particular_cate_id", smallCateId));
			pairs.add(new BasicNameValuePair("name", strName));
			pairs.add(new BasicNameValuePair("image_banner", bannerUrl));
			pairs.add(new BasicNameValuePair("shortname", strShortName));
			pairs.add(new BasicNameValuePair("zubanfang", strSponsor));
			pairs.add(new BasicNameValuePair("cengbanfang", strCoOrganizer));
			pairs.add(new BasicNameValuePair("contact", strContact));
			pairs.add(new BasicNameValuePair("address", strAddress));
			pairs.add(new BasicNameValuePair("telphone", strTelephone));
			if (entryType.equals("1"))
				pairs.add(new BasicNameValuePair("all_num", strAllNum));
			pairs.add(new BasicNameValuePair("per_num", strPerNum));
			pairs.add(new BasicNameValuePair("fee", strFee));
			pairs.add(new BasicNameValuePair("bond", strBond));
			pairs.add(new BasicNameValuePair("per_num", strPerNum));
			pairs.add(new BasicNameValuePair("baoming_start", strBaomingStart));
			pairs.add(new BasicNameValuePair("baoming_end", strBaomingEnd));
			pairs.add(new BasicNameValuePair("race_start", strRaceStart));
			break;
		}
		}

		// A null result leaves ret as the empty string.
		resultJson = HttpHelper.post(url, pairs, this);
		if (resultJson != null) {
			// ret 200 alone is not success: the inner DataJSON code must also be 0, and otherwise
			// its msg becomes the result.
			if (resultJson.ret == 200) {
				dataResponse = JSON.parseObject(resultJson.data, DataJSON.class);
				ret = dataResponse.code == 0 ? "" : dataResponse.msg;
			} else {
				ret = resultJson.ret >= 500 ? getResources().getString(R.string.server_error) : "对接错误";
			}
		}

		return ret;
	}

	@Override
	protected void onDataLoaded(String ret) {
		if (resultJson != null && resultJson.ret == 200 && ret.equals("")) {
			InfoBean bean;
			Intent intent;
			switch (requestMode) {
			case 0:
				// The caller receives RESULT_CANCELED carrying the action "refresh", which tells a
				// successful add apart from the back button's plain result.
				ToastUtils.show(HdssAddCaseActivity.this, "添加成功");
				intent = new Intent();
				intent.setAction("refresh");
				setResult(Activity.RESULT_CANCELED, intent);
				finish();
				break;
			case 1:
				// Fills the form from the fetched race; the three timestamps are parsed as ints
				// and shown as dates, ready for toTimestamp on the next submit.
				bean = JSON.parseObject(dataResponse.info, InfoBean.class);
				edtName.setText(bean.name);
				edtShortName.setText(bean.shortname);
				entryType = bean.entry_type;
				if (bean.entry_type.equals("1")) {
					tvEntryType.setText(teamTypeNames[0]);
					edtAllNum.setText(bean.all_num);
				} else if (bean.cate_id.equals("2")) {
					layoutTuanti.setVisibility(View.GONE);
				}
				bannerUrl = bean.image_banner;
				MyApplication.getInstance().loadImage(ivBanner, ApiConfig.apiBaseUrl + bean.image_banner);
				edtSponsor.setText(bean.zubanfang);
				edtCoOrganizer.setText(bean.cengbanfang);
				edtContact.setText(bean.contact);
				edtTelephone.setText(bean.admin_mobile);
				edtPerNum.setText(bean.per_num);
				tvAddress.setText(bean.address);
				edtBond.setText(bean.bond);
				edtFee.setText(bean.fee);
				tvBaomingEnd.setText(DateUtils2.formatSecondsAsDate(Integer.parseInt(bean.baoming_end)));
				tvBaomingStart.setText(DateUtils2.formatSecondsAsDate(Integer.parseInt(bean.baoming_start)));
				tvRaceStart.setText(DateUtils2.formatSecondsAsDate(Integer.parseInt(bean.race_start)));

				if (bean.entry_type.equals("2")) {
					layoutTuanti.setVisibility(View.GONE);
					tvEntryType.setText("个人赛");
				} else {
					layoutTuanti.setVisibility(View.VISIBLE);
					tvEntryType.setText("团体赛");
				}
				entryType = bean.entry_type;
				// From here on, submitting sends an update instead of reloading.
				requestMode = 2;
				break;
			case 2:
				// Finishes without calling setResult.
				ToastUtils.show(HdssAddCaseActivity.this, "修改成功");
				finish();
				break;
			case 3:
				ToastUtils.show(HdssAddCaseActivity.this, "申请成功！");
				intent = new Intent();
				intent.setAction("refresh");
				setResult(Activity.RESULT_CANCELED, intent);
				finish();
				break;
			case 4:
				ToastUtils.show(HdssAddCaseActivity.this, "申请成功！");
				intent = new Intent();
				intent.setAction("refresh");
				setResult(Activity.RESULT_CANCELED, intent);
				finish();
				break;
			}
		} else {
			ToastUtils.show(this, ret);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0) {
			if (data != null) {
				if (data.getAction().toString().equals("getid")) {
					// Replaces the list and refreshes the grid at once, so the mode 3 check and
					// the post both see the new selection.
					cateList = (List<CaseSportBean>) data.getSerializableExtra("list");
					cateAdapter.setItems(cateList);
				}
			}
		} else if (requestCode == 1) {
			if (data != null) {
				if (data.getAction().toString().equals("is_get")) {
					smallCate = (ChooseSmallCaseBean) data.getSerializableExtra("info");
					smallCateId = smallCate.getId();
					tvSmallCateName.setText(smallCate.getName());
				}
			}
		} else {
			cropHelper.handleResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the crop helper's cached files when the activity goes away.
		cropHelper.clearCacheDir();
	}

	@Override
	public CropParams getCropParams() {
		return cropParams;
	}

	/**
	 * Returns null if the uri cannot be opened; the stack trace is printed and no error reaches
	 * the user.
	 */
	private Bitmap decodeUri(Uri selectedImage) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	public void onPhotoCropped(Uri uri) {
		// Each photo callback shows the image and overwrites photoBytes, so the last callback
		// fired decides what gets uploaded.
		cropHelper.display(ivBanner, cropParams, uri);
		photoBytes = ImageUtil.toBytes(decodeUri(uri));
	}

	@Override
	public void onPhotoSelected(Uri uri) {
		cropHelper.display(ivBanner, cropParams, uri);
		photoBytes = ImageUtil.toBytes(decodeUri(uri));
	}

	@Override
	public void onPhotoTaken(Uri uri) {
		cropHelper.display(ivBanner, cropParams, uri);
		photoBytes = ImageUtil.toBytes(decodeUri(uri));
	}

	@Override
	public void onPhotoCompressed(Uri uri) {
		cropHelper.display(ivBanner, cropParams, uri);
		photoBytes = ImageUtil.toBytes(decodeUri(uri));
	}

	@Override
	public void onCancel(int action) {
	}

	@Override
	public void onFailed(String message) {
		Toast.makeText(this, "操作失败: " + message, Toast.LENGTH_LONG).show();
	}

	@Override
	public void handleIntent(Intent intent, int requestCode) {
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Inflates the camera/gallery/cancel menu once and adds it over the content; later calls only
	 * make it visible again.
	 */
	private void showPopupMenu() {
		hidePopupMenu();
		if (popupView == null) {
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			popupView = (View) layoutInflater.inflate(R.layout.item_popupwindows, null);

			Button btnUseCamera = (Button) popupView.findViewById(R.id.item_popupwindows_camera);
			Button btnUseGallery = (Button) popupView.findViewById(R.id.item_popupwindows_Photo);
			Button btnCancel = (Button) popupView.findViewById(R.id.item_popupwindows_cancel);

			btnUseCamera.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupView.setVisibility(View.GONE);

					// The camera path requires an SD card, checked through NetworkUtils; the
					// gallery path has no such check.
					if (NetworkUtils.hasSdCard()) {
						// Compression is turned off before either crop flow starts, since
						// cropParams is shared by both.
						cropParams.setCompress(false);
						cropHelper.startCameraCropIntent();// 摄像头截图
					} else {
						ToastUtils.show(getApplicationContext(), "未检测到SD卡");
					}

				}
			});

			btnUseGallery.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupView.setVisibility(View.GONE);

					cropParams.setCompress(false);
					cropHelper.startGalleryCropIntent();
				}
			});
			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupView.setVisibility(View.GONE);
				}
			});
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			addContentView(popupView, layoutParams);
		} else {
			popupView.setVisibility(View.VISIBLE);
		}

	}

	private void hidePopupMenu() {
		if (popupView != null) {
			popupView.setVisibility(View.GONE);
		}
	}

	public void OnHideView(View view) {
		// Called from the view's click handler; Clear just hides the photo menu.
		Clear();

	}

	public void Clear() {
		hidePopupMenu();
	}

	public void OnAddBgClick(View view) {
		inputMethodManager.hideSoftInputFromWindow(edtName.getApplicationWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		showPopupMenu();
	}

	/**
	 * Opens RaceCateChooseActivity without asking for a result, so nothing from it comes back
	 * through onActivityResult.
	 */
	public void OnCateClick(View view) {
		inputMethodManager.hideSoftInputFromWindow(edtName.getApplicationWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		startActivity(new Intent(this, RaceCateChooseActivity.class));
	}

	public void OnEntryClick(View view) {
		inputMethodManager.hideSoftInputFromWindow(edtName.getApplicationWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		// The entry type can be changed only while adding; when editing, the type loaded in mode 1
		// stays.
		if (isAdd) {
			new DialogBuilder.Builder(this).setTitle("选择类型")
					.setNegativeButton(getResources().getString(R.string.cancel), null).setItems(teamTypeNames,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									tvEntryType.setText(teamTypeNames[which]);
									// The tapped index picks both the label and the code; picking
									// "2" hides the team section and relabels the count field.
									entryType = teamTypeCodes[which];
									if (entryType.equals("2")) {
										layoutTuanti.setVisibility(View.GONE);
										tvPlayerCount.setText("限报人数");
									} else {
										layoutTuanti.setVisibility(View.VISIBLE);
									}
								}
							})
					.show();
		}

	}

	public void OnEndClick(View view) {
		inputMethodManager.hideSoftInputFromWindow(edtName.getApplicationWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		// The field's current text seeds the picker, and the picked time is written back as text
		// for toTimestamp to convert on submit.
		ToastUtils.showTimePicker(this, ((TextView) view).getText().toString(), false,
				new ToastUtils.TimePickListener() {
			@Override
			public void onTimePicked(DialogInterface dialog, int which, WheelMain mainData) {
				tvBaomingEnd.setText(mainData.getTime());
			}
		});
	}

	public void OnStartClick(View view) {
		inputMethodManager.hideSoftInputFromWindow(edtName.getApplicationWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		// Same flow as OnEndClick, but writes the registration start field.
		ToastUtils.showTimePicker(this, ((TextView) view).getText().toString(), false,
				new ToastUtils.TimePickListener() {
			@Override
			public void onTimePicked(DialogInterface dialog, int which, WheelMain mainData) {
				tvBaomingStart.setText(mainData.getTime());
			}
		});
	}

	public void OnRaceStartClick(View view) {
		inputMethodManager.hideSoftInputFromWindow(edtName.getApplicationWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		// Same flow, writing the race start field that the submit checks compare with registration
		// end.
		ToastUtils.showTimePicker(this, ((TextView) view).getText().toString(), false,
				new ToastUtils.TimePickListener() {
			@Override
			public void onTimePicked(DialogInterface dialog, int which, WheelMain mainData) {
				tvRaceStart.setText(mainData.getTime());
			}
		});
	}

	public void OnAddressClick(View view) {
		// A new dialog is built on each tap and kept in a field so the callback can read its
		// address and close it; only the confirm button is handled.
		addressDialog = new AddressPickerDialog(HdssAddCaseActivity.this, new AddressPickerDialog.AddressPickCallback() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.btn_confirm:
					tvAddress.setText(addressDialog.getAddress());
					addressDialog.cancel();
					break;
				}
			}
		});
		addressDialog.show();
	}
}
