/*
 * Submits a registration request with a type, mobile number, password, verification code and
 * platform flag. submitRegister packs the five values under fixed keys. registerInBackground reads
 * them back and returns the TaskResult from apiClient.requestTypeC unchanged.
 */
package com.fentetix.android.fentetix.task;

import android.content.Context;

import com.fentetix.android.fentetix.response.BaseApiTask;
import com.fentetix.android.fentetix.response.PreExecuteChecker;
import com.fentetix.android.fentetix.response.ResultListener;
import com.fentetix.android.fentetix.response.TaskParams;
import com.fentetix.android.fentetix.response.TaskResult;

/**
 * 注册任务 
 * @ClassName: RegisterTask2
 * @Description: 注册任务
 */
public class RegisterTask2 extends BaseApiTask {

    @Override
    protected Object doInBackground(Object... params) {
        return registerInBackground((TaskParams[]) params);
    }

    /**
     * 任务线程执行实现
     */
    protected TaskResult registerInBackground(TaskParams... params) {
    	int type = params[0].getInt("type");
    	String mobileNo = params[0].getString("mobileNo");
        String pwd = params[0].getString("pwd");    	
        String vCode = params[0].getString("vCode");	
        int platform = params[0].getInt("pf");
        // The order is type, mobileNo, pwd, vCode, platform. The three Strings sit side by side,
        // so swapping any two of them would still compile and send wrong values.
        return apiClient.requestTypeC(type, mobileNo, pwd, vCode, platform);
    }

    /**
     * 提交注册任务
     * @param type           注册类型
     * @param mobileNo       手机号
     * @param pwd            密码
     * @param vCode          验证码
     * @param platform       系统标识     
     */
    public void submitRegister(int type, String mobileNo, String pwd,
    		                   String vCode, int platform) {
    	TaskParams params = new TaskParams();
    	// type and pf are ints read back with getInt, and the other three values are read with
    	// getString.
    	params.put("type", type);
    	params.put("mobileNo", mobileNo);
    	params.put("pwd", pwd);
    	params.put("vCode", vCode);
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
    public RegisterTask2(Context context, PreExecuteChecker checker,
    		             ResultListener resultListener, Integer taskId) {
        super(context, checker, resultListener, taskId);
    }

}
