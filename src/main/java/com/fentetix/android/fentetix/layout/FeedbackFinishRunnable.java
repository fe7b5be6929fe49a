/*
 * Runs after a successful feedback submit. It hides the keyboard for the feedback input and
 * finishes the page, reaching FeedbackLayout through the handler that posted it.
 */
package com.fentetix.android.fentetix.layout;

import android.app.Activity;

import com.fentetix.android.fentetix.util.DeviceUtil;

/**
 * 反馈完成Runnable
 */
class FeedbackFinishRunnable implements Runnable {
    final FeedbackResultHandler resultHandler;

    FeedbackFinishRunnable(FeedbackResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    @Override
    public void run() {
        DeviceUtil.hideSoftInput(this.resultHandler.feedbackLayout.context,
                this.resultHandler.feedbackLayout.feedbackInput);
        ((Activity) this.resultHandler.feedbackLayout.context).finish();
    }
}
