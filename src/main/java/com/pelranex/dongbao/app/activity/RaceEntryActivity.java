/*
 * Collects a race registration, either for an individual or for a team, sends it to the server
 * and, when Alipay is chosen, runs the payment. onCreate reads the race and the individual flag
 * from the intent, and initViews shows or hides the team section and adds deposit and fee into the
 * total. OnOkClick checks the input, sets mode and calls startLoading. loadInBackground then sends
 * the request for that mode (0 team, 1 individual, 2 payment), and onDataLoaded reads the shared
 * response. After a successful registration with payType "2", it stores the pay data, switches
 * mode to 2 and loads again, so mode, payType, response, payBean and payResult carry state from
 * one round to the next.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.bean.DataJSON;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.bean.MRaceBean;
import com.pelranex.dongbao.bean.MTeamBean;
import com.pelranex.dongbao.bean.MemberBean;
import com.pelranex.dongbao.bean.PayBean;
import com.pelranex.dongbao.bean.PayResult;
import com.pelranex.dongbao.bean.ResultJSON;
import com.pelranex.dongbao.common.ActivityNavigator;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.AsyncActivity;
import com.pelranex.dongbao.common.HttpHelper;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.widget.ActionSheetDialog;
import com.pelranex.dongbao.widget.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * onDataLoaded treats an empty string from loadInBackground as success and any other string as a
 * message to show.
 */
public class RaceEntryActivity extends AsyncActivity {

	private View personLine;
	
	private CheckBox alipayCheck,balanceCheck;
	
	private InputMethodManager inputMethodManager;
	
	private CircleImageView teamImage;
	
	private UserPreferences userSession;
	
	private MRaceBean race;
	
	/**
	 * Filled only by the Alipay call in mode 2 and read only by the mode 2 branch of onDataLoaded.
	 */
	PayResult payResult;
	
	/**
	 * Sent as pay_type in both registration requests; only "2" leads on to the Alipay step in
	 * onDataLoaded.
	 */
	private String payType = "0"; //0 未付款 1 余额支付 2 支付宝支付
	
	/**
	 * Comes from the "is_gr" extra and defaults to false, so a missing extra means the team flow.
	 */
	private Boolean individualRace;
	
	private MTeamBean team;
	
	private TextView teamNo,teamNum,teamTitle,teamCategory,teamAreaNum,depositText,feeText,accountText;
	
	/**
	 * Replaced as a whole by the member picker result and reset to empty when a new team is
	 * picked; its size becomes member_num and its ids become team_member.
	 */
	private ArrayList<MemberBean> members = new ArrayList<MemberBean>();
	
	private View teamLine,warningView;
	
	private RelativeLayout personLayout,teamLayout;
	
	private LinearLayout groupLayout,teamInfoLayout,payTypeLayout;
	
	/**
	 * Written by loadInBackground and read afterwards by onDataLoaded, which parses its data
	 * field.
	 */
	private ResultJSON response;
	
	private EditText contactName,contactPhone;
	
	/**
	 * Selects the request in loadInBackground and the branch in onDataLoaded, so it must be set
	 * before each startLoading.
	 */
	private int mode = 0;
	
	/**
	 * Bond plus fee, shown to the user and passed as the Alipay order amount.
	 */
	private int totalFee = 0; // 总金额
	
	/**
	 * Filled from the registration reply when paying by Alipay and read only when mode is 2.
	 */
	private PayBean payBean;
	
	/**
	 * Copied from the contact field in OnOkClick; loadInBackground sends this copy and never reads
	 * the view.
	 */
	private String adminName = "";
	
	private String phone = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        ToastUtils.setTitle(getResources().getString(R.string.ssbm), this);
        race = (MRaceBean) this.getIntent().getSerializableExtra("ARG_RACE_BEAN");
        individualRace = getIntent().getBooleanExtra("is_gr", false);
        userSession = UserPreferences.instance;
        initViews();
        // Hides the keyboard on entry, using the contact field's window token.
        inputMethodManager.hideSoftInputFromWindow(contactName.getApplicationWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_ssbm;
    }
    
