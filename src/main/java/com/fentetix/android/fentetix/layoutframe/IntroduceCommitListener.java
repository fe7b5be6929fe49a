/*
 * Handles the result of committing the user's self-introduction. Result code 1 logs, sets
 * BaseApplication.avatarUploadInProgress and shows the commit toast using the profile frame's
 * context. Every other code calls onIntroduceCommitFailed on the frame.
 */
package com.fentetix.android.fentetix.layoutframe;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.util.ToastUtils;

/**
 * 用于处理上报个人状态之后的处理方法
 */
class IntroduceCommitListener extends BaseTaskLayout.TaskCallbackHandler {
    final ProfileLayoutFrame profileFrame;

    IntroduceCommitListener(ProfileLayoutFrame profileFrame, BaseTaskLayout layout) {
        layout.super();
        this.profileFrame = profileFrame;
    }
    
    @Override
    public void onResult(TaskResult result) {
        super.onResult(result);
        switch (result.getResultCode()) {
            case 1:
                Logger.logTag("ProfileFrame", "上报个人状态成功");
                // This static flag is shared across the app; the avatar upload listener also sets
                // it on its success path.
                BaseApplication.avatarUploadInProgress=true;

               
                ToastUtils.showToastResId(profileFrame.context,
                        R.string.toast_tips_commit_introduce);
   
                break;
            default:
               profileFrame. onIntroduceCommitFailed();
                break;
        }
    }
}
