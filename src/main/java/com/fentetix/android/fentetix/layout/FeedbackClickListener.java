/*
 * Handles the feedback page's submit and top-left back buttons. Submit calls
 * FeedbackLayout.submitFeedback, and back closes the page the same way FeedbackBackListener does.
 */
package com.fentetix.android.fentetix.layout;

import android.app.Activity;
import android.view.View;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.util.DeviceUtil;

/**
 * 反馈页面按钮点击监听器
 */
class FeedbackClickListener implements View.OnClickListener {
    final FeedbackLayout feedbackLayout;

    FeedbackClickListener(FeedbackLayout feedbackLayout) {
        this.feedbackLayout = feedbackLayout;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // No input check happens here. FeedbackTextWatcher keeps this button disabled while
            // the input is empty.
            case R.id.btn_submit:
                this.feedbackLayout.submitFeedback();
                break;
            // The keyboard is hidden before the page finishes.
            case R.id.top_button_left:
                DeviceUtil.hideSoftInput(this.feedbackLayout.context, this.feedbackLayout.feedbackInput);
                ((Activity) this.feedbackLayout.context).finish();
                break;
            default:
                break;
        }
    }
}
