/*
 * Checks a name against the local FilterDatabase in a background task. submitNameCheck stores the
 * name under "name" and calls execute. nameCheckInBackground reads the name back and passes it,
 * with the inherited context, to FilterDatabase.isFilterPassed.
 */
package com.fentetix.android.fentetix.task;

import android.content.Context;

import com.fentetix.android.fentetix.cache.FilterDatabase;
import com.fentetix.android.fentetix.response.BaseApiTask;
import com.fentetix.android.fentetix.response.PreExecuteChecker;
import com.fentetix.android.fentetix.response.ResultListener;
import com.fentetix.android.fentetix.response.TaskParams;
import com.fentetix.android.fentetix.response.TaskResult;

/**
 * 名称检查
 * @ClassName: CheckNameTask
 * @Description: 名称检查
 */
public class CheckNameTask extends BaseApiTask {

    @Override
    protected Object doInBackground(Object... params) {
        return nameCheckInBackground((TaskParams[]) params);
    }

    /**
     * 任务线程执行实现
     */
    protected TaskResult nameCheckInBackground(TaskParams... params) {
        // The key must match the one written in submitNameCheck, or the lookup misses.
        String name = params[0].getString("name");
		boolean isOk = FilterDatabase.isFilterPassed(context, name);
		TaskResult result = new TaskResult();
		// The code is 1 whether or not the name passes, so callers must read the Boolean in data.
		// A rejected name still arrives as code 1 with data false.
		result.setResultCode(1);
		result.setData(isOk);
        return result;
    }

    /**
     * 提交名称检查任务
     * @param name          待检查的名称      
     */
    public void submitNameCheck(String name) {
    	TaskParams params = new TaskParams();
    	params.put("name", name);
        this.execute((Object[]) new TaskParams[] { params });
    }

    /**
     * 构造函数
     * @param context         上下文
     * @param checker         前置检查
     * @param resultListener  结果回调监听
     * @param taskId          任务标识
     */
	public CheckNameTask(Context context, PreExecuteChecker checker,
			             ResultListener resultListener, Integer taskId) {
		super(context, checker, resultListener, taskId);
	}
}
