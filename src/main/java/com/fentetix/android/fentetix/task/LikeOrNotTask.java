/*
 * Sends a like or pass action about a recommended user and returns that user along with the
 * server's answer. submitLikeOrNot stores the acting user id, the RecommendData object, the action
 * type and the platform flag. likeOrNotInBackground takes the related id from the RecommendData,
 * calls apiClient.requestTypeN, and copies only its code and message into a new result.
 */
package com.fentetix.android.fentetix.task;

import android.content.Context;

import com.fentetix.android.fentetix.data.RecommendData;
import com.fentetix.android.fentetix.response.BaseApiTask;
import com.fentetix.android.fentetix.response.PreExecuteChecker;
import com.fentetix.android.fentetix.response.ResultListener;
import com.fentetix.android.fentetix.response.TaskParams;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.util.Logger;

/**
 * 心动/过路操作任务
 * @ClassName: LikeOrNotTask
 * @Description: 心动/过路操作任务
 */
public class LikeOrNotTask extends BaseApiTask {

    @Override
    protected Object doInBackground(Object... params) {
        return likeOrNotInBackground((TaskParams[]) params);
    }

    /**
     * 任务线程执行实现
     */
    protected TaskResult likeOrNotInBackground(TaskParams... params) {
    	Logger.logTag("LikeOrNotTask", "---doInBackground---");
    	
    	String userId = params[0].getString("userId");
    	RecommendData relatedUser = 
    			(RecommendData) params[0].get("relatedUser");
    	// relatedUser must not be null, or the background step fails here on getUserId.
    	String relatedUserId = relatedUser.getUserId();
    	TaskResult apiResult = apiClient.requestTypeN(userId, relatedUserId, 
    		                params[0].getInt("type"), 
    		                params[0].getInt("pf"));
    	// The new result keeps the code and message from requestTypeN but drops its data. The data
    	// becomes the same RecommendData passed to submitLikeOrNot, so the listener knows which
    	// user the answer belongs to.
    	TaskResult result = new TaskResult();
    	result.setResultCode(apiResult.getResultCode());
    	result.setMessage(apiResult.getMessage());
    	// 操作数据直接返回
    	result.setData(relatedUser);
        return result;
    }

    /**
     * 提交心动/过路操作任务
     * @param userId          用户帐号
     * @param relatedUser     被操作的推荐用户
     * @param isHacker        心动/过路类型
     * @param platform        系统标识     
     */
    public void submitLikeOrNot(String userId, RecommendData relatedUser, 
    		                    int isHacker, int platform) {
    	TaskParams params = new TaskParams();
    	params.put("userId", userId);
    	params.put("relatedUser", relatedUser);
    	// The int parameter isHacker is stored under "type" and becomes the third argument of
    	// requestTypeN.
    	params.put("type", isHacker);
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
    public LikeOrNotTask(Context context, PreExecuteChecker checker,
    		             ResultListener resultListener, Integer taskId) {
        super(context, checker, resultListener, taskId);
    }
}
