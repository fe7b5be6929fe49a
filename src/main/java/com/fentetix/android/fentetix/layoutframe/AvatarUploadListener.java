/*
 * Reacts to the finished avatar-upload task for the profile frame. Result code 1 shows a
 * confirmation toast, sets the application-wide avatarUploadInProgress flag and closes the loading
 * dialog. Codes -1 and -3 both go to onAvatarUploadFailed, and any other code is ignored.
 */
package com.fentetix.android.fentetix.layoutframe;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.ui.LoadingDialog;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.util.ToastUtils;

/**
 * 头像上传任务完成结束后处理
 */
class AvatarUploadListener extends BaseTaskLayout.TaskCallbackHandler {
    final ProfileLayoutFrame profileFrame;
    AvatarUploadListener(ProfileLayoutFrame profileFrame, BaseTaskLayout layout) {
        // TaskCallbackHandler is an inner class of BaseTaskLayout, so its constructor must be
        // bound to an enclosing layout instance through this qualified super call.
        layout.super();
        this.profileFrame=profileFrame;
    }

    @Override
    public void onResult(TaskResult result) {
        super.onResult(result);

        switch (result.getResultCode()) {
        case 1:
            Logger.logDebug("上传成功保存上传头像url");
            ToastUtils.showToastResId(profileFrame. context,
                    R.string.toast_tips_upload_headphoto);
            BaseApplication.avatarUploadInProgress = true;
            LoadingDialog.dismissLoading();
            break;
        case -1:
            profileFrame. onAvatarUploadFailed();
            break;
        case -3:
            profileFrame. onAvatarUploadFailed();
            break;
        default:
            break;
        }
    }
}
