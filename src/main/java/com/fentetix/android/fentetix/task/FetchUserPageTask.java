/*
 * Requests one page of user data for a user id and an index range. submitPage stores the id, start
 * index, end index and platform flag under fixed keys. pageInBackground reads them back and
 * returns the TaskResult from apiClient.requestTypeM unchanged, so code, message and data all come
 * straight from that call.
 */
package com.fentetix.android.fentetix.task;

import android.content.Context;

import com.fentetix.android.fentetix.response.BaseApiTask;
import com.fentetix.android.fentetix.response.PreExecuteChecker;
import com.fentetix.android.fentetix.response.ResultListener;
import com.fentetix.android.fentetix.response.TaskParams;
import com.fentetix.android.fentetix.response.TaskResult;

/**
 * 请求用户分页检索任务
 * @ClassName: FetchUserPageTask
 * @Description: 请求用户分页检索任务
 */
public class FetchUserPageTask extends BaseApiTask {

    @Override
    protected Object doInBackground(Object... params) {
        return pageInBackground((TaskParams[]) params);
    }

    /**
     * 任务线程执行实现
     */
    protected TaskResult pageInBackground(TaskParams... params) {
         
        // The argument order is userId, startIndex, endIndex, pf. Each key must be spelled exactly
        // as in submitPage, or the value read is not the one stored.
        return apiClient.requestTypeM(
        		params[0].getString("userId"), 
                params[0].getInt("startIndex"),
                params[0].getInt("endIndex"),
                params[0].getInt("pf"));
    }

    /**
     * 提交请求用户分页检索任务
     * @param userId        用户帐号
     * @param startIndex    起始索引
     * @param endIndex      结束索引
     * @param platform      系统标识     
     */
    public void submitPage(String userId, int startIndex, int endIndex, 
                           int platform) {
    	TaskParams params = new TaskParams();
    	params.put("userId", userId);
    	params.put("startIndex", startIndex);
    	params.put("endIndex", endIndex);
    	// The platform flag is stored under the short key "pf", the same key the other tasks in
    	// this package use.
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
	public FetchUserPageTask(Context context, PreExecuteChecker checker,
			                 ResultListener resultListener, Integer taskId) {
		super(context, checker, resultListener, taskId);
	}
}
