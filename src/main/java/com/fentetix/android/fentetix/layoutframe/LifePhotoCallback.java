/*
 * Receives the renn SDK reply for the user's life photos during login. A successful reply is
 * parsed by the login frame's onPhotosResponse. On failure the error is logged and the same
 * completion steps as the album callback run.
 */
package com.fentetix.android.fentetix.layoutframe;

import com.renn.rennsdk.RennExecutor;
import com.renn.rennsdk.RennResponse;

import com.fentetix.android.fentetix.util.Logger;

/**
 * 获取用户的生活照
 */
class LifePhotoCallback implements RennExecutor.CallBack {
    final LoginLayoutFrame loginFrame;

    LifePhotoCallback(LoginLayoutFrame loginFrame) {
        this.loginFrame = loginFrame;
    }

    @Override
    public void onSuccess(RennResponse response) {
        loginFrame.onPhotosResponse(response);
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        Logger.logTag("LoginLayoutFrame",
                "获取用户生活照失败 " + "== errorCode == " + errorCode);
        Logger.logTag("LoginLayoutFrame",
                "获取用户生活照失败 " + "== errorMessage == " + errorMessage);
        // The flag is set first, so it already holds when tryUploadPending runs.
        loginFrame.photosLoaded=true;
        loginFrame.tryUploadPending();
    }
}
