/*
 * Dismisses the share popup when a finger lifts above the top edge of its pop_layout panel.
 */
package com.fentetix.android.fentetix.ui;

import android.view.MotionEvent;
import android.view.View;

import com.fentetix.android.fentetix.R;

class PopupTouchListener implements View.OnTouchListener {
	final SharePopupWindow popup;

	PopupTouchListener(SharePopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		int height = popup.contentView.findViewById(R.id.pop_layout)
				.getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// For example, with height 400 a lift at y=120 dismisses the popup, while y=450 does
			// not.
			if (y < height) {
				popup.dismiss();
			}
		}
		// Returning true consumes every touch on the content view, including touches that trigger
		// no action.
		return true;
	}
}
