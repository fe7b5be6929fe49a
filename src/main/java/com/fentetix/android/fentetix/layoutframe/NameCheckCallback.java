/*
 * Handles the nickname-availability check for a ReportBasicInfoLayoutFrame. On code 1 the result
 * data is read as a Boolean, and false shows the illegal-name toast. Nothing is shown when the
 * name is accepted or for other codes.
 */
package com.fentetix.android.fentetix.layoutframe;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.response.TaskResult;

/**
 * 昵称是否可用回调处理
 *
 */
class NameCheckCallback extends BaseTaskLayout.TaskCallbackHandler {
    final ReportBasicInfoLayoutFrame frame;

    NameCheckCallback(ReportBasicInfoLayoutFrame layout, BaseTaskLayout baseTaskLayout) {
        baseTaskLayout.super();
        this.frame = layout;
    }

    @Override
    public void onResult(TaskResult result) {
        super.onResult(result);
        switch (result.getResultCode()) {
            case 1: // 检查成功结果
            {
                // Unboxing requires the task to put a non-null Boolean in the result data for code
                // 1.
                boolean success = (Boolean)result.getData();
                if (!success) {
                    frame.showToast(R.string.report_basicinfo_nameillegal);
                }
                break;
            }
            default:
                break;
        }
    }
}
