/*
 * Handles the result of submitting basic sign-up info after the base handler runs. Codes 1, -1 and
 * -3 close the loading dialog, and only 1 goes on to validateForm.
 */
package com.fentetix.android.fentetix.layout;

import com.fentetix.android.fentetix.ui.LoadingDialog;
import com.fentetix.android.fentetix.layoutframe.BaseTaskLayout;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.util.Logger;

class SignUpBasicTaskCallback extends BaseTaskLayout.TaskCallbackHandler
{
	final SignUpBasicLayout layout;

	SignUpBasicTaskCallback(SignUpBasicLayout basicLayout, BaseTaskLayout basetasklayout)
	{
		basetasklayout.super();
		layout = basicLayout;
	}

	@Override
	public void onResult(TaskResult taskresult)
	{
		super.onResult(taskresult);
		switch (taskresult.getResultCode())
		{
		// Other codes leave the loading dialog as it is.
		default:
			return;

		case -3:
			LoadingDialog.dismissLoading();
			return;

		case -1:
			LoadingDialog.dismissLoading();
			return;

		case 1:
			Logger.logTag("SignUpBasicInfoLayout", "\u4E0A\u62A5\u6CE8\u518C\u8D44\u6599\uFF1A\u540D\u5B57\u3001\u6027\u522B,\u751F\u65E5\uFF0C\u5B66\u6821 ,\u5B66\u9662 \u6210\u529F");
			LoadingDialog.dismissLoading();
			// validateForm runs only on success, after the dialog is dismissed.
			layout.validateForm();
			return;
		}
	}
}
