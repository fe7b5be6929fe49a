/*
 * Handles the result of the personal-info task. On result code 1 it stores the returned
 * UserProfile in BaseApplication and persists it through LoginUserStore, and it ignores every
 * other code.
 */
package com.fentetix.android.fentetix.view;

import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.data.UserProfile;
import com.fentetix.android.fentetix.cache.LoginUserStore;
import com.fentetix.android.fentetix.layoutframe.BaseTaskLayout;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.util.Logger;

/**
 * 
 * 功能：获取个人信息callback
 *
 */
class PersonalInfoCallback extends BaseTaskLayout.TaskCallbackHandler {
	final MainView mainView;

	PersonalInfoCallback(final MainView mainView,
			final BaseTaskLayout layoutOwner) {
		// The qualified super call is needed because TaskCallbackHandler is an inner class of
		// BaseTaskLayout and requires an enclosing instance.
		layoutOwner.super();
		this.mainView = mainView;
	}

	@Override
	public void onResult(final TaskResult result) {
		switch (result.getResultCode()) {
		case 1:
			UserProfile user = (UserProfile) result.getData();
			BaseApplication.setUserInfo(user);
			// loginInProgress is set to whatever saveUser returns, and avatarUploadInProgress is
			// cleared.
			BaseApplication.loginInProgress = LoginUserStore.getInstance(this.mainView.context)
					.saveUser(user);
			BaseApplication.avatarUploadInProgress = false;
			Logger.logTag("MainView", "存取个人资料状态 == " + BaseApplication.loginInProgress);
			break;
		default:
			return;
		}
	}
}
