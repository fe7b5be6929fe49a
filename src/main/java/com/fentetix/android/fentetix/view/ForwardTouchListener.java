/*
 * Forwards touches on a child view to MainView so its gesture detector sees them. Without a
 * detector it returns false and the event is not consumed.
 */
package com.fentetix.android.fentetix.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 
 * 功能：转发
 *
 */
class ForwardTouchListener implements View.OnTouchListener {
	final MainView mainView;

	ForwardTouchListener(MainView mainView) {
		this.mainView = mainView;
	}

	public boolean onTouch(View view, MotionEvent event) {

		boolean ret = false;
		if (this.mainView.gestureDetector != null) {
			// The intercept call runs first, its return value is ignored, and the result comes
			// from the gesture detector.
			this.mainView.onInterceptTouchEvent(event);
			ret = this.mainView.gestureDetector.onTouchEvent(event);
		}

		return ret;

	}
}
