/*
 * Starts the login screen: it shows a LoginMainLayout, initializes ShareSDK (stopped in
 * HomeActivity.onDestroy) and, 30 ms after creation, posts an upgrade request through
 * LoginHandler. Static fields let other code reach the latest instance and share userData, flagSet
 * and pendingValue, which reset clears together. handleUpgradeIntent acts on a launch from the
 * update notification according to the UpdateManager state.
 */
package com.fentetix.android.fentetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import cn.sharesdk.framework.ShareSDK;

import com.fentetix.android.fentetix.activityframe.BaseActivity;
import com.fentetix.android.fentetix.data.VersionInfo;
import com.fentetix.android.fentetix.layout.LoginMainLayout;
import com.fentetix.android.fentetix.upgrade.UpdateInfoListener;
import com.fentetix.android.fentetix.upgrade.UpdateManager;
import com.fentetix.android.fentetix.upgrade.UpdateNotifier;
import com.fentetix.android.fentetix.util.DeviceUtil;
import com.fentetix.android.fentetix.util.Logger;

public class LoginActivity extends BaseActivity {
	private LoginMainLayout loginMainLayout;

	boolean backPressed = false;

	public static LoginActivity instance = null;
	

	public static VersionInfo userData;
	public static boolean flagSet = false;

	public static String pendingValue;
	
	/**
	 * Returns the three shared fields to their initial values: false and two nulls.
	 */
	public static void reset() {
		flagSet = false;
		userData = null;
		pendingValue = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		loginMainLayout = new LoginMainLayout(this);
		setContentView(loginMainLayout);
		/**
		 * 初始化第三方
		 */
		ShareSDK.initSDK(this);

		requestUpgrade();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a first, non-repeated back press is recorded; super still runs, so the default back
		// handling goes on.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			backPressed = true;
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loginMainLayout != null) {
			loginMainLayout.onDestroy();
		}
	}

	Handler handler = new LoginHandler(this);
	

	private void requestUpgrade() {
		Logger.logDebug("executeUpdateTask请求升级");
		// The message code and the 30 ms delay are consumed by LoginHandler, which holds this
		// activity.
		handler.sendEmptyMessageDelayed(57576, 30);
	}
	
	public void handleUpgradeIntent(Intent intent){
		if (intent != null && intent.getExtras() != null) 
		{
			// Nothing happens unless the extras hold START_BY_NOTIFICATION true. In state 3 the
			// install, notification cancel and reset happen only with external storage available;
			// state 2 just cancels and resets; other states are ignored.
			boolean notificationStart = intent.getExtras().getBoolean("START_BY_NOTIFICATION", false);
			if (notificationStart) 
			{
				UpdateManager manager = UpdateManager.getInstance(this);
				if (manager.getState() == 3) {
					// 安装软件
					if(DeviceUtil.isExternalStorageAvailable()){
						manager.installDownloaded();
						UpdateNotifier.cancelNotification(this);
						manager.reset();
					}
				} else if (manager.getState() == 2) {
					UpdateNotifier.cancelNotification(this);
					manager.reset();
				}
			}
		}
	}
	
	public UpdateInfoListener upgradeListener = new LoginUpgradeListener(this);

}
