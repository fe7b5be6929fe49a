/*
 * Receives the Renren SDK's status-list reply for a LoginLayoutFrame. Success passes the response
 * to onStatusResponse. Failure logs the error, marks statuses as loaded and calls
 * tryUploadPending, the same way BasicInfoCallback handles a failure.
 */
package com.fentetix.android.fentetix.layoutframe;

import com.renn.rennsdk.RennExecutor;
import com.renn.rennsdk.RennResponse;
import com.fentetix.android.fentetix.util.Logger;

/**
 * 人人SDK获取用户状态列表回调处理
 * 
 */
class StatusListCallback implements RennExecutor.CallBack {

	final LoginLayoutFrame loginFrame;

	StatusListCallback(LoginLayoutFrame layout) {
		this.loginFrame = layout;
	}

	@Override
	public void onSuccess(RennResponse response) { // 成功获得用户状态列表
		loginFrame.onStatusResponse(response);
	}

	@Override
	public void onFailed(String errorCode, String errorMessage) {
		Logger.logTag("LoginLayoutFrame", "获取用户状态列表失败 == errorCode == "
				+ errorCode);
		Logger.logTag("LoginLayoutFrame", "获取用户状态列表失败 == errorMessage == "
				+ errorMessage);

		loginFrame.statusLoaded = true;
		loginFrame.tryUploadPending();
	}
}
