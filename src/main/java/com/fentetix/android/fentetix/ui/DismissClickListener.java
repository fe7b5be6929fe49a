/*
 * Empty click handler; a negative button using it simply closes its dialog.
 */
package com.fentetix.android.fentetix.ui;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
