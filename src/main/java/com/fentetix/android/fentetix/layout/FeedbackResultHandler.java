/*
 * Handles the feedback submit result, acting only on code 1. On success it marks the layout as
 * submitting, closes the loading dialog, thanks the user, and closes the page 800 ms later through
 * FeedbackFinishRunnable. Any other code leaves the page and the loading dialog as they are.
 */
package com.fentetix.android.fentetix.layout;

import android.os.Handler;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.layoutframe.BaseTaskLayout;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.ui.LoadingDialog;
import com.fentetix.android.fentetix.util.ToastUtils;

/**
 * 意见反馈回调处理
 */
class FeedbackResultHandler extends BaseTaskLayout.TaskCallbackHandler {
    final FeedbackLayout feedbackLayout;

    FeedbackResultHandler(FeedbackLayout feedbackLayout, BaseTaskLayout baseTaskLayout) {
        baseTaskLayout.super();
        this.feedbackLayout = feedbackLayout;
    }

    @Override
    public void onResult(TaskResult taskResult) {
        super.onResult(taskResult);
        switch (taskResult.getResultCode()) {
            case 1: // 提交成功
                this.feedbackLayout.submitting = true;
                LoadingDialog.dismissLoading();
                ToastUtils.showToastResId(this.feedbackLayout.context, R.string.thanks_for_your_feedback);
                // new Handler() posts to the calling thread's Looper.
                new Handler().postDelayed(new FeedbackFinishRunnable(this), 800);
                break;
            default:
                break;
        }
    }
}
