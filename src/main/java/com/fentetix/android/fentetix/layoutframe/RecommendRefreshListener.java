/*
 * Handles the reply after the user's match settings are submitted. On result code 1 the global
 * userSettings are saved through AppPreferences, and a new RecommendListTask is started with
 * request code codeNine. Codes -1 and -3 reset the recommend count instead, and other codes do
 * nothing.
 */
package com.fentetix.android.fentetix.layoutframe;

import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.app.RequestCodes;
import com.fentetix.android.fentetix.cache.AppPreferences;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.task.RecommendListTask;

/**
 * 推荐列表刷新任务回调
 */
class RecommendRefreshListener extends BaseTaskLayout.TaskCallbackHandler {
    final RecommendListLayoutFrame recommendFrame;

    RecommendRefreshListener(
            RecommendListLayoutFrame recommendFrame, BaseTaskLayout layout) {
        layout.super();
        this.recommendFrame=recommendFrame;

    }

    @Override
    public void onResult(TaskResult result) {
        super.onResult(result);
        switch (result.getResultCode()) {
            case 1:
                // The server has taken the settings: they are kept for the next start, and auto
                // refresh is switched off before the list is reloaded.
                AppPreferences.getInstance(recommendFrame.context).setMatchCondition(BaseApplication.userSettings);
                BaseApplication.userSettings.setModified(false);
                // recommendCallback fills both callback parameters of the task constructor, so the
                // reload's result comes back through the handler the frame keeps in that field.
                RecommendListTask recommendListTask = new RecommendListTask(
                        recommendFrame. context, recommendFrame.recommendCallback,
                        recommendFrame. recommendCallback,
                        RequestCodes.codeNine);
                // Longitude, latitude and page are read from the frame when the reply arrives, not
                // when the settings were sent, so the reload uses the frame's values at that
                // moment.
                recommendListTask.submitRecommend(BaseApplication.userId,
                        recommendFrame. longitude,recommendFrame.latitude,
                        recommendFrame. pageNumber);

                break;
            // On these codes userSettings stays marked modified and no reload is started.
            case -1:
            case -3:
                recommendFrame. resetRecommendCount();
                break;
            default:
                break;
        }
    }
}
