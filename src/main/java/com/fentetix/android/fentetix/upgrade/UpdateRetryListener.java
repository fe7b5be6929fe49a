/*
 * Retry button of the error prompt: starts UpdateService again with the dialog's updateInfo URL,
 * then resets LoginActivity and closes the dialog activity.
 */
package com.fentetix.android.fentetix.upgrade;

import android.content.DialogInterface;

import com.fentetix.android.fentetix.activity.LoginActivity;

class UpdateRetryListener implements DialogInterface.OnClickListener {
	final UpdateDialog dialog;

	UpdateRetryListener(UpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.dialog.startUpdateService(this.dialog.updateInfo);
		LoginActivity.reset();
		this.dialog.finish();
	}
}
