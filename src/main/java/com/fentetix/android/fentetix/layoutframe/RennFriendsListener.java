/*
 * Passes shared-friend data from a finished task to the profile frame. On result code 1 the data
 * goes to onSharedFriendsLoaded; other codes get no callback.
 */
package com.fentetix.android.fentetix.layoutframe;

import com.fentetix.android.fentetix.data.ShareInfo;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.util.Logger;

/**
 * 人人网共同好友获取回调方法
 */
class RennFriendsListener extends BaseTaskLayout.TaskCallbackHandler {
    final ProfileLayoutFrame profileFrame;

    RennFriendsListener(ProfileLayoutFrame profileFrame, BaseTaskLayout layout) {
        layout.super();
        this.profileFrame = profileFrame;
    }
    
    @Override
    public void onResult(TaskResult result) {
        super.onResult(result);
        switch (result.getResultCode()) {
            case 1:
                Logger.logTag("ProfileFrame",
                        "人人网取得共同好友");

                // The task must have stored a ShareInfo; any other type throws ClassCastException
                // before the frame is called.
                ShareInfo shareInfo = (ShareInfo) result.getData(); 
                profileFrame. onSharedFriendsLoaded(shareInfo);
                break;
            default:
                break;
        }
    }
}
