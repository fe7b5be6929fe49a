/*
 * Reacts to the result of the verification-code request sent from the password-retake layout. A
 * code of -1 toasts and logs the server message, a code of 1 starts the resend countdown, and any
 * other code is ignored.
 */
package com.fentetix.android.fentetix.layout;

import com.fentetix.android.fentetix.layoutframe.BaseTaskLayout;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.util.ToastUtils;

class FetchCodeTaskCallback extends BaseTaskLayout.TaskCallbackHandler {

	final PasswordRetakeLayout passwordLayout;
	
	FetchCodeTaskCallback(PasswordRetakeLayout layout, BaseTaskLayout baseTaskLayout) {
		// Binds this inner handler to its enclosing BaseTaskLayout instance.
		baseTaskLayout.super();
		passwordLayout = layout;
	}
	
	@Override
	public void onResult(TaskResult result) {
		// The base handling runs first for every result code, before the switch.
		super.onResult(result);
		switch (result.getResultCode()) {
		case -1:
			ToastUtils.showToast(passwordLayout.context, result.getMessage());
			Logger.logTag("PasswordRetakeLayout", "获取失败:" + result.getMessage());
			break;
		case 1:
			Logger.logTag("PasswordRetakeLayout", "请求已成功，正在发信息");
			passwordLayout.startResendCountdown();
			break;
		default:
			break;
		}
	}
	
}
