/*
 * Receives the renn SDK friend-list reply during login. A success is parsed by the login frame's
 * onFriendsResponse. A failure logs both error values, sets friendsLoaded and calls
 * tryUploadPending, so the friend step is reported finished despite the error.
 */
package com.fentetix.android.fentetix.layoutframe;

import com.renn.rennsdk.RennExecutor;
import com.renn.rennsdk.RennResponse;

import com.fentetix.android.fentetix.util.Logger;

/**
 * 获取用户好友列表回调
 */
class RennFriendListCallback implements RennExecutor.CallBack {
    final LoginLayoutFrame loginFrame;

    RennFriendListCallback(LoginLayoutFrame loginFrame) {
        this.loginFrame = loginFrame;
    }

    @Override
    public void onSuccess(RennResponse response) {
        loginFrame. onFriendsResponse(response);
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        Logger.logTag(
                "LoginLayoutFrame",
                "人人网获取用户好友列表失败 "
                        + "== errorCode == " + errorCode);
        Logger.logTag(
                "LoginLayoutFrame",
                "人人网获取用户好友列表失败 "
                        + "== errorMessage == " + errorMessage);

        // This sets friendsLoaded, not the photosLoaded flag that the photo callbacks set, so each
        // step reports only its own completion.
        loginFrame.friendsLoaded=true;
        loginFrame.tryUploadPending();
    }

}
