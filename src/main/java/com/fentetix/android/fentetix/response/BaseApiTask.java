/*
 * Base for the app's background API calls. A subclass's start packs its arguments and calls
 * execute. onPreExecute may cancel the task through the PreExecuteChecker. The subclass's
 * doInBackground returns a TaskResult, and onPostExecute hands it to deliverResult, which stamps
 * it with the request id and passes it to the ResultListener. As an Observer, the task cancels
 * itself when it is notified with its own request id while it runs.
 */
package com.fentetix.android.fentetix.response;

import android.content.Context;
import android.os.AsyncTask;

import com.fentetix.android.fentetix.cache.ApiService;
import com.fentetix.android.fentetix.util.Logger;

import java.util.Observable;
import java.util.Observer;

public abstract class BaseApiTask extends AsyncTask implements Observer {
    protected Integer requestId = -1;
    protected Context context = null;
    protected PreExecuteChecker checker = null;
    protected ResultListener listener = null;
    protected ApiService apiClient = null;

    public BaseApiTask(Context context, PreExecuteChecker checker, ResultListener listener,
            Integer requestId) {
        this.context = context;
        this.checker = checker;
        this.listener = listener;
        this.requestId = requestId;
        this.apiClient = ApiService.getInstance();
    }

    /**
     * Drops the context, checker and listener of a cancelled task so that it no longer holds them.
     */
    private void clearReferences() {
        requestId = null;
        checker = null;
        listener = null;
        context = null;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        if (isCancelled()) {
            clearReferences();
        } else {
            // 如果checker非空,在执行任务之前判断一下
            if (checker != null) {
                // 如果判断当前任务不可以开始执行,那么现在取消这个任务
                if (checker.canStart(this, requestId) == false) {
                    // Marks the task cancelled without interrupting a thread. Subclasses that
                    // check isCancelled() then return null instead of calling the API.
                    cancel(false);
                }
            }
        }
    }

    protected void deliverResult(TaskResult result) {
        super.onPostExecute(result);
        // 如果任务已经被取消,则不回调,只清除引用
        if (isCancelled()) {
            clearReferences();
        } else {
            // 将请求ID赋予TaskResult
            if (result != null) {
                result.setTaskId(requestId);
            } else {
                Logger.logDebug("result == null");
            }
            // 任务没有被取消,通知回调
            if (listener != null) {
                listener.onResult(result);
            }
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only a running task whose id equals the broadcast one stops, and cancel(true) also
        // interrupts its worker thread. For example, notifyUpdate(7) stops a running task with id
        // 7 and leaves one with id 8 alone.
        if ((requestId != null && requestId.equals((Integer) data)) && (getStatus() == Status.RUNNING)) {
            cancel(true);
        }
    }

    @Override
    protected void onPostExecute(Object obj) {
        TaskResult result = (TaskResult) obj;
        deliverResult(result);
    }
}
