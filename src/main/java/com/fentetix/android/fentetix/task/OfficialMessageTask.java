/*
 * Requests official messages for a user and a type. submitOfficialQuery logs the request and
 * stores the user id, type and platform flag under "userId", "type" and "pf". officialInBackground
 * passes them to apiClient.requestTypeR and returns its TaskResult as is.
 */
package com.fentetix.android.fentetix.task;

import android.content.Context;

import com.fentetix.android.fentetix.response.BaseApiTask;
import com.fentetix.android.fentetix.response.PreExecuteChecker;
import com.fentetix.android.fentetix.response.ResultListener;
import com.fentetix.android.fentetix.response.TaskParams;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.util.Logger;

/**
 * 官方消息任务
 * @ClassName: OfficialMessageTask
 * @Description: 请求官方消息任务
 */
public class OfficialMessageTask extends BaseApiTask {

    @Override
    protected Object doInBackground(Object... params) {
        return officialInBackground((TaskParams[]) params);
    }

    /**
     * 任务线程执行实现
     */
    protected TaskResult officialInBackground(TaskParams... params) {
    	
        // There is no wrapping or checking here, so the code, message and data are whatever
        // requestTypeR produced.
        return apiClient.requestTypeR(
        		params[0].getString("userId"), 
                params[0].getInt("type"),
                params[0].getInt("pf"));
    }

    /**
     * 提交请求官方消息任务
     * @param userId        用户帐号
     * @param type          类型
     * @param platform      系统标识     
     */
    public void submitOfficialQuery(String userId, int type, int platform) {
    	
    	// This line is logged under the tag "IMPushTask", not under this class's name, so filter
    	// the log by that tag.
    	Logger.logTag("IMPushTask", "请求官方消息任务");
    	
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
	public OfficialMessageTask(Context context, PreExecuteChecker checker,
			                   ResultListener resultListener, Integer taskId) {
		super(context, checker, resultListener, taskId);
	}
}
