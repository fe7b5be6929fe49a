/*
 * Handles LoginActivity's upgrade messages. Message 57576 first processes the launching intent and
 * then, unless BaseApplication.showSplash is set, asks UpdateManager to check for a version and
 * report to login.upgradeListener. Message 57575 carries a VersionInfo and shows the upgrade
 * dialog. showSplash is the shared guard: it is set just before the dialog appears, so any later
 * message of either kind only logs.
 */
package com.fentetix.android.fentetix.activity;

import android.os.Handler;
import android.os.Message;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.data.VersionInfo;
import com.fentetix.android.fentetix.upgrade.UpdateManager;
import com.fentetix.android.fentetix.upgrade.UpdateNotifier;
import com.fentetix.android.fentetix.util.Logger;

class LoginHandler extends Handler {
	
	final LoginActivity login;
	
	LoginHandler(LoginActivity loginActivity) {
		login = loginActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// After a back press, queued messages are dropped, so neither a check nor a dialog follows
		// it.
		if(login.backPressed) {
			return;
		}

		switch (msg.what) {
		
		/*
		 * 显示更新对话框
		 */
		case 57575:
			Logger.logDebug("接收显示更新窗口");
			if (!BaseApplication.showSplash) {
				BaseApplication.showSplash = true;
				VersionInfo versionInfo = (VersionInfo) msg.obj;
				UpdateNotifier.showUpgradeDialog(BaseApplication.appContext, versionInfo, 
												 BaseApplication.appContext.getString(R.string.app_name),
												 BaseApplication.appContext.getString(R.string.app_version_tips), 
												 null, 2002);
			} else {
				Logger.logDebug("刚才已经显示更新窗口");
			}
			break;
		
		/*
		 * 检测版本更新
		 */
		case 57576:
			Logger.logDebug("接收升级更新任务");
			
			// The intent is handled even when the update check itself is skipped.
			login.handleUpgradeIntent(login.getIntent());
			
			if (!BaseApplication.showSplash) {
				UpdateManager um = UpdateManager.getInstance(login);
				um.checkUpdate(login, login.upgradeListener);
			} else {
				Logger.logDebug("刚才已经检测过了");
			}
			break;
		}
	}
}
