/*
 * Routes a profile-info task result to the profile frame, in the same shape as the detail listener
 * but with a UserProfile payload. Codes -1 and -3 lead to onProfileLoadFailed, code 1 to
 * onProfileLoaded, and other codes are ignored.
 */
package com.fentetix.android.fentetix.layoutframe;

import com.fentetix.android.fentetix.data.UserProfile;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.util.Logger;

/**
 * 获取用户信息结束后的处理方法
 */
class ProfileInfoListener extends BaseTaskLayout.TaskCallbackHandler {
    final ProfileLayoutFrame profileFrame;

    ProfileInfoListener(ProfileLayoutFrame profileFrame, BaseTaskLayout layout) {
        layout.super();
        this.profileFrame=profileFrame;
    }

    @Override
    public void onResult(TaskResult result) {
        // The base TaskCallbackHandler handling runs before the frame is told anything.
        super.onResult(result);
        switch (result.getResultCode()) {
        case -1:
            Logger.logTag("ProfileFrame", "获取用户资料失败");
            profileFrame.onProfileLoadFailed();
            break;
        case -3:
            Logger.logTag("ProfileFrame", "获取用户资料错误~maybe没网络了亲~");
            profileFrame.onProfileLoadFailed();
            break;
        case 1:
            Logger.logTag("ProfileFrame", "获取用户资料成功");
            // A null payload on code 1 passes the cast and reaches onProfileLoaded as null.
            UserProfile up = (UserProfile) result.getData();
            // 设置用户当前的信息
            profileFrame.onProfileLoaded(up);
            break;
        default:
            break;
        }
    }
}
