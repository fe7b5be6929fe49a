/*
 * Hosts a HeadPhotoLayout as the whole content view and forwards activity results and destruction
 * to it. Static isForeground is set in onResume and cleared only in onDestroy, so it stays true
 * while the activity is paused; static instance points at the latest created activity. Exiting the
 * app takes two back presses within doubleBackInterval.
 */
package com.fentetix.android.fentetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.fentetix.android.fentetix.activityframe.FrameActivity;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.layout.HeadPhotoLayout;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.util.ToastUtils;

/**
 * 上传头像界面
 * 
 */
public class HeadPhotoActivity extends FrameActivity {
	/**
	 * Milliseconds allowed between two back presses for the second one to exit.
	 */
	public long doubleBackInterval = 2000;
	private long lastBackPressTime = 0;
	private HeadPhotoLayout headPhotoLayout;

	public static boolean isForeground = false;
	public static HeadPhotoActivity instance = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.logTag("HeadPhoto", "HeadPhotoLayout onCreate");
		// Static reference to the most recently created instance; cleared in onDestroy.
		instance = this;
		headPhotoLayout = new HeadPhotoLayout(this);
		headPhotoLayout.initTopView(topView);
		setContentView(headPhotoLayout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		HeadPhotoActivity.isForeground = true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		HeadPhotoActivity.isForeground = false;
		if (instance == this) {
			instance = null;
		}
		headPhotoLayout.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {		
		headPhotoLayout.handleActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Example: a first press at 10000 ms toasts and stores 10000; a press at 11200 differs
			// by 1200, not over 2000, so the app exits; a press at 12500 would only toast again.
			if (System.currentTimeMillis() - lastBackPressTime > doubleBackInterval) {
				ToastUtils.showToast(this, "再点一次退出");
				lastBackPressTime = System.currentTimeMillis();
			} else {
				BaseApplication.getInstance().exitApp();
			}
		}
		return false;
	}
}