    private void initViews() {
    	payTypeLayout = (LinearLayout) findViewById(R.id.linear_zf);
    	balanceCheck = (CheckBox) findViewById(R.id.dbqb);
    	alipayCheck = (CheckBox) findViewById(R.id.zfb);
    	// Checking one box unchecks the other, and unchecking a box sets payType back to "0"
    	// (unpaid).
    	balanceCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					payType = "1";
					alipayCheck.setChecked(false);
				} else {
					payType = "0";
				}
			}
		});
    	 alipayCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						payType = "2";
						balanceCheck.setChecked(false);
					} else {
						payType = "0";
					}
				}
			});
    	teamNo = (TextView) findViewById(R.id.team_no);
    	teamNum = (TextView) findViewById(R.id.team_num);
    	contactName = (EditText) findViewById(R.id.link_name);
    	contactPhone = (EditText) findViewById(R.id.link_phone);
    	depositText = (TextView) findViewById(R.id.bzj);
    	feeText = (TextView) findViewById(R.id.csj);
    	accountText = (TextView) findViewById(R.id.acount);
    	teamImage = (CircleImageView) findViewById(R.id.img_td);
    	teamTitle = (TextView) findViewById(R.id.title_td);
    	teamCategory = (TextView) findViewById(R.id.leibie_td);
    	teamAreaNum = (TextView) findViewById(R.id.area_num_td);
    	teamLine = findViewById(R.id.line_td);
    	personLine = findViewById(R.id.person_line);
    	personLayout = (RelativeLayout) findViewById(R.id.rela_person);
    	teamLayout = (RelativeLayout) findViewById(R.id.rela_td);
    	groupLayout = (LinearLayout) findViewById(R.id.linear_gr);
    	teamInfoLayout = (LinearLayout) findViewById(R.id.linear_td);
    	// An individual race hides every team row. A team race shows the race's per_num as the
    	// team size. The group row is hidden in both cases.
    	if (individualRace) {
	    	personLayout.setVisibility(View.GONE);
	    	personLine.setVisibility(View.GONE);
	    	groupLayout.setVisibility(View.GONE);
	    	teamLine.setVisibility(View.GONE);
	    	teamInfoLayout.setVisibility(View.GONE);
	    	teamLayout.setVisibility(View.GONE);
    	} else {
    		teamNum.setText(""+race.getPer_num());
    		groupLayout.setVisibility(View.GONE);
	    	teamLine.setVisibility(View.VISIBLE);
	    	teamInfoLayout.setVisibility(View.VISIBLE);
	    	teamLayout.setVisibility(View.VISIBLE);
    	}
    	depositText.setText(""+race.getBond());
    	feeText.setText(""+race.getFee());
    	// Both values must be numeric strings, or parseInt throws. For example, bond "50" and fee
    	// "30" give 80, shown as ￥80.
    	totalFee = Integer.parseInt(race.getBond())+Integer.parseInt(race.getFee());
    	accountText.setText("￥"+totalFee);
		// With nothing to pay the payment choice is hidden, so payType stays "0".
		if (totalFee <= 0) {
			payTypeLayout.setVisibility(View.GONE);
		} else {
			payTypeLayout.setVisibility(View.VISIBLE);
		}
    }
    
    public void OnBackClick(View v) {
    	finish();
    }
    
    public void OnChooseZDClick(View v) {
    	// The chosen team comes back through onActivityResult, which stores its id in the race.
    	ActivityNavigator.startTeamChoose(TeamChooseActivity.TYPE_CHOOSE_ENTRY_RACE, "", race.getId(), "", this);
    }
    
    public void OnChooseDYClick(View v) {
    	// A team id of 0 means no team has been picked yet, and members can only be picked from a
    	// chosen team.
    	if (race.is_apply_team_id() == 0) {
    		ToastUtils.showToast(this, "请先选择战队");
    	} else {
    		ActivityNavigator.startTeamMemberChoose(1, members, race, this);
    	}
    }
    
    /**
     * Only the first failed check is shown. An individual entry needs just a phone number; a team
     * entry needs a team, at least one member, a contact name and a phone number, checked in that
     * order.
     */
    public void OnOkClick(View v) {
    	inputMethodManager.hideSoftInputFromWindow(this.contactName.getApplicationWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
    	phone = this.contactPhone.getText().toString();
    	if(individualRace) {
    		if (phone.equals("")) {
        		ToastUtils.showToast(this, "联系电话未填");
        	} else {
        		mode = 1;
        		startLoading();
        	}
    	} else {
    		adminName = this.contactName.getText().toString();
    		if (race.is_apply_team_id() == 0) {
    			ToastUtils.showToast(this, "战队未选");
    		} else if (members == null || members.size() == 0) {
    			ToastUtils.showToast(this, "参赛队员未选");
    		} else if (adminName.equals("")) {
    			ToastUtils.showToast(this, "联系人未填");
    		}  else if (phone.equals("")) {
    			ToastUtils.showToast(this, "联系电话未填");
    		} else {
    			mode = 0;
				startLoading();
    		}
    	}
    }

    @Override
    protected String loadInBackground(String... params) throws Exception {
        String url = "";
        List<NameValuePair> args = new ArrayList<NameValuePair>();
    	args.add(new BasicNameValuePair("uid", userSession.getId()));
    	args.add(new BasicNameValuePair("token", userSession.getToken()));
    	args.add(new BasicNameValuePair("telphone",phone));
    	args.add(new BasicNameValuePair("id",race.getId()));
    	switch (mode) {
			case 0:
				// Every id is followed by a comma, so members 12 and 15 give "12,15,"; an empty
				// list gives "".
				String ids = "";
				for (int i = 0; i < members.size(); i++) {
					ids += members.get(i).getId()+",";
				}
	    		url = ApiConfig.addRaceApplyTeamUrl;
	        	args.add(new BasicNameValuePair("admin_name",adminName));
	        	// The registration is always sent as unpaid. The chosen method goes separately in
	        	// pay_type.
	        	args.add(new BasicNameValuePair("pay_status","0"));
	        	args.add(new BasicNameValuePair("member_num",""+members.size()));
	        	args.add(new BasicNameValuePair("team_member",ids));
	        	args.add(new BasicNameValuePair("tid",""+race.is_apply_team_id())); 
	        	args.add(new BasicNameValuePair("pay_type",""+payType)); 
				break;
			case 1: 
				url = ApiConfig.addRaceApplyMemberUrl;
				args.add(new BasicNameValuePair("pay_type",""+payType));
				break;
			// Builds the order string from the server's pay data and totalFee, signs it,
			// URL-encodes the signature and quotes it before adding the sign type. payV2 is the
			// Alipay SDK's blocking call, and its map result is wrapped in PayResult for
			// onDataLoaded.
			case 2:
				 String orderInfo = ApiConfig.buildPayOrderInfo( 
						 				payBean.account_number,
						 				payBean.title, 
						 				"支付", 
						 				""+totalFee, 
						 				payBean.out_trade_no,
						 				payBean.notify_url);
		         String sign = ApiConfig.signPayInfo(orderInfo);
		         try {
		             sign = URLEncoder.encode(sign, "UTF-8");
		         } catch (UnsupportedEncodingException e) {
		             e.printStackTrace();
		         }
		         final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" +ApiConfig.getSignType();
		         PayTask alipay = new PayTask(this);
		         Map<String, String> result = alipay.payV2(payInfo, true);
		         payResult = new PayResult(result);
		         break;
			default:
				break;
		}
        // Maps the reply to the contract of onDataLoaded: ret 200 gives "", 500 or above gives the
        // server-error text, any other code gives a generic error, and no response at all also
        // gives "".
        response = HttpHelper.post(url, args, this);
        if (response != null) {
        	if (response.ret == 200) {    
        		return "";
        	} else if (response.ret >= 500) {
        		return getResources().getString(R.string.server_error);
        	} else {
        		return "对接错误";
        	}
        } else {
        	return "";
        }
    }

   
    @Override
	protected void onDataLoaded(String result) {
    	// The team and individual replies share one handler, since both carry a DataJSON whose
    	// code 0 means the entry was accepted.
    	switch (mode) {
		case 0:
		case 1:
			if (result.equals("")) {
				DataJSON dataJSON = JSON.parseObject(response.data, DataJSON.class);
				if (dataJSON.code == 0) {
					// For Alipay, the pay data from the reply starts a second background round in
					// mode 2 instead of finishing here.
					if (payType.equals("2")) {
						InfoBean info = JSON.parseObject(dataJSON.info, InfoBean.class);
						payBean = (PayBean) info.pay_data;
						mode = 2;
						startLoading();
					} else {
						// Offers insurance for this race and team. Confirming opens the insurance
						// page and closes; cancelling returns a "refresh" intent with result code
						// 0.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ActionSheetDialog.ActionSheetBuilder builder = new ActionSheetDialog.ActionSheetBuilder(RaceEntryActivity.this);
						        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0, int arg1) {
										Intent intent = new Intent(RaceEntryActivity.this, InsuranceWebActivity.class);
										intent.putExtra("bind_race", true);
										intent.putExtra("title", "保险购买");
										intent.putExtra("race_id", race.getId());
										intent.putExtra("team_id", ""+race.is_apply_team_id());
										startActivity(intent);
										finish();
									}
								});
						        
						        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {									
									@Override
									public void onClick(DialogInterface arg0, int arg1) {
										Intent intent = new Intent();
										intent.setAction("refresh");
										setResult(0, intent); 
										finish();
									}
								});
						        builder.create().show();
							}
						});
						
					}
				} else {
					ToastUtils.showToast(this, dataJSON.msg);
				}
			} else {
				ToastUtils.showToast(this, result);
			}
			break;
		case 2:
			// The status comes from the payResult saved during the mode 2 background round.
			String resultStatus = payResult.getResultStatus();
             if (TextUtils.equals(resultStatus, "9000")) {
            	 // On success the only button returns the same "refresh" result as a cancelled
            	 // insurance offer.
            	 ActionSheetDialog.ActionSheetBuilder builder = new ActionSheetDialog.ActionSheetBuilder(RaceEntryActivity.this);
		        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {									
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						Intent intent = new Intent();
						intent.setAction("refresh");
						setResult(0, intent); 
						finish();
					}
				});
		         builder.create().show();
             } else {
                 // 判断resultStatus 为非"9000"则代表可能支付失败
                 // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                 if (TextUtils.equals(resultStatus, "8000")) {
                     // While payment is pending the screen stays open, and nothing is resubmitted.
                     Toast.makeText(this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                 } else {
                     // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                     Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                     // On failure the user goes to MyContestActivity with "is_dd" set, and this
                     // screen closes.
                     startActivity(new Intent(this,MyContestActivity.class).putExtra("is_dd", true));
                     finish();
                 }
             }
			break;
		default:
			break;
		}
		
	}
    private void hideWarning() {
        if (warningView != null) {
            warningView.setVisibility(View.GONE);
        }
    }
    public void Clear() {
        hideWarning();
    }  
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
	        case 10: //战队选择
	        	if (resultCode == RESULT_OK) {
	        		// The image first follows the team id the race already has; a fresh pick below
	        		// makes it visible in any case.
	        		if (race.is_apply_team_id() == 0) {
	        			teamImage.setVisibility(View.INVISIBLE);
	        		} else {
	        			teamImage.setVisibility(View.VISIBLE);
	        		}
	        		// Only a result whose action is "is_get" carries a team to read.
	        		if(data != null && data.getAction().toString().equals("is_get")){
	        			team =(	MTeamBean) data.getSerializableExtra("ARG_TEAM_BEAN"); 
	        			teamImage.setVisibility(View.VISIBLE);
	        			if (team.getShortname() != null) {
	        				teamTitle.setText(team.getShortname());
	        			}
	        			teamAreaNum.setText(team.getMember_num()+"人");
	        			if (team.getCate_name() != null) {
	        				teamCategory.setText(team.getCate_name());
	        			}
						 MyApplication.getInstance().loadImage(teamImage, ApiConfig.apiBaseUrl + team.getImage());
	        		    // Stores the new team id in the race, so the checks in OnChooseDYClick and
	        		    // OnOkClick now pass and the id is sent as tid.
	        		    race.set_apply_team_id(Integer.parseInt(team.getId()));
	        		    // Members picked for the previous team are dropped, and the count shown
	        		    // goes back to 0.
	        		    members = new ArrayList<MemberBean>();
	        		    teamNo.setText("0");
	        		}
	        	}
	        	break;
	        case 11: //队员选择
	        	if (resultCode == RESULT_OK) {
	        		// A result whose action is "getid" carries the picked members under "ids".
	        		// They replace the list, and the shown count is updated.
	        		if(data != null && data.getAction().toString().equals("getid")){
	        	    	ArrayList<MemberBean> list = data.getParcelableArrayListExtra("ids");
	        	    	members = list;
	        	    	teamNo.setText(""+members.size());
	        		}
	        	}
	        	break;
	        default:
	        	break;
        }
      // Always passed on to the base class, after this code has handled its own request codes.
      super.onActivityResult(requestCode, resultCode, data);
    } 
}
