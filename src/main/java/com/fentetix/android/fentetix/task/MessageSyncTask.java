/*
 * Runs ApiService.requestTypeL in the background. start packs the user id, type, sequence id and
 * pf into a TaskParams, and callApi, called from doInBackground, reads them back and returns the
 * API's TaskResult for BaseApiTask to deliver.
 */
package com.fentetix.android.fentetix.task;

import android.content.Context;

import com.fentetix.android.fentetix.response.BaseApiTask;
import com.fentetix.android.fentetix.response.PreExecuteChecker;
import com.fentetix.android.fentetix.response.ResultListener;
import com.fentetix.android.fentetix.response.TaskParams;
import com.fentetix.android.fentetix.response.TaskResult;

/**
 * 同步消息
 * 
 */

public class MessageSyncTask extends BaseApiTask {

    public MessageSyncTask(Context context, PreExecuteChecker checker, ResultListener listener,
            Integer requestId) {
        super(context, checker, listener, requestId);
    }

    public void start(String userId, int type, String seqId, int pf) {
        TaskParams params = new TaskParams();
        params.put("userId", userId);
        params.put("type", Integer.valueOf(type));
        params.put("seqId", seqId);
        params.put("pf", Integer.valueOf(pf));
        execute((Object[]) (new TaskParams[] {
            params
        }));
    }

    protected TaskResult callApi(TaskParams... params) {
        String userId = params[0].getString("userId");
        int type = params[0].getInt("type");
        // seqId is read through getString, so a null sequence id reaches the API as "".
        String seqId = params[0].getString("seqId");
        int pf = params[0].getInt("pf");
        return apiClient.requestTypeL(userId, type, seqId, pf);
    }

    @Override
    protected Object doInBackground(Object... object) {
        // The cast holds because start passes a TaskParams[] as the varargs array.
        TaskParams[] params = (TaskParams[]) object;
        return callApi(params);
    }
}
