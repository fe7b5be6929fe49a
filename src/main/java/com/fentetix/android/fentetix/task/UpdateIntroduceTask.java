/*
 * Runs ApiService.requestTypeW in the background with a user id, the introduce string and pf.
 * start stores them, callApi reads them back on the worker thread, and BaseApiTask delivers the
 * TaskResult.
 */
package com.fentetix.android.fentetix.task;

import android.content.Context;

import com.fentetix.android.fentetix.response.BaseApiTask;
import com.fentetix.android.fentetix.response.PreExecuteChecker;
import com.fentetix.android.fentetix.response.ResultListener;
import com.fentetix.android.fentetix.response.TaskParams;
import com.fentetix.android.fentetix.response.TaskResult;

public class UpdateIntroduceTask extends BaseApiTask {

    public UpdateIntroduceTask(Context context, PreExecuteChecker checker, ResultListener listener,
            Integer requestId) {
        super(context, checker, listener, requestId);
    }

    public void start(String userId, String introduce, int pf) {
        TaskParams params = new TaskParams();
        params.put("userId", userId);
        params.put("introduce", introduce);
        // pf is boxed here and parsed back from its text by getInt.
        params.put("pf", Integer.valueOf(pf));
        execute((Object[]) (new TaskParams[] {
            params
        }));
    }

    protected TaskResult callApi(TaskParams... params) {
        String userId = params[0].getString("userId");
        // A null introduce is sent as "", since getString maps a missing value to "".
        String introduce = params[0].getString("introduce");
        int pf = params[0].getInt("pf");
        return apiClient.requestTypeW(userId, introduce, pf);
    }

    @Override
    protected Object doInBackground(Object... object) {
        TaskParams[] params = (TaskParams[]) object;
        return callApi(params);
    }
}
