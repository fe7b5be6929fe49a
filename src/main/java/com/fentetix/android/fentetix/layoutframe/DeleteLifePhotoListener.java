/*
 * Reports the outcome of a life-photo delete task to the profile frame, choosing between two frame
 * callbacks, so the frame hears back for every result code.
 */
package com.fentetix.android.fentetix.layoutframe;

import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.util.Logger;

/**
 * 用于处理点击了删除生活照列表中的生活照事件
 */
class DeleteLifePhotoListener extends BaseTaskLayout.TaskCallbackHandler {
    final ProfileLayoutFrame profileFrame;

    DeleteLifePhotoListener(ProfileLayoutFrame profileFrame, BaseTaskLayout layout) {
        layout.super();
        this.profileFrame = profileFrame;
    }

    @Override
    public void onResult(TaskResult result) {
        super.onResult(result);
        switch (result.getResultCode()) {
            case 1:
                Logger.logTag("ProfileFrame", "删除成功");

                profileFrame. onLifePhotoDeleted();
                break;
            default:
                // Any code other than 1, unexpected ones included, is treated as a failed delete.
                profileFrame.onLifePhotoDeleteFailed();
                break;
        }
    }
}
