/*
 * Fetches the recommendation list for a user at a given position. submitRecommend drops the
 * request when userId is null. Otherwise it stores the id, longitude, latitude and platform flag
 * and calls execute. recommendInBackground reads them back and calls apiClient.requestLocation.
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
 * 推荐列表检索任务
 * @ClassName: RecommendListTask
 * @Description: 推荐列表检索任务
 */
public class RecommendListTask extends BaseApiTask {

    @Override
    protected Object doInBackground(Object... params) {
        return recommendInBackground((TaskParams[]) params);
    }

    /**
     * 任务线程执行实现
     */
    protected TaskResult recommendInBackground(TaskParams... params) {
        String userId = params[0].getString("userId");
        int platform = params[0].getInt("pf");
        // The coordinates are read with getDouble, which matches the double values put by
        // submitRecommend.
        double longitude = params[0].getDouble("longitude");
        double latitude = params[0].getDouble("latitude");
        // The call order differs from the read order: longitude comes before latitude and the
        // platform comes last.
        return apiClient.requestLocation(userId, longitude, latitude, platform);
    }

    /**
     * 提交推荐列表检索任务
     * @param userId      用户帐号
     * @param longitude   经度
     * @param latitude    纬度
     * @param platform    系统标识     
     */
    public void submitRecommend(String userId, double longitude,
    		                    double latitude, int platform) {
    	TaskParams params = new TaskParams();
		// With a null id the task is never executed, so the listener gets no callback at all. Only
		// a log line marks this case.
		if (userId == null) {
			Logger.logTag("RecommendListTask", "这个是意外");
		} else {
			params.put("userId", userId);
			params.put("longitude", longitude);
			params.put("latitude", latitude);
			params.put("pf", platform);
			this.execute((Object[]) new TaskParams[] { params });
		}
    }

    /**
     * 构造函数
     * @param context         上下文
     * @param checker         前置检查
     * @param resultListener  结果回调监听
     * @param taskId          任务标识
     */
	public RecommendListTask(Context context, PreExecuteChecker checker,
			                 ResultListener resultListener, Integer taskId) {
		super(context, checker, resultListener, taskId);
	}
}
