/*
 * Compresses a list of image paths in a background task and reports whether every one came
 * through. submitUrls puts the list under the key "urls" and calls execute. doInBackground passes
 * the TaskParams array to checkUrlsInBackground, which reads the list back, calls
 * ImageCompressUtil.compressImageList and wraps the outcome in a TaskResult.
 */
package com.fentetix.android.fentetix.task;

import android.content.Context;

import com.fentetix.android.fentetix.response.BaseApiTask;
import com.fentetix.android.fentetix.response.PreExecuteChecker;
import com.fentetix.android.fentetix.response.ResultListener;
import com.fentetix.android.fentetix.response.TaskParams;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.util.ImageCompressUtil;

import java.util.ArrayList;

/**
 * 图像检查任务(压缩)
 * @ClassName: CheckImageUrlsTask
 * @Description: 图片地址列表检查任务
 */
public class CheckImageUrlsTask extends BaseApiTask {

    @Override
    protected Object doInBackground(Object... params) {
        return checkUrlsInBackground((TaskParams[]) params);
    }

    /**
     * 任务线程执行实现
     */
    protected TaskResult checkUrlsInBackground(TaskParams... params) {
        // This is a raw ArrayList, so the element type is whatever the caller stored, and only
        // params[0] is ever read.
        ArrayList urls = (ArrayList) params[0].get("urls");
		ArrayList zipUrls = ImageCompressUtil.compressImageList(
				urls, false);
		TaskResult result = new TaskResult();
		// Success needs a non-null result of the same length. For example, 4 paths in and 4
		// compressed paths back give code 1 with the new list as data, while 4 in and 3 back give
		// code -1 with no data set.
		if ((zipUrls != null) && (zipUrls.size() == urls.size())) {
			result.setResultCode(1);
			result.setData(zipUrls);
		} else {
			result.setResultCode(-1);
		}
        return result;
    }

    /**
     * 提交图片地址列表检查任务
     * @param urls          列表
     */
    public void submitUrls(ArrayList urls) {
    	TaskParams params = new TaskParams();
    	params.put("urls", urls);
        this.execute((Object[]) new TaskParams[] { params });
    }

    /**
     * 构造函数
     * @param context         上下文
     * @param checker         前置检查
     * @param resultListener  结果回调监听
     * @param taskId          任务标识
     */
	public CheckImageUrlsTask(Context context, PreExecuteChecker checker,
			                  ResultListener resultListener, Integer taskId) {
		super(context, checker, resultListener, taskId);
	}
}
