/*
 * Fetches information about one user for a given type. submitQuery stores the user id, type and
 * platform flag under fixed keys. queryInBackground checks for cancellation first and otherwise
 * returns the TaskResult from apiClient.requestTypeK unchanged.
 */
package com.fentetix.android.fentetix.task;

import android.content.Context;

import com.fentetix.android.fentetix.response.BaseApiTask;
import com.fentetix.android.fentetix.response.PreExecuteChecker;
import com.fentetix.android.fentetix.response.ResultListener;
import com.fentetix.android.fentetix.response.TaskParams;
import com.fentetix.android.fentetix.response.TaskResult;

/**
 * 用户信息检索任务
 * @ClassName: UserQueryTask
 * @Description: 检索指定用户信息
 */
public class UserQueryTask extends BaseApiTask {

    @Override
    protected Object doInBackground(Object... params) {
        return queryInBackground((TaskParams[]) params);
    }

    /**
     * 任务线程执行实现
     */
    protected TaskResult queryInBackground(TaskParams... params) {
        // If the task was cancelled before this point, the request is skipped and null is
        // returned, so whatever consumes the result must allow null. Cancelling after requestTypeK
        // has started does not stop that call.
        return isCancelled() ? null
	        : apiClient.requestTypeK(params[0].getString("userId"), 
	        				      params[0].getInt("type"), 
	      				          params[0].getInt("pf"));
    }

    /**
     * 提交用户信息检索任务
     * @param userId        用户帐号
     * @param type          类型
     * @param platform      系统平台     
     */
    public void submitQuery(String userId, int type, int platform) {
    	TaskParams params = new TaskParams();
    	params.put("userId", userId);
    	params.put("type", type);
    	params.put("pf", platform);
        this.execute((Object[]) new TaskParams[] { params });
    }

    /**
     * 构造函数
     * @param context         上下文
     * @param checker         前置检查
     * @param resultListener  结果回调监听
     * @param taskId          任务标识
     */
	public UserQueryTask(Context context, PreExecuteChecker checker,
			             ResultListener resultListener, Integer taskId) {
		super(context, checker, resultListener, taskId);
	}
}
