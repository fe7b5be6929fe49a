/*
 * Routes the outcome of a profile-detail task to the profile frame. Codes -1 and -3 log different
 * messages but both call onProfileDetailFailed. Code 1 hands the task data as a String array to
 * onProfileFieldsLoaded, and any other code does nothing.
 */
package com.fentetix.android.fentetix.layoutframe;

import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.util.Logger;

/**
 * 获取用户信息结束后的处理方法
 */
class ProfileDetailListener extends BaseTaskLayout.TaskCallbackHandler {

    final ProfileLayoutFrame profileFrame;

    ProfileDetailListener(ProfileLayoutFrame profileFrame, BaseTaskLayout layout) {
        layout.super();
        this.profileFrame = profileFrame;
    }

    @Override
    public void onResult(TaskResult result) {
        super.onResult(result);
        switch (result.getResultCode()) {
        case -1:
            Logger.logTag("ProfileFrame", "获取用户资料失败");
            profileFrame. onProfileDetailFailed();
            break;
        case -3:
            Logger.logTag("ProfileFrame", "获取用户资料错误~maybe没网络了亲~");
            profileFrame. onProfileDetailFailed();
            break;
        case 1:
            Logger.logTag("ProfileFrame", "获取用户资料成功");
            // The task must have stored a String[]; it is handed on as it is, with no length check
            // here.
            String[] u = (String[]) result.getData();
            profileFrame. onProfileFieldsLoaded(u);
            break;
        default:
            break;
        }
    }
}
