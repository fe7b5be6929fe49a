/*
 * Runs tellButton visibility changes on the handler's thread. Message 0 shows the button after a
 * 300 ms delay through ShowViewTask, and message 1 hides it at once.
 */
package com.fentetix.android.fentetix.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 
 * 功能：MainView 屏幕动画效果展示使用
 *
 */
class MainViewHandler extends Handler {
	final MainView mainView;

	MainViewHandler(MainView mainView) {
		this.mainView = mainView;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {

		case 0:
			// The delay is applied here, so the caller only posts what 0.
			this.postDelayed(new ShowViewTask(this), 300);
			break;
		case 1:
			mainView.tellButton.setVisibility(View.INVISIBLE);
			break;

		}
	}
}
