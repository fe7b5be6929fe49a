/*
 * Does nothing when clicked; the dialog button it serves just closes the dialog.
 */
package com.fentetix.android.fentetix.ui;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// just cancel, do nothing
	}
}
