/*
 * Receives the Renren SDK's basic-info reply for a LoginLayoutFrame. Success passes the response
 * to onBasicInfoResponse. Failure logs the error code and message, still marks basic info as
 * loaded and calls tryUploadPending.
 */
package com.fentetix.android.fentetix.layoutframe;

import com.renn.rennsdk.RennExecutor;
import com.renn.rennsdk.RennResponse;
import com.fentetix.android.fentetix.util.Logger;

/**
 * 人人SDK获取用户基本信息回调处理
 *
 */
class BasicInfoCallback implements RennExecutor.CallBack {

    final LoginLayoutFrame loginFrame;

    BasicInfoCallback(LoginLayoutFrame layout) {
        this.loginFrame = layout;
    }

    @Override
    public void onSuccess(RennResponse response) {
        Logger.logTag("LoginLayoutFrame", "rennBasicInfo222 all:" + response.toString());
        loginFrame.onBasicInfoResponse(response);
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        Logger.logTag("LoginLayoutFrame", "获取用户信息失败 == errorCode == " + errorCode);
        Logger.logTag("LoginLayoutFrame", "获取用户信息失败 == errorMessage == " + errorMessage);
      
        // Marked loaded even on failure, so a failed fetch does not block the pending upload.
        loginFrame.basicInfoLoaded = true;
        loginFrame.tryUploadPending();
    }
}
