/*
 * Does nothing on click; AlertDialog closes itself after any button press, so this button just
 * dismisses it.
 */
package com.fentetix.android.fentetix.ui;

import android.content.DialogInterface;

class AlertCancelClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// just cancel, do nothing
	}

}
