/*
 * Reports another user with a message. submitReport stores the reporting user id, the reported
 * user id under "impeachId", the message and the platform flag. reportInBackground reads them back
 * and returns the result of apiClient.requestTypeQ unchanged.
 */
package com.fentetix.android.fentetix.task;

import android.content.Context;

import com.fentetix.android.fentetix.response.BaseApiTask;
import com.fentetix.android.fentetix.response.PreExecuteChecker;
import com.fentetix.android.fentetix.response.ResultListener;
import com.fentetix.android.fentetix.response.TaskParams;
import com.fentetix.android.fentetix.response.TaskResult;

/**
 * 用户举报任务
 * @ClassName: ReportUserTask
 * @Description: 用户举报任务
 */
public class ReportUserTask extends BaseApiTask {

    @Override
    protected Object doInBackground(Object... params) {
        return reportInBackground((TaskParams[]) params);
    }

    /**
     * 任务线程执行实现
     */
    protected TaskResult reportInBackground(TaskParams... params) {
        // The reporter id, the reported id and the message are three adjacent Strings, told apart
        // only by their key and their position in this call.
        return apiClient.requestTypeQ(params[0].getString("userId"), 
        		                    params[0].getString("impeachId"), 
        		                    params[0].getString("msg"),
        		                    params[0].getInt("pf"));
    }

    /**
     * 提交用户举报操作任务
     * @param userId             用户帐号
     * @param impeachUserId      被举报用户帐号
     * @param msg                消息
     * @param platform           系统平台     
     */
    public void submitReport(String userId, String impeachUserId, String msg,
    		                 int platform) {
    	TaskParams params = new TaskParams();
    	params.put("userId", userId);
    	// The reported id goes under "impeachId", which is the key reportInBackground reads.
    	params.put("impeachId", impeachUserId);
    	params.put("msg", msg);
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
    public ReportUserTask(Context context, PreExecuteChecker checker,
    		              ResultListener resultListener, Integer taskId) {
        super(context, checker, resultListener, taskId);
    }
}
