/*
 * Each run creates a new OfficialMessageTask with two null constructor arguments and a fixed
 * request code. It then submits a query with the layout's current user id, 0 and the app-wide user
 * type.
 */
package com.fentetix.android.fentetix.layout;

import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.app.RequestCodes;
import com.fentetix.android.fentetix.task.OfficialMessageTask;

class LikeListRunnable implements Runnable {

	final MessageLayout messageLayout;
	
	LikeListRunnable(MessageLayout layout) {
		messageLayout = layout;
	}
	
	@Override
	public void run() {
		new OfficialMessageTask(messageLayout.context, null, null,
				RequestCodes.codeSixtyThree).submitOfficialQuery(messageLayout.currentUserId,
						0, BaseApplication.userType);
	}
	
}
