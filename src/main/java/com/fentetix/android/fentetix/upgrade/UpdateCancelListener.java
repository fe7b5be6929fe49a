/*
 * Cancel button of the update prompt: resets LoginActivity, logs the choice and closes the
 * UpdateDialog activity without starting a download.
 */
package com.fentetix.android.fentetix.upgrade;

import android.content.DialogInterface;

import com.fentetix.android.fentetix.activity.LoginActivity;
import com.fentetix.android.fentetix.util.Logger;

class UpdateCancelListener implements DialogInterface.OnClickListener {
	final UpdateDialog dialog;
	
	
	
	UpdateCancelListener(UpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		LoginActivity.reset();
		Logger.logTag("UpdateDialog", "升级对话框点击取消升级！");
		this.dialog.finish();
	}

}
