/*
 * Shows the referees attached to the race named by the "id" extra and lets the user remove some of
 * them. Each load starts by setting mode and calling startLoading. loadInBackground picks its URL
 * from mode, and onDataLoaded branches on the same value, so mode must be set before every
 * startLoading. Checking a row's box adds it to selectedBoxes, whose tags (mid values) are joined
 * into mid_str for the delete request. A successful delete, or a return from SscpglAddActivity
 * with result code 0, reloads the list.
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

public class SscpglActivity extends AsyncActivity{

	private LinearLayout itemContainer;
	private TextView accountCount;

	private ImageView addButton,deleteButton;
	private TextView submitButton;

	private ResultJSON result;
	DataJSON dataResult;
	LayoutInflater inflater;
	private UserPreferences userSession;

	// 0: load the referee list, 1: delete the selected referees
	private int mode = 0;
	private String raceId = "";
	/**
	 * Holds every row's checkbox so that delete mode can show and hide them all at once;
	 * selectedBoxes holds only the checked ones.
	 */
	private List<CheckBox> checkBoxes = new ArrayList<CheckBox>();
	private List<CheckBox> selectedBoxes = new ArrayList<CheckBox>();
	/**
	 * Built in the confirm handler and read by loadInBackground only when mode is 1.
	 */
	private String midStr = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		userSession = UserPreferences.instance;
		// Sent as race_id on every request and forwarded to the add screen.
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
		accountCount = (TextView)findViewById(R.id.account);
		itemContainer = (LinearLayout)findViewById(R.id.linear_item);
		addButton = (ImageView)findViewById(R.id.sscpgl_add);
		deleteButton = (ImageView)findViewById(R.id.sscpgl_delete);
		submitButton = (TextView)findViewById(R.id.sscpgl_submit);
		// Wired here, not in the layout: SscpglAddActivity shares the layout and has no such handlers
		addButton.setOnClickListener(this::OnAddClick);
		deleteButton.setOnClickListener(this::OnDeleteClick);
	}

	/**
	 * A visible submit button means delete mode is on. In that case back only hides the checkboxes
	 * and restores the add and delete buttons, leaving checked states and selectedBoxes as they
	 * are. Otherwise it closes the screen.
	 */
	public void OnBackClick(View v){
		if (submitButton.getVisibility() == View.VISIBLE){
			addButton.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.VISIBLE);
			submitButton.setVisibility(View.GONE);
			for(int i = 0 ; i < checkBoxes.size() ; i ++){
				checkBoxes.get(i).setVisibility(View.GONE);
			}
		}else{
			finish();
		}
	}

	/**
	 * The confirm dialog opens only when at least one referee is checked; otherwise a toast says
	 * none was chosen.
	 */
	public void OnDeletesClick(View v){
		if (selectedBoxes.size() > 0) {
			ConfirmDialog.Builder builder=new ConfirmDialog.Builder(this);
			builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Joins the checked tags with a trailing comma, so tags "12" and "7" give
					// "12,7,".
					midStr = "";
					int count = selectedBoxes.size();
					for(int i = 0 ; i < count ; i ++){
						midStr += selectedBoxes.get(i).getTag().toString() + ",";
					}
					// Mode must be 1 before startLoading so that loadInBackground sends mid_str to
					// the delete URL.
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
			builder.setMessage("确定删除裁判？");
			builder.create().show();
		}else{
			ToastUtils.show(SscpglActivity.this, "未选择裁判");
		}
	}
	
	public void OnAddClick(View v){
		// Request code 0; onActivityResult ignores the request code and looks only at the result
		// code.
		startActivityForResult(new Intent(this,SscpglAddActivity.class).putExtra("id", raceId), 0);
	}

	/**
	 * Enters delete mode: shows every row's checkbox and swaps the add and delete buttons for
	 * submit, which is the state OnBackClick tests.
	 */
	public void OnDeleteClick(View v){
		for(int i = 0 ; i < checkBoxes.size() ; i ++){
			checkBoxes.get(i).setVisibility(View.VISIBLE);
		}
		addButton.setVisibility(View.GONE);
		deleteButton.setVisibility(View.GONE);
		submitButton.setVisibility(View.VISIBLE);
	}

	@Override
	protected String loadInBackground(String... params) throws Exception {
		String message = "";
		String url = "";
		List<NameValuePair> para = new ArrayList<NameValuePair>();
		// Every request carries token, uid and race_id; mode only picks the URL and whether
		// mid_str is added.
		para.add(new BasicNameValuePair("token", userSession.getToken()));
		para.add(new BasicNameValuePair("uid", userSession.getId()));
		para.add(new BasicNameValuePair("race_id", raceId));
		switch (mode) {
		case 0:
			url = ApiConfig.getRaceRefereeListUrl;
			break;
		case 1:
			para.add(new BasicNameValuePair("mid_str", midStr));
			url = ApiConfig.delRaceRefereeUrl;
			break;
		}
		// Kept in a field because onDataLoaded tests result.ret again on the UI thread.
		result = HttpHelper.request(url, para, this);
		if (result != null){
			// An empty message means success. HTTP 200 with a nonzero code yields the server's
			// msg, ret 500 or above yields the server_error string, and any other ret yields a
			// fixed text.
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
			message = "";
		}
		return message;
	}

	@Override
	protected void onDataLoaded(String message) {
		// Success needs all three: a response, ret 200 and an empty message.
		if (this.result != null && this.result.ret == 200 && message.equals("")) {
			switch (mode) {
			case 0:
				// Rebuilds the rows from info and shows their count, so three referees display
				// "3".
				List<InfoBean> list = JSON.parseArray(dataResult.info,InfoBean.class);
				itemContainer.removeAllViews();
				// The old rows are removed, so their selections are dropped as well.
				selectedBoxes.clear();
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
					
					checkBoxes.add(checkBox);
					// The tag carries the referee's mid. It feeds mid_str and is also used to find
					// the box again when it is unchecked.
					checkBox.setTag(list.get(i).mid);
					checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
							// Checking appends the box; unchecking removes entries whose tag
							// matches this box's tag.
							if(isChecked){
								selectedBoxes.add((CheckBox)buttonView);
							}else{
								for(int i = 0 ; i < selectedBoxes.size() ; i ++){
									if(selectedBoxes.get(i).getTag().toString().equals(buttonView.getTag().toString())){
										selectedBoxes.remove(i);
									}
								}
							}
						}
					});
					itemContainer.addView(v);
				}
				break;
			// After a successful delete, leaves delete mode and reloads the list with mode 0.
			case 1:
				ToastUtils.show(SscpglActivity.this, "操作成功");
				addButton.setVisibility(View.VISIBLE);
				deleteButton.setVisibility(View.VISIBLE);
				submitButton.setVisibility(View.GONE);
				for(int i = 0 ; i < checkBoxes.size() ; i ++){
					checkBoxes.get(i).setVisibility(View.GONE);
				}
				mode = 0;
				startLoading();
				break;
			}
		}else{
			ToastUtils.show(SscpglActivity.this, message);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any return carrying result code 0 reloads the list, which is what SscpglAddActivity sets
		// on back.
		if(resultCode == 0){
			mode = 0;
			startLoading();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
