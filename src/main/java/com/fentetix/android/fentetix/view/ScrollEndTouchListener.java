/*
 * When the center panel rests at scroll position centerOffset, a touch on it tells MainView to
 * scroll the rest of the way, shows the right panel without padding, and reveals btnCancel.
 */
package com.fentetix.android.fentetix.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 
 * 功能：滑动中心屏幕时，右边屏幕及编辑栏显示
 *
 */
class ScrollEndTouchListener implements View.OnTouchListener {
	final MainView mainView;

	ScrollEndTouchListener(MainView mainView) {
		this.mainView = mainView;
	}

	public boolean onTouch(View view, MotionEvent event) {
		if (this.mainView.centerPanel.getScrollX() == mainView.centerOffset) {
			// The remaining distance leaves a 40 px strip. With screenWidth 480 and centerOffset
			// 400 it is 480 - 400 - 40 = 40.
			this.mainView.scrollRemaining = this.mainView.screenWidth
					- mainView.centerOffset - 40;
			this.mainView.scrollHandler.sendEmptyMessage(104);
			this.mainView.rightPanel.setPadding(0, 0, 0, 0);
			mainView.btnCancel.setVisibility(View.VISIBLE);

		}
		// Returning false lets the same touch keep going to the view's other handlers.
		return false;
	}
}
