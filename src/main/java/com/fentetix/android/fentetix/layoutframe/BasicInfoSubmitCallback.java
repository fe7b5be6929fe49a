/*
 * Handles the result of reporting the user's profile for a LoginLayoutFrame: only result code 1 is
 * acted on, by calling onProfileUploaded, and other codes are ignored after the base handler runs.
 */
package com.fentetix.android.fentetix.layoutframe;

import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.util.Logger;

/**
 * 上报用户信息回调处理
 * 
 */
class BasicInfoSubmitCallback extends BaseTaskLayout.TaskCallbackHandler{

	final LoginLayoutFrame loginFrame;

	BasicInfoSubmitCallback(LoginLayoutFrame layout,
			BaseTaskLayout baseTaskLayout) {
		baseTaskLayout.super();
		this.loginFrame = layout;
	}

	@Override
	public void onResult(TaskResult result) {
		super.onResult(result);

		switch (result.getResultCode()) {
		case 1: // 基本信息上传成功
		{
			Logger.logTag("LoginLayoutFrame", "上报用户信息成功");
			loginFrame.onProfileUploaded();
			break;
		}
		default:
			break;
		}
	}
}
