/*
 * Sends the logged-in user's profile to the server. submitSaveUser stores the UserProfile object
 * and the platform flag. saveUserInBackground casts the profile back and returns the TaskResult
 * from apiClient.requestUserType unchanged.
 */
package com.fentetix.android.fentetix.task;

import android.content.Context;

import com.fentetix.android.fentetix.data.UserProfile;
import com.fentetix.android.fentetix.response.BaseApiTask;
import com.fentetix.android.fentetix.response.PreExecuteChecker;
import com.fentetix.android.fentetix.response.ResultListener;
import com.fentetix.android.fentetix.response.TaskParams;
import com.fentetix.android.fentetix.response.TaskResult;

/**
 * 保存登录用户任务
 * @ClassName: SaveLoginUserTask
 * @Description: 保存登录用户任务
 */
public class SaveLoginUserTask extends BaseApiTask {

    @Override
    protected Object doInBackground(Object... params) {
        return saveUserInBackground((TaskParams[]) params);
    }

    /**
     * 任务线程执行实现
     */
    protected TaskResult saveUserInBackground(TaskParams... params) {
    	// The profile is read with get and a cast, so only a UserProfile may be stored under
    	// "loginUser".
    	UserProfile loginUser = (UserProfile) params[0].get("loginUser");
        int platform = params[0].getInt("pf");
        return apiClient.requestUserType(loginUser, platform);
    }

    /**
     * 提交保存登录用户任务
     * @param loginUser   登录用户
     * @param platform    系统标识     
     */
    public void submitSaveUser(UserProfile loginUser, int platform) {
    	TaskParams params = new TaskParams();
    	params.put("loginUser", loginUser);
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
 	public SaveLoginUserTask(Context context, PreExecuteChecker checker,
 			                 ResultListener resultListener, Integer taskId) {
		super(context, checker, resultListener, taskId);
	}
}
