/*
 * After base handling, each non-null task result is handed to a new LikeListTask of the message
 * layout; a null result is dropped.
 */
package com.fentetix.android.fentetix.layout;

import com.fentetix.android.fentetix.layoutframe.BaseTaskLayout;
import com.fentetix.android.fentetix.response.TaskResult;

class MessageTaskCallback extends BaseTaskLayout.TaskCallbackHandler {

	final MessageLayout messageLayout;
	
	MessageTaskCallback(MessageLayout layout, BaseTaskLayout baseTaskLayout) {
		// Binds this inner handler to its enclosing BaseTaskLayout instance.
		baseTaskLayout.super();
		messageLayout = layout;
	}

	@Override
	public void onResult(TaskResult result) {
		super.onResult(result);
		if (result != null) {
			messageLayout.new LikeListTask().execute(result);
		}
	}

}
