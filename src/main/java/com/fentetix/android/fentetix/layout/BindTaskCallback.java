/*
 * Reacts to the result of the phone-binding request sent from the password-retake layout. After
 * the base handler runs, a code of -1 shows the server message as a toast and logs it. A code of 1
 * opens the verification page for the number typed into the mobile field, and any other code is
 * ignored.
 */
package com.fentetix.android.fentetix.layout;

import com.fentetix.android.fentetix.layoutframe.BaseTaskLayout;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.util.ToastUtils;

class BindTaskCallback extends BaseTaskLayout.TaskCallbackHandler {

	final PasswordRetakeLayout passwordLayout;
	
	BindTaskCallback(PasswordRetakeLayout layout, BaseTaskLayout baseTaskLayout) {
		// TaskCallbackHandler is an inner class of BaseTaskLayout, so it must be bound to an
		// enclosing instance with this qualified super call.
		baseTaskLayout.super();
		passwordLayout = layout;
	}
	
	@Override
	public void onResult(TaskResult result) {
		super.onResult(result);
		switch (result.getResultCode()) {
		case -1:
			ToastUtils.showToast(passwordLayout.context, result.getMessage());
			Logger.logTag("PasswordRetakeLayout", "绑定失败:" + result.getMessage());
			break;
		case 1:
			Logger.logTag("PasswordRetakeLayout", "请求已成功，正在发信息");
			passwordLayout.openVerifyPage(passwordLayout.mobileEdit.getText().toString());
			break;
		default:
			break;
		}
	}
	
}
