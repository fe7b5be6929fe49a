/*
 * Receives the result of ImpeachDetailPopup.sendReport. After the base handling, result code 1
 * shows a thank-you toast and every other code shows a failure toast. layout.super binds this
 * inner handler to the popup as its enclosing BaseTaskLayout.
 */
package com.fentetix.android.fentetix.popup;

import com.fentetix.android.fentetix.layoutframe.BaseTaskLayout;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.util.ToastUtils;

class ImpeachReportTaskListener extends BaseTaskLayout.TaskCallbackHandler {
    final ImpeachDetailPopup popup;

    ImpeachReportTaskListener(ImpeachDetailPopup popup, BaseTaskLayout layout) {
        layout.super();
        this.popup = popup;
    }
    @Override
    public void onResult(TaskResult result) {
        super.onResult(result);
        if(result.getResultCode() == 1) {
            ToastUtils.showToast(this.popup.mContext, "感谢您的举报，我们会尽快处理。");
            return;
        }

        ToastUtils.showToast(this.popup.mContext, "举报失败");
    }

}
