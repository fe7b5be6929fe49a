/*
 * Confirm button of the update prompt: starts UpdateService for the URL in the dialog's
 * updateInfo, then resets LoginActivity and closes the dialog activity.
 */
package com.fentetix.android.fentetix.upgrade;

import android.content.DialogInterface;

import com.fentetix.android.fentetix.activity.LoginActivity;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
	final UpdateDialog dialog;

	UpdateConfirmListener(UpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.dialog.startUpdateService(this.dialog.updateInfo);
		LoginActivity.reset();
		this.dialog.finish();
	}
}
