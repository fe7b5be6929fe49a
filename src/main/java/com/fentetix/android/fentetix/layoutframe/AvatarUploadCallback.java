/*
 * Handles the result of the head-photo upload for a ReportBasicInfoLayoutFrame. On success it
 * shows a toast, displays the local cropped file in the head image and marks the head as uploaded.
 * On failure or error it restores the placeholder avatar and clears that flag. Each of the three
 * handled codes hides the progress bar that the frame showed when the upload started. The
 * headUploaded flag it sets is the first thing the frame's validateForm checks.
 */
package com.fentetix.android.fentetix.layoutframe;

import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.util.ToastUtils;

/**
 * 头像上传回调处理
 *
 */
class AvatarUploadCallback extends BaseTaskLayout.TaskCallbackHandler {
    final ReportBasicInfoLayoutFrame frame;

    AvatarUploadCallback(ReportBasicInfoLayoutFrame reportBasicInfoLayoutFrame, BaseTaskLayout baseTaskLayout) {
        // The qualified super call binds this inner handler class to its enclosing BaseTaskLayout
        // instance, which the superclass constructor requires.
        baseTaskLayout.super();
        this.frame = reportBasicInfoLayoutFrame;
    }

    @Override
    public void onResult(TaskResult result) {
        super.onResult(result);
        switch (result.getResultCode()) {
            case 1: // 上传头像成功结果
            {
                Logger.logTag("SignUpBasicInfoLayout", "上传成功保存上传头像url");
                

                ToastUtils.showToastResId(frame.context, R.string.toast_tips_upload_headphoto);
                
                DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.signup_avatar_btn)
                .cacheOnDisk(true)
                .build();
                
                ImageLoader.getInstance().displayImage("file://"+frame.headPath, frame.headImage, avatarOptions);
                // Until this is true, validateForm refuses the form with the no-photo toast.
                frame.headUploaded = true;
                frame.progressBar.setVisibility(View.GONE);
                break;
            }
            case -1: // 上传头像失败
            {
                Logger.logTag("SignUpBasicInfoLayout", "上传头像FAILED");
                frame.headImage.setImageResource(R.drawable.signup_avatar_btn);
                frame.headUploaded = false;
                frame.progressBar.setVisibility(View.GONE);
                break;
            }
            case -3: // 上传头像出错
            {
                Logger.logTag("SignUpBasicInfoLayout", "上传头像ERROR");
                frame.headImage.setImageResource(R.drawable.signup_avatar_btn);
                frame.headUploaded = false;
                frame.progressBar.setVisibility(View.GONE);
                break;
            }
            default:
                break;
        }
    }
}
