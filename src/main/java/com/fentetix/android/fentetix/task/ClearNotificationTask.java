/*
 * Clears IM notifications of one type through ImNotifyUtils, run as a background task. submitClear
 * stores the int type under "type". clearInBackground reads it back and calls clearNotification
 * with the context that the constructor kept in taskContext.
 */
package com.fentetix.android.fentetix.task;

import android.content.Context;

import com.fentetix.android.fentetix.im.utils.ImNotifyUtils;
import com.fentetix.android.fentetix.response.BaseApiTask;
import com.fentetix.android.fentetix.response.PreExecuteChecker;
import com.fentetix.android.fentetix.response.ResultListener;
import com.fentetix.android.fentetix.response.TaskParams;
import com.fentetix.android.fentetix.response.TaskResult;

/**
 * 清除通知任务
 * @ClassName: ClearNotificationTask
 * @Description: 清除通知任务
 */
public class ClearNotificationTask extends BaseApiTask {
	
	/**
	 * 上下文
	 */
	private Context taskContext;

    @Override
    protected Object doInBackground(Object... params) {
        return clearInBackground((TaskParams[]) params);
    }

    /**
     * 任务线程执行实现
     */
    protected TaskResult clearInBackground(TaskParams... params) {
    	// The result is returned exactly as created, with no code, message or data set on it.
    	final TaskResult result = new TaskResult();
		int type = params[0].getInt("type");
		// 清除通知
		ImNotifyUtils.clearNotification(taskContext, type);

        return result;
    }

    /**
     * 提交清除通知任务
     * @param type          通知类型
     */
    public void submitClear(int type) {
    	TaskParams params = new TaskParams();
    	params.put("type", type);
        this.execute((Object[]) new TaskParams[] { params });
    }

    /**
     * 构造函数
     * @param context         上下文
     * @param checker         前置检查
     * @param resultListener  结果回调监听
     * @param taskId          任务标识
     */
	public ClearNotificationTask(Context context, PreExecuteChecker checker,
			                     ResultListener resultListener, Integer taskId) {
		super(context, checker, resultListener, taskId);
		// clearInBackground reads this field rather than anything from the base class.
		this.taskContext = context;
	}
}
