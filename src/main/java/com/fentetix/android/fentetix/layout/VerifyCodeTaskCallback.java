/*
 * Reacts to the result of checking the verification code. A code of -1 toasts and logs the server
 * message, a code of 1 opens the reset page, and any other code is ignored.
 */
package com.fentetix.android.fentetix.layout;

import com.fentetix.android.fentetix.layoutframe.BaseTaskLayout;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.util.ToastUtils;

class VerifyCodeTaskCallback extends BaseTaskLayout.TaskCallbackHandler {

	final PasswordRetakeLayout passwordLayout;
	
	VerifyCodeTaskCallback(PasswordRetakeLayout layout, BaseTaskLayout baseTaskLayout) {
		baseTaskLayout.super();
		passwordLayout = layout;
	}
	
	@Override
	public void onResult(TaskResult result) {
		super.onResult(result);
		switch (result.getResultCode()) {
		case -1:
			ToastUtils.showToast(passwordLayout.context, result.getMessage());
			Logger.logTag("PasswordRetakeLayout", "验证失败:" + result.getMessage());
			break;
		case 1:
			Logger.logTag("PasswordRetakeLayout", "验证码正确，去填写新密码");
			// The code is read again from the edit field when the result arrives, so the value
			// passed on is whatever the field holds at that moment.
			passwordLayout.openResetPage(passwordLayout.phoneNumber,
					passwordLayout.codeEdit.getText().toString());
			break;
		default:
			break;
		}
	}
	
}
