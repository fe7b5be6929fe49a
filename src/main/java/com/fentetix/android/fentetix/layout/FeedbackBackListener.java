/*
 * When back is tapped, hides the soft keyboard tied to the feedback input and then finishes the
 * feedback Activity, in that order.
 */
package com.fentetix.android.fentetix.layout;

import android.app.Activity;
import android.view.View;

import com.fentetix.android.fentetix.util.DeviceUtil;

/**
 * 反馈页面返回监听器
 */
class FeedbackBackListener implements View.OnClickListener {
    final FeedbackLayout feedbackLayout;

    FeedbackBackListener(FeedbackLayout feedbackLayout) {
        this.feedbackLayout = feedbackLayout;
    }

    @Override
    public void onClick(View view) {
        DeviceUtil.hideSoftInput(this.feedbackLayout.context, this.feedbackLayout.feedbackInput);
        ((Activity) this.feedbackLayout.context).finish();
    }
}
