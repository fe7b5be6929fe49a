/*
 * BaseApiTask calls this in onPreExecute, and returning false cancels the task before it runs.
 */
package com.fentetix.android.fentetix.response;

public interface PreExecuteChecker {

    /**
     * 判断当前任务是否可以开始执行
     */
    boolean canStart(BaseApiTask task, Integer taskId);
}
