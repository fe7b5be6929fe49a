/*
 * Back-key handler for the AlertDialog shown by UpdateDialog, so Back closes the whole activity
 * rather than only the dialog.
 */
package com.fentetix.android.fentetix.upgrade;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.fentetix.android.fentetix.activity.LoginActivity;
import com.fentetix.android.fentetix.util.Logger;

class UpdateKeyListener implements DialogInterface.OnKeyListener {
	final UpdateDialog dialog;

	UpdateKeyListener(UpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {// 升级对话框
		boolean onKeyRet = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Logger.logTag("UpdateDialog", "对话框按下也要结束这个activity哦，不然这个页面黑色的背景还在的！");
			
			LoginActivity.reset();
			this.dialog.finish();
			// Returning true consumes the key, so the dialog does not also run its own cancel
			// handling.
			onKeyRet = true;
		}

		return onKeyRet;
	}

}
