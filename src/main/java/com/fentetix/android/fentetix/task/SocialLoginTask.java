/*
 * Runs ApiService.requestTypeA in the background with arguments chosen by pf. start stores an
 * access token, startWithPassword stores an account and a password, and callApi forwards the set
 * that matches pf.
 */
package com.fentetix.android.fentetix.task;

import android.content.Context;

import com.fentetix.android.fentetix.app.ImageSizeConfig;
import com.fentetix.android.fentetix.response.BaseApiTask;
import com.fentetix.android.fentetix.response.PreExecuteChecker;
import com.fentetix.android.fentetix.response.ResultListener;
import com.fentetix.android.fentetix.response.TaskParams;
import com.fentetix.android.fentetix.response.TaskResult;

public class SocialLoginTask extends BaseApiTask {

    public SocialLoginTask(Context context, PreExecuteChecker checker, ResultListener listener,
            Integer requestId) {
        super(context, checker, listener, requestId);
    }

    public void start(int pf, String access_token) {
        TaskParams params = new TaskParams();
        params.put("pf", pf);
        // The access token is stored under the key "uid", which callApi reads when pf equals
        // typeOne.
        params.put("uid", access_token);
        execute((Object[]) (new TaskParams[] {
            params
        }));
    }

    /**
     * As with start, an instance can run only once, and pf must equal typeTwo for the account and
     * password to be sent.
     */
    public void startWithPassword(int pf, String account, String password) {
        TaskParams params = new TaskParams();
        params.put("pf", pf);
        params.put("mobileNo", account);
        params.put("password", password);
        execute((Object[]) (new TaskParams[] {
            params
        }));
    }

    protected TaskResult callApi(TaskParams... params) {
        String mobileNo = null;
        String password = null;
        String uid = null;
        TaskParams param1 = params[0];
        int pf = param1.getInt("pf");
        // Only the fields for the matching pf are read. typeOne sends just the uid, typeTwo sends
        // mobileNo and password, and any other pf sends all three as null.
        if (pf == ImageSizeConfig.typeOne) {
            uid = (String) param1.getString("uid");
        } else if (pf == ImageSizeConfig.typeTwo) {
            mobileNo = (String) param1.getString("mobileNo");
            password = (String) param1.getString("password");
        }

        return apiClient.requestTypeA(pf, uid, mobileNo, password);
    }

    @Override
    protected Object doInBackground(Object... Object) {
        TaskParams[] params = (TaskParams[]) Object;
        return callApi(params);
    }
}
