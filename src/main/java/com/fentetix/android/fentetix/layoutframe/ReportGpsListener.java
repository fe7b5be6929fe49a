/*
 * Handles the reply to a GPS report from the recommend-list frame. On result code 1 the data is an
 * int array whose first element, when it is 0 or 1, is written to AppPreferences together with the
 * current user id. Codes -1 and -3 reset the frame's recommend count, and anything else is only
 * logged.
 */
package com.fentetix.android.fentetix.layoutframe;

import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.cache.AppPreferences;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.util.Logger;

/**
 * 上报了用户gps信息后的处理
 */
class ReportGpsListener extends BaseTaskLayout.TaskCallbackHandler {
    final RecommendListLayoutFrame recommendFrame;

    ReportGpsListener(RecommendListLayoutFrame recommendFrame, BaseTaskLayout layout) {
        layout.super();
        this.recommendFrame = recommendFrame;

    }

    @Override
    public void onResult(TaskResult result) {
        super.onResult(result);
        Logger.logTag("RecommendListLayoutFrame",
                "ReportgpsListener----------result.getCode() = "
                        + result.getResultCode());
        switch (result.getResultCode()) {
            case 1:
                // The task must supply an int[] with at least one element; an empty array would
                // throw ArrayIndexOutOfBoundsException on the next line.
                int[] friendDatas = (int[]) result.getData();
                // Only 0 and 1 are written. Any other first value, such as 2, leaves the stored
                // preference unchanged.
                if (friendDatas[0] == 0) {
                    AppPreferences
                            .getInstance(recommendFrame.getContext())
                            .setIntValue(
                                    BaseApplication.userId,
                                    0);
                } else if (friendDatas[0] == 1) {
                    AppPreferences
                            .getInstance(recommendFrame.getContext())
                            .setIntValue(
                                    BaseApplication.userId,
                                    1);
                }
                break;
            case -1:
            case -3:
                recommendFrame. resetRecommendCount();
                break;
            default:
                break;
        }
    }
}
