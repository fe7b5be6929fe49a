/*
 * Reacts to the result of a report task for ReportBasicLayout. Code 1 dismisses the loading dialog
 * and calls validateForm, while -1 and -3 call startLocation. Any other code only reaches the base
 * handler.
 */
package com.fentetix.android.fentetix.layout;

import com.fentetix.android.fentetix.layoutframe.BaseTaskLayout;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.ui.LoadingDialog;
import com.fentetix.android.fentetix.util.Logger;

class ReportBasicTaskCallback
        extends com.fentetix.android.fentetix.layoutframe.BaseTaskLayout.TaskCallbackHandler {
    final ReportBasicLayout layout;

    ReportBasicTaskCallback(ReportBasicLayout reportbasiclayout, BaseTaskLayout basetasklayout) {
        // Binds this inner-class handler to its enclosing BaseTaskLayout.
        basetasklayout.super();
        layout = reportbasiclayout;
    }

    @Override
    public void onResult(TaskResult taskresult) {
        super.onResult(taskresult);
        switch (taskresult.getResultCode()) {
            default:
                break;

            case -1:
                Logger.logTag("ReportBasicLayout", "\u4E0A\u62A5\u540D\u5B57FAILED");
                // Neither failure code dismisses the loading dialog here; both go on to
                // startLocation.
                layout.startLocation();
                break;

            case -3:
                Logger.logTag("ReportBasicLayout", "\u4E0A\u62A5\u540D\u5B57ERROR");
                layout.startLocation();
                break;

            case 1: // '\001'
                LoadingDialog.dismissLoading();
                Logger.logTag("ReportBasicLayout", "\u4E0A\u62A5\u540D\u5B57\u6210\u529F");
                layout.validateForm();
                break;
        }
    }
}
