/*
 * Does nothing when clicked; the acknowledge button only closes the dialog.
 */
package com.fentetix.android.fentetix.ui;

import android.content.DialogInterface;

class OkClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// just cancel, do nothing
	}

}
