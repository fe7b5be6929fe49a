/*
 * Exit button of the error prompt: resets LoginActivity and closes the UpdateDialog activity
 * without retrying the download.
 */
package com.fentetix.android.fentetix.upgrade;

import android.content.DialogInterface;

import com.fentetix.android.fentetix.activity.LoginActivity;

class UpdateExitListener implements DialogInterface.OnClickListener {
	final UpdateDialog dialog;

	UpdateExitListener(UpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		LoginActivity.reset();
		this.dialog.finish();
	}
}
