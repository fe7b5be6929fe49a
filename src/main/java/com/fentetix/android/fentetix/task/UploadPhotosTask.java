/*
 * Runs ApiService.uploadLifePhotos in the background for a user id and a list. start stores both
 * in a TaskParams, callApi reads them back, and BaseApiTask delivers the returned TaskResult.
 */
package com.fentetix.android.fentetix.task;

import android.content.Context;

import com.fentetix.android.fentetix.response.BaseApiTask;
import com.fentetix.android.fentetix.response.PreExecuteChecker;
import com.fentetix.android.fentetix.response.ResultListener;
import com.fentetix.android.fentetix.response.TaskParams;
import com.fentetix.android.fentetix.response.TaskResult;

import java.util.ArrayList;

public class UploadPhotosTask extends BaseApiTask {

    public UploadPhotosTask(Context context, PreExecuteChecker checker, ResultListener listener,
            Integer requestId) {
        super(context, checker, listener, requestId);
    }

    public void start(String userId, ArrayList uristrs) {
        TaskParams params = new TaskParams();
        params.put("userId", userId);
        // The list is stored as the same object, so any change the caller makes before the
        // background run is what callApi passes on.
        params.put("urls", uristrs);
        execute((Object[]) (new TaskParams[] {
            params
        }));
    }

    protected TaskResult callApi(TaskParams... params) {
        String userId = params[0].getString("userId");
        // The list is read with get rather than a typed getter, and the cast matches what start
        // stored.
        ArrayList imageUrls = (ArrayList) params[0].get("urls");
        return apiClient.uploadLifePhotos(userId, imageUrls);
    }

    @Override
    protected Object doInBackground(Object... object) {
        TaskParams[] params = (TaskParams[]) object;
        return callApi(params);
    }
}
