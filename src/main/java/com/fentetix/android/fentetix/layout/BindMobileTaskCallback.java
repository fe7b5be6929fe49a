/*
 * Handles the bind-mobile task result after the base handler's own processing. On success it shows
 * a bound message, turns voice on and loads basic info for the Renren uid; any other code
 * re-enables the finish button.
 */
package com.fentetix.android.fentetix.layout;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.ui.LoadingDialog;
import com.fentetix.android.fentetix.layoutframe.BaseTaskLayout;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.util.Logger;

class BindMobileTaskCallback extends BaseTaskLayout.TaskCallbackHandler
{
	final BindMobileLayout layout;

	BindMobileTaskCallback(BindMobileLayout bindLayout, BaseTaskLayout basetasklayout)
	{
		basetasklayout.super();
		layout = bindLayout;
	}

	@Override
	public void onResult(TaskResult taskresult)
	{
		super.onResult(taskresult);
		switch (taskresult.getResultCode())
		{
		// Any code other than 1 returns here, so the report below is skipped.
		default:
			layout.finishButton.setEnabled(true);
			return;

		case 1:
			Logger.logTag("BindMobile", "\u7ED1\u5B9A\u6210\u529F\u4E0A\u4F20\u7528\u6237\u8D44\u6599");
			LoadingDialog.showLoading(layout.context, R.string.dialog_bind_successful);
			BaseApplication.setVoiceEnabled(true);
			layout.loadBasicInfo(layout.rennClient.getUid());
			break;
		}
		// This is reached only after a success, and needReport decides whether a report is also
		// submitted.
		if (layout.needReport)
			layout.submitReport();
	}
}
