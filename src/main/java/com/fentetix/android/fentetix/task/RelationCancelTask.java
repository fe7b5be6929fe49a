/*
 * Runs ApiService.requestTypeS in the background for a user id, a related id and pf. start stores
 * them in a TaskParams, doInBackground passes it to callApi, and BaseApiTask delivers the returned
 * TaskResult.
 */
package com.fentetix.android.fentetix.task;

import android.content.Context;

import com.fentetix.android.fentetix.response.BaseApiTask;
import com.fentetix.android.fentetix.response.PreExecuteChecker;
import com.fentetix.android.fentetix.response.ResultListener;
import com.fentetix.android.fentetix.response.TaskParams;
import com.fentetix.android.fentetix.response.TaskResult;

public class RelationCancelTask extends BaseApiTask {

    public RelationCancelTask(Context context, PreExecuteChecker checker, ResultListener listener,
            Integer requestId) {
        super(context, checker, listener, requestId);
    }

    public void start(String userId, String relatedId, int pf) {
        TaskParams params = new TaskParams();
        params.put("userId", userId);
        params.put("relatedId", relatedId);
        params.put("pf", Integer.valueOf(pf));
        execute((Object[]) (new TaskParams[] {
            params
        }));
    }

    protected TaskResult callApi(TaskParams... params) {
        // A task cancelled before this point, by the checker or by a matching notifier broadcast,
        // makes no request and returns null.
        if (isCancelled()) {
            return null;
        }
        String userId = params[0].getString("userId");
        // A null related id reaches the API as "" through getString.
        String relatedId = params[0].getString("relatedId");
        int pf = params[0].getInt("pf");
        return apiClient.requestTypeS(userId, relatedId, pf);
    }

    @Override
    protected Object doInBackground(Object... object) {
        TaskParams[] params = (TaskParams[]) object;
        return callApi(params);
    }

}
