/*
 * Lists the referees that can still be added to the race named by the "id" extra and submits the
 * checked ones. It reuses the list screen's layout, but hides the add and delete buttons and shows
 * submit and every row's checkbox from the start. mode selects both the URL in loadInBackground
 * and the branch in onDataLoaded, so it is set before each startLoading. A successful add reloads
 * the choices. Leaving through back returns result code 0, which makes SscpglActivity reload its
 * list.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.pelranex.dongbao.common.HttpHelper;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.widget.CircleImageView;
import com.pelranex.dongbao.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SscpglAddActivity extends AsyncActivity{

	private LinearLayout itemContainer;
	private TextView accountCount;
	private TextView tagText;

	private ImageView addButton,deleteButton;
	private TextView submitButton;

	private ResultJSON result;
	DataJSON dataResult;
	LayoutInflater inflater;
	private UserPreferences userSession;

	// 0: load the selectable referees, 1: add the selected referees
	private int mode = 0;
	private String raceId = "";
	// holds the checked boxes only
	private List<CheckBox> checkBoxes = new ArrayList<CheckBox>();
	private String midStr = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		userSession = UserPreferences.instance;
		raceId = this.getIntent().getStringExtra("id");
		initViews();
		mode = 0;
		startLoading();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_sscpgl;
	}

	private void initViews(){
		tagText = (TextView)findViewById(R.id.cpgl_tag);
		accountCount = (TextView)findViewById(R.id.account);
		itemContainer = (LinearLayout)findViewById(R.id.linear_item);
		addButton = (ImageView)findViewById(R.id.sscpgl_add);
		deleteButton = (ImageView)findViewById(R.id.sscpgl_delete);
		submitButton = (TextView)findViewById(R.id.sscpgl_submit);
		// The shared layout is put permanently into selection mode, because this screen has no
		// toggle between browsing and choosing.
		addButton.setVisibility(View.GONE);
		deleteButton.setVisibility(View.GONE);
		submitButton.setVisibility(View.VISIBLE);
		tagText.setText("请选择要添加的裁判");
	}

	public void OnBackClick(View v){
		// Result code 0 is the signal SscpglActivity.onActivityResult uses to reload its referee
		// list.
		setResult(0, new Intent());
		finish();
	}

	/**
	 * Here the submit handler confirms an add, not a delete. It builds mid_str from the checked
	 * boxes' tags in the same comma-terminated form, such as "3,9,".
	 */
	public void OnDeletesClick(View v){
		if (checkBoxes.size() > 0) {
			ConfirmDialog.Builder builder=new ConfirmDialog.Builder(this);
			builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					midStr = "";
					int count = checkBoxes.size();
					for(int i = 0 ; i < count ; i ++){
						midStr += checkBoxes.get(i).getTag().toString() + ",";
					}
					// Mode 1 makes loadInBackground send mid_str to the add URL.
					mode = 1;
					startLoading();
				}
			});
			builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.setMessage("确定添加裁判？");
			builder.create().show();
		}else{
			ToastUtils.show(SscpglAddActivity.this, "未选择裁判");
		}
	}
	
	@Override
	protected String loadInBackground(String... params) throws Exception {
		String message = "";
		String url = "";
		List<NameValuePair> para = new ArrayList<NameValuePair>();
		para.add(new BasicNameValuePair("token", userSession.getToken()));
		para.add(new BasicNameValuePair("uid", userSession.getId()));
		para.add(new BasicNameValuePair("race_id", raceId));
		// Mode 0 fetches the choice list, which the server scopes by race_id.
		switch (mode) {
		case 0:
			url = ApiConfig.getRaceRefereeChoiceUrl;
			break;
		case 1:
			para.add(new BasicNameValuePair("mid_str", midStr));
			url = ApiConfig.addRaceRefereeUrl;
			break;
		}
		result = HttpHelper.request(url, para, this);
		if (result != null){
			if (result.ret == 200){
				dataResult = JSON.parseObject(result.data, DataJSON.class);
				if (dataResult.code == 0){
					message = "";
				}else{
					message = dataResult.msg;
				}
			}else if (result.ret >= 500){
				message = getResources().getString(R.string.server_error);
			}else{
				message = "对接错误";
			}
		}else{
			// With no response, this screen reports the server_error string.
			message = getResources().getString(R.string.server_error);
		}
		return message;
	}

	@Override
	protected void onDataLoaded(String message) {
		// As in the list screen, success needs a response with ret 200 and an empty message.
		if (this.result != null && this.result.ret == 200 && message.equals("")) {
			switch (mode) {
			case 0:
				List<InfoBean> list = JSON.parseArray(dataResult.info,InfoBean.class);
				itemContainer.removeAllViews();
				// Clearing the list alongside the old rows keeps boxes that are no longer shown
				// out of the next mid_str.
				checkBoxes.clear();
				accountCount.setText(list.size() + "");
				for(int i = 0 ; i < list.size() ; i ++){
					View v = inflater.inflate(R.layout.activity_sscpgl_item, null);
					TextView nick = (TextView)v.findViewById(R.id.nick);
					CircleImageView head = (CircleImageView)v.findViewById(R.id.head);
					TextView area = (TextView)v.findViewById(R.id.area);
					CheckBox checkBox = (CheckBox)v.findViewById(R.id.sscpgl_check);
					area.setText(list.get(i).area);
					nick.setText(list.get(i).nickname);
					MyApplication.getInstance().loadImage(head, ApiConfig.apiBaseUrl + list.get(i).avator);
					
					// Each row's box is shown at once, since there is no delete-mode switch to
					// reveal it.
					checkBox.setVisibility(View.VISIBLE);
					// The tag carries the referee's mid, which is used both to build mid_str and
					// to match the box when it is unchecked.
					checkBox.setTag(list.get(i).mid);
					checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
							// checkBoxes therefore tracks only checked boxes: checking appends,
							// and unchecking removes entries with a matching tag.
							if(isChecked){
								checkBoxes.add((CheckBox)buttonView);
							}else{
								for(int i = 0 ; i < checkBoxes.size() ; i ++){
									if(checkBoxes.get(i).getTag().toString().equals(buttonView.getTag().toString())){
										checkBoxes.remove(i);
									}
								}
							}
						}
					});
					itemContainer.addView(v);
				}
				break;
			// After a successful add, the choice list is reloaded, so the added referees drop out
			// and the selections reset.
			case 1:
				ToastUtils.show(SscpglAddActivity.this, "操作成功");
				mode = 0;
				startLoading();
				break;
			}
		}else{
			ToastUtils.show(SscpglAddActivity.this, message);
		}
	}
}
