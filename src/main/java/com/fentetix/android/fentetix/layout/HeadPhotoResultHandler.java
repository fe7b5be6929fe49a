/*
 * Reacts to the avatar upload result. Codes -3 and -1 close the loading dialog and finish the
 * page. Code 1 confirms the upload with a toast and clears the must-change-head preference. It
 * then updates BaseApplication's static flags, clears a notification, marks HeadPhotoActivity as
 * not in the foreground and applies ProfileGuardUtil's forced pages before finishing. Other codes
 * are ignored.
 */
package com.fentetix.android.fentetix.layout;

import android.app.Activity;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.activity.HeadPhotoActivity;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.cache.AppPreferences;
import com.fentetix.android.fentetix.im.utils.ChatUtil;
import com.fentetix.android.fentetix.im.utils.ImNotifyUtils;
import com.fentetix.android.fentetix.layoutframe.BaseTaskLayout;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.ui.LoadingDialog;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.util.ProfileGuardUtil;
import com.fentetix.android.fentetix.util.ToastUtils;

/**
 * 头像上传回调处理
 */
class HeadPhotoResultHandler extends BaseTaskLayout.TaskCallbackHandler {
    final HeadPhotoLayout headPhotoLayout;

    HeadPhotoResultHandler(HeadPhotoLayout headPhotoLayout, BaseTaskLayout baseTaskLayout) {
        baseTaskLayout.super();
        this.headPhotoLayout = headPhotoLayout;
    }

    @Override
    public void onResult(TaskResult taskResult) {
        super.onResult(taskResult);
        switch (taskResult.getResultCode()) {
            // There is no break here, so -3 continues into the -1 steps.
            case -3:
                LoadingDialog.dismissLoading();
                ((Activity) this.headPhotoLayout.context).finish();
            case -1:
                // The button disabled by HeadPhotoClickListener is made usable again here.
                this.headPhotoLayout.headButton.setEnabled(true);
                LoadingDialog.dismissLoading();
                ((Activity) this.headPhotoLayout.context).finish();
                break;
            case 1:
                // 上传成功
                Logger.logDebug("上传成功保存上传头像url");
                ToastUtils.showToastResId(this.headPhotoLayout.context, R.string.toast_tips_upload_headphoto);
                // The preference and static flags are set before enforceForcedPages runs. The
                // loading dialog is dismissed only after that, just before finish.
                AppPreferences.getInstance(this.headPhotoLayout.context).setMustChangeHead(false);
                BaseApplication.avatarUploadInProgress = true;
                BaseApplication.loginInProgress = false;
                // 8003 is passed to clearNotification as given.
                ImNotifyUtils.clearNotification(this.headPhotoLayout.context, 8003);
                HeadPhotoActivity.isForeground = false;
                ProfileGuardUtil.enforceForcedPages(this.headPhotoLayout.context);
                LoadingDialog.dismissLoading();
                ((Activity) this.headPhotoLayout.context).finish();
                break;
            default:
                break;
        }
    }
}
