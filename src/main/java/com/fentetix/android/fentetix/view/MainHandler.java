/*
 * Routes messages to MainView by their what code: 0, 2 and 100 to 105 each call one scroll step
 * method that is passed its own code, and 7 runs a per-user check stored in AppPreferences that
 * calls startTopLeft for each educationItems entry equal to the user's education.
 */
package com.fentetix.android.fentetix.view;

import android.os.Handler;
import android.os.Message;

import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.cache.AppPreferences;

//handler刷新主页类型
class MainHandler extends Handler {
	final MainView mainView;

	MainHandler(MainView mainView) {
		this.mainView = mainView;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			mainView.scrollRevealStep(0);
			break;
		case 2:
			mainView.scrollRevealStep(2);
			break;
		case 7:
			// 打开次页功能
			if (AppPreferences.getInstance(mainView.getContext())
					.isFirstShowDance(BaseApplication.getUserInfo().getUserId())
					&& BaseApplication.getUserInfo().getEducation() != null
					&& mainView.educationItems != null) {
				for (int i = 0; i < mainView.educationItems.length; i++) {

					if (BaseApplication.getUserInfo().getEducation()
							.equals(mainView.educationItems[i])) {
						mainView.startTopLeft();
					}
				}
				// The flag is cleared whenever the guard passed, even when no education entry
				// matched, so this branch acts at most once per user id.
				AppPreferences.getInstance(mainView.getContext())
						.setFirstShowDance(false,
								BaseApplication.getUserInfo().getUserId());
			}
			break;
		case 100:
			mainView.scrollBackStep(100);
			break;
		case 101:
			mainView.scrollForwardStep(101);
			break;
		case 102:
			mainView.scrollHideStep(102);
			break;
		case 103:
			mainView.scrollShowStep(103);
			break;
		case 104:
			mainView.scrollAdvanceStep(104);
			break;
		case 105:
			mainView.scrollHideRight(105);
			break;
		}
	}
};
