/*
 * Handles JPush broadcasts. A registration broadcast only reads the id. An opened notification
 * starts a screen chosen from its extra JSON: parseExtras writes the first two characters of
 * msg_type, other_id and jump_url into static fields, and the switch reads them right after. Those
 * fields keep the last parsed values between broadcasts.
 */
package com.pelranex.dongbao.jpush;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.pelranex.dongbao.app.activity.NewMainActivity;
import com.pelranex.dongbao.app.activity.NewTyjgActivity;
import com.pelranex.dongbao.app.activity.RaceInfoActivity;
import com.pelranex.dongbao.app.activity.TeamInfoActivity;
import com.pelranex.dongbao.app.activity.UrlWebActivity;

import java.util.Set;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private NotificationManager nManager;
	private PowerManager pm;

	static String targetId = ""; // 附加数据中的 other_id
	static String msgType = ""; // 消息类型前两位
	static String jumpUrl = ""; // 跳转url

	@SuppressWarnings("deprecation")
	@Override
	public void onReceive(Context context, Intent intent) {
		if (nManager == null) {
			nManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		if (pm == null) {
			pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		}
		PowerManager.WakeLock wl = pm.newWakeLock(268435584, "target");
		wl.acquire();
		wl.release();

		Bundle bundle = intent.getExtras();

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
			parseExtras(bundle);
			Intent i = new Intent();
			// XT, ZR, BF, LB and SH open jump_url in UrlWebActivity when it is non-empty, and the
			// main screen otherwise. SS opens RaceInfoActivity; ZD, QZ and WD open
			// TeamInfoActivity; JG opens NewTyjgActivity, each with targetId. Any other code opens
			// the main screen.
			switch (msgType) {
			case "XT":
			case "ZR":
			case "BF":
			case "LB":
			case "SH":
				if(!TextUtils.isEmpty(jumpUrl)){
					i.putExtra("is_msg", true);
					i.putExtra(UrlWebActivity.ARG_URL, jumpUrl);
					i.setClass(context, UrlWebActivity.class);
				}else{
					i.setClass(context, NewMainActivity.class);
				}
				break;
			case "SS":
				i.setClass(context, RaceInfoActivity.class);
				i.putExtra("id", targetId);
				break;
			case "ZD":
				i.setClass(context, TeamInfoActivity.class);
				i.putExtra("id", targetId);
				break;
			case "QZ":
				i.setClass(context, TeamInfoActivity.class);
				i.putExtra("id", targetId);
				break;
			case "JG":
				i.setClass(context, NewTyjgActivity.class);
				i.putExtra("id", targetId);
				break;
			case "WD":
				i.setClass(context, TeamInfoActivity.class);
				i.putExtra("id", targetId);
				break;
			default:
				i.setClass(context, NewMainActivity.class);
				break;
			}
			// A receiver's context is not an Activity, so starting an activity from it needs
			// FLAG_ACTIVITY_NEW_TASK.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}
	}

	/**
	 * @param bundle 用于解析附加数据的bundle
	 */
	private static void parseExtras(Bundle bundle) {
		Set<String> keys = bundle.keySet();
		// Each pass parses the same EXTRA string, so the key does not change the result; with no
		// keys the fields keep their previous values.
		for (String key : keys) {
			String extra = bundle.getString("cn.jpush.android.EXTRA");
			// 从Object获取值
			msgType = JSON.parseObject(extra).get("msg_type").toString();
			// get returns null for an absent key, so msg_type, other_id and jump_url must all be
			// present or toString throws; msg_type also needs at least two characters for
			// substring.
			targetId = JSON.parseObject(extra).get("other_id").toString();
			msgType = JSON.parseObject(extra).get("msg_type").toString()
					.substring(0, 2);
			jumpUrl = JSON.parseObject(extra).get("jump_url").toString().trim();

		}
	}

}
