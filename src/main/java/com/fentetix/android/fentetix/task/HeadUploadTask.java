/*
 * Uploads a cropped head photo and, unless it was picked from the life photos, then uploads a
 * compressed copy of the original linked to the crop. submitUpload packs five values.
 * uploadInBackground uploads the crop through the ApiService instance taken in the constructor,
 * then branches on the result code. On success it either returns the crop result directly or
 * chains the second upload. The order matters because the second upload needs the photo id that
 * the first one returns.
 */
package com.fentetix.android.fentetix.task;

import android.content.Context;

import com.fentetix.android.fentetix.cache.ApiService;
import com.fentetix.android.fentetix.data.PhotoSet;
import com.fentetix.android.fentetix.response.BaseApiTask;
import com.fentetix.android.fentetix.response.PreExecuteChecker;
import com.fentetix.android.fentetix.response.ResultListener;
import com.fentetix.android.fentetix.response.TaskParams;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.util.ImageCompressUtil;
import com.fentetix.android.fentetix.util.Logger;

/**
 * 人像上传任务
 * @ClassName: HeadUploadTask
 * @Description: 人像上传任务
 */
public class HeadUploadTask extends BaseApiTask {

	/**
	 * 文件上传服务
	 */
    private ApiService uploader = null;

    @Override
    protected Object doInBackground(Object... params) {
        return uploadInBackground((TaskParams[]) params);
    }
    
    /**
     * 任务线程执行实现
     */
    protected TaskResult uploadInBackground(TaskParams... params) {
    	String userId = params[0].getString("userId");
    	String headUrl = params[0].getString("headUrl");
    	String headOriginalUrl = params[0].getString("headOriginalUrl");
    	boolean isChecked = params[0].getBoolean("isChecked");
    	boolean isLifePhoto = params[0].getBoolean("isLifePhoto");
    	
    	// 保存完形象照后再上传原图
    	TaskResult result = uploader.uploadFile(
    			userId, headUrl);
    	// A fresh result is built for every branch except the life-photo one, which returns the
    	// crop upload's own result.
    	TaskResult uploadResult = new TaskResult();
    	switch (result.getResultCode()) {
		// A network failure keeps code -3 and passes the exception on, so the listener can inspect
		// it.
		case -3: {  // 网络访问异常
			uploadResult.setResultCode(-3);
			uploadResult.setException(result.getException());
			break;
		}
		// A business failure also reaches the caller as -3, but it carries the server message
		// instead of an exception.
		case -1: { // 业务操作异常
			uploadResult.setResultCode(-3);
			uploadResult.setMessage(result.getMessage());
			break;
		}
		case 1: { // 业务操作成功
			// 生活照选择不需要上传原图
			if (isLifePhoto) { 
				// For a life photo only the crop is uploaded. The crop result, with its PhotoSet
				// data, is returned as it came from uploadFile.
				Logger.logTag("Upload", "从生活照选择则不需要上传原图");  
				return result;
			}
			Logger.logTag("Upload", "形象照切图上传成功，继续上传原图"); 
			// 上传原图
			String headDefaultUrl = ((PhotoSet) result.getData())
					.getId();
			// The original image is compressed first. The compressed path is uploaded and linked
			// to the crop's photo id.
			String headZipUrl = ImageCompressUtil
					.compressSinglePath(headOriginalUrl);
			// The return value of this second upload is not read. Code 1 below depends only on the
			// crop upload having succeeded.
			uploader.uploadFileByFlag(userId, headZipUrl, headDefaultUrl,
					isChecked);
			uploadResult.setResultCode(1);
			break;
		}
		// Any other code from uploadFile leaves uploadResult as created, so the caller gets a
		// TaskResult with nothing set.
		default:
			break;
		}
    	result = uploadResult;
        return result;
    }

    /**
     * 提交人像上传任务
     * @param userId          用户标识
     * @param headUrl         人像地址
     * @param headOriginalUrl 原始人像地址
     * @param isChecked 是否已确定过头像
     * @param isLifePhoto 是否是从个人档案中选择的生活照
     */
    public void submitUpload(String userId, 
    		                 String headUrl, 
    		                 String headOriginalUrl, 
    		                 boolean isChecked,
    		                 boolean isLifePhoto) {
    	TaskParams params = new TaskParams();
    	params.put("userId", userId);
    	params.put("headUrl", headUrl);
    	params.put("headOriginalUrl", headOriginalUrl);
    	params.put("isChecked", isChecked);
    	params.put("isLifePhoto", isLifePhoto);
        this.execute((Object[]) new TaskParams[] { params });
    }

    /**
     * 构造函数
     * @param context         上下文
     * @param checker         前置检查
     * @param resultListener  结果回调监听
     * @param taskId          任务标识
     */
    public HeadUploadTask(Context context, PreExecuteChecker checker,
    		                ResultListener resultListener, Integer taskId) {
        super(context, checker, resultListener, taskId);
        // The shared ApiService instance is fetched once per task and used for both uploads.
        this.uploader = ApiService.getInstance();
    }	
}
