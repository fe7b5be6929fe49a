/*
 * Bridges UpdateManager's version callback into LoginHandler. A non-null VersionInfo is posted as
 * message 57575 so the dialog is shown from the handler, and a null result is dropped.
 */
package com.fentetix.android.fentetix.activity;

import android.os.Message;

import com.fentetix.android.fentetix.data.VersionInfo;
import com.fentetix.android.fentetix.upgrade.UpdateInfoListener;

class LoginUpgradeListener implements UpdateInfoListener {

	final LoginActivity login;
	
	LoginUpgradeListener(LoginActivity loginActivity) {
		login = loginActivity;
	}

	@Override
	public void onUpdateInfo(VersionInfo versionInfo) {
		if (null != versionInfo) {
			Message msg = login.handler.obtainMessage(57575, versionInfo);
			login.handler.sendMessage(msg);
		}
	}
}
