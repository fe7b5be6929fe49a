/*
 * Runs ApiService.requestTypeJ in the background for two user ids, an operation and pf. start
 * stores the second user under "relatedId" and the operation under "type", callApi reads the same
 * keys back, and the result returns through BaseApiTask.
 */
package com.fentetix.android.fentetix.task;

import android.content.Context;

import com.fentetix.android.fentetix.response.BaseApiTask;
import com.fentetix.android.fentetix.response.PreExecuteChecker;
import com.fentetix.android.fentetix.response.ResultListener;
import com.fentetix.android.fentetix.response.TaskParams;
import com.fentetix.android.fentetix.response.TaskResult;

public class RelationActionTask extends BaseApiTask {

    public RelationActionTask(Context context, PreExecuteChecker checker, ResultListener listener,
            Integer requestId) {
        super(context, checker, listener, requestId);
    }

    public void start(String userId, String tvUserId, int op, int pf) {
        TaskParams params = new TaskParams();
        params.put("userId", userId);
        params.put("relatedId", tvUserId);
        params.put("type", Integer.valueOf(op));
        params.put("pf", Integer.valueOf(pf));
        execute((Object[]) (new TaskParams[] {
            params
        }));
    }

    protected TaskResult callApi(TaskParams... params) {
        // When the task has already been cancelled, by the PreExecuteChecker or by a TaskNotifier
        // broadcast of this request id, it returns null without making any request. A cancellation
        // after this check is not seen here.
        if (isCancelled()) {
            return null;
        }
        String userId = params[0].getString("userId");
        String tvUserId = params[0].getString("relatedId");
        int op = params[0].getInt("type");
        int pf = params[0].getInt("pf");
        return apiClient.requestTypeJ(userId, tvUserId, op, pf);
    }

    @Override
    protected Object doInBackground(Object... object) {
        TaskParams[] params = (TaskParams[]) object;
        return callApi(params);
    }

}
