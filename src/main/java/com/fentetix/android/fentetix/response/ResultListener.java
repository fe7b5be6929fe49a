/*
 * BaseApiTask calls this with the TaskResult of a task that was not cancelled.
 */
package com.fentetix.android.fentetix.response;

/**
 * 任务结束回调接口
 */
public interface ResultListener {
    void onResult(TaskResult result);
}
