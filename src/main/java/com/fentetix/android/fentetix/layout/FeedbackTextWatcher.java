/*
 * Keeps the feedback page in step with what is typed. After each change it shows the length out of
 * 200 and switches the field to its error background at 200 characters or more. It enables submit
 * only while the text is not empty.
 */
package com.fentetix.android.fentetix.layout;

import android.text.Editable;
import android.text.TextWatcher;

import com.fentetix.android.fentetix.R;

/**
 * 反馈内容监听器
 */
class FeedbackTextWatcher implements TextWatcher {
    final FeedbackLayout feedbackLayout;

    FeedbackTextWatcher(FeedbackLayout feedbackLayout) {
        this.feedbackLayout = feedbackLayout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // 可用于在修改前记录当前状态，反馈页面不需要处理
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The length is read from the EditText, not from s. For example, 0 characters shows 0/200
        // and disables submit, and 200 shows 200/200 with the error background. The limit is only
        // shown here, not enforced.
        int currentLength = this.feedbackLayout.feedbackInput.getText().toString().length();
        this.feedbackLayout.countText.setText(String.valueOf(currentLength) + "/200");

        if (currentLength >= 200) {
            this.feedbackLayout.feedbackInput.setBackgroundResource(R.drawable.edit_feedback_error);
        } else {
            this.feedbackLayout.feedbackInput.setBackgroundResource(R.drawable.edit_feedback_normal);
        }

        if (currentLength > 0) {
            this.feedbackLayout.submitButton.setEnabled(true);
        } else {
            this.feedbackLayout.submitButton.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 可用于立即对改变后的输出内容进行处理，反馈页面不需要
    }
}
