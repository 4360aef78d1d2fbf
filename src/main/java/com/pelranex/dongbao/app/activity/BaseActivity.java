/*
 * Plain Activity base holding public fields for a static instance reference, a FragmentManager and
 * a FragmentTransaction. It overrides setTitle(int) with an empty body and has a private helper
 * that sets a translucent, tinted status bar.
 */
package com.pelranex.dongbao.app.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.view.WindowManager;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.common.StatusBarTintManager;

// 基类 Activity
public class BaseActivity extends Activity {
	public static BaseActivity instant;
	public FragmentManager fm;
	public FragmentTransaction transaction;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Empty override, so calls that pass a resource id leave the window title unchanged.
	 */
	@Override
	public void setTitle(int titleId) {
	}

	private StatusBarTintManager tintManager;

	/**
	 * 设置透明状态栏
	 * 
	 */
	private void setTranslucentStatus() {
		// 透明状态栏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// FLAG_TRANSLUCENT_STATUS exists only from KitKat on, so older versions skip the flag
			// but still get the tint manager below.
			Window window = getWindow();
			WindowManager.LayoutParams winParams = window.getAttributes();
			final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			winParams.flags |= bits;
			window.setAttributes(winParams);
		}
		tintManager = new StatusBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.home_red); // 默认红色
	}

}
