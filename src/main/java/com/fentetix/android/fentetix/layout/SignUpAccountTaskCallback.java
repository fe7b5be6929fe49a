/*
 * Handles the sign-up account request result after the base handler runs. -1 shows and logs the
 * server message, 1 moves on to verification with the entered account and password, and other
 * codes do nothing.
 */
package com.fentetix.android.fentetix.layout;

import com.fentetix.android.fentetix.layoutframe.BaseTaskLayout;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.util.ToastUtils;

class SignUpAccountTaskCallback extends BaseTaskLayout.TaskCallbackHandler
{
	final SignUpAccountLayout layout;

	SignUpAccountTaskCallback(SignUpAccountLayout accountLayout, BaseTaskLayout basetasklayout)
	{
		basetasklayout.super();
		layout = accountLayout;
	}

	@Override
	public void onResult(TaskResult taskresult)
	{
		super.onResult(taskresult);
		switch (taskresult.getResultCode())
		{
		default:
			return;

		case -1:
			ToastUtils.showToast(layout.context, taskresult.getMessage());
			Logger.logTag("SignUpAccountLayout", (new StringBuilder("\u7ED1\u5B9A\u5931\u8D25:")).append(taskresult.getMessage()).toString());
			return;

		case 1:
			break;
		}
		Logger.logTag("SignUpAccountLayout", "\u8BF7\u6C42\u5DF2\u6210\u529F\uFF0C\u6B63\u5728\u53D1\u4FE1\u606F");
		// The fields are read again here, so goToVerify gets whatever text they hold when the
		// result arrives.
		layout.goToVerify(layout.accountEdit.getText().toString(), layout.passwordEdit.getText().toString());
	}
}
