/*
 * After a life-photo upload task finishes, result code 1 casts the task data to an ArrayList and
 * passes it to the profile frame's onFriendIdsLoaded. Other codes are ignored and trigger no
 * callback to the frame.
 */
package com.fentetix.android.fentetix.layoutframe;

import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.util.Logger;

import java.util.ArrayList;

/**
 * 生活照上传完毕后的处理方法
 */
class LifePhotoUploadListener extends BaseTaskLayout.TaskCallbackHandler {
    final ProfileLayoutFrame profileFrame;

    LifePhotoUploadListener(ProfileLayoutFrame profileFrame, BaseTaskLayout layout) {
        layout.super();
        this.profileFrame = profileFrame;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(TaskResult result) {
        super.onResult(result);
        switch (result.getResultCode()) {
        case 1:
            Logger.logTag("ProfileFrame", "上传生活照返回");
            // The task's data must be an ArrayList, or this cast throws before the frame is
            // called.
            ArrayList photoIds = (ArrayList) result.getData();
            profileFrame.onFriendIdsLoaded(photoIds);
            
            break;
        default:
            break;
        }
    }
}
