/*
 * Runs ApiService.requestTypeB in the background. start stores the arguments in a TaskParams and
 * executes the task, doInBackground reads them back through callApi, and BaseApiTask delivers the
 * returned TaskResult.
 */
package com.fentetix.android.fentetix.task;

import android.content.Context;

import com.fentetix.android.fentetix.response.BaseApiTask;
import com.fentetix.android.fentetix.response.PreExecuteChecker;
import com.fentetix.android.fentetix.response.ResultListener;
import com.fentetix.android.fentetix.response.TaskParams;
import com.fentetix.android.fentetix.response.TaskResult;

public class AccountLoginTask extends BaseApiTask {

    public AccountLoginTask(Context context, PreExecuteChecker checker, ResultListener listener,
            Integer requestId) {
        super(context, checker, listener, requestId);
    }

    public void start(int type, String mobileNo, String userId, String vCode, int pf) {
        TaskParams params = new TaskParams();
        params.put("type", Integer.valueOf(type));
        params.put("mobileNo", mobileNo);
        params.put("userId", userId);
        params.put("vCode", vCode);
        params.put("pf", Integer.valueOf(pf));
        // The one-element array is passed as Object[] while its runtime type stays TaskParams[],
        // so the cast in doInBackground succeeds.
        execute((Object[]) (new TaskParams[] {
             params
        }));
    }

    protected TaskResult callApi(TaskParams... params) {
        int type = params[0].getInt("type");
        String mobileNo = params[0].getString("mobileNo");
        String userId = params[0].getString("userId");
        // The verification code is sent only when type is 1, and every other type sends null.
        String vCode = type == 1 ? (String) params[0].getString("vCode") : null;
        int pf = params[0].getInt("pf");
        return apiClient.requestTypeB(type, mobileNo, userId, vCode, pf);
    }

    @Override
    protected Object doInBackground(Object... Object) {
        TaskParams[] params = (TaskParams[]) Object;
        return callApi(params);
    }
}
