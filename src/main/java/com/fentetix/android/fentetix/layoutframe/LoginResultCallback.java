/*
 * Handles the login task's result for a LoginLayoutFrame. On code 1 it maps the result message to
 * a user status and, depending on the global BaseApplication.userType, passes that status and the
 * returned UserProfile to either onFeedError or onFeedUploaded. Other result codes are ignored
 * after the base handler runs.
 */
package com.fentetix.android.fentetix.layoutframe;

import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.app.ImageSizeConfig;
import com.fentetix.android.fentetix.data.UserProfile;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.util.Logger;

/**
 * 登录回调处理
 *
 */
class LoginResultCallback extends BaseTaskLayout.TaskCallbackHandler {
    final LoginLayoutFrame loginFrame;

    LoginResultCallback(LoginLayoutFrame layout, BaseTaskLayout baseTaskLayout) {
        baseTaskLayout.super();
        this.loginFrame = layout;
    }

    @Override
    public void onResult(TaskResult result) {
        // Stays 0 unless the message is "1" or "2".
        int status = 0;// 用户类型
        super.onResult(result);
        switch (result.getResultCode()) {
            case 1: // 登录结果
            {
                Logger.logTag("LoginLayoutFrame", "登录成功");
                String type = result.getMessage();
                if (type != null) {
                    if (type.equals("1")) {
                        status = 1;
                    } else if (type.equals("2"))
                    {
                        status = 2;
                    }
                }

                // If userType matches neither config constant, a successful login triggers nothing
                // further here. The result data is cast to UserProfile, so the login task must put
                // one there.
                if(BaseApplication.userType==ImageSizeConfig.typeOne){
                    loginFrame.onFeedError(status, (UserProfile) result.getData());                	
                }else if(BaseApplication.userType==ImageSizeConfig.typeTwo){
                	loginFrame.onFeedUploaded(status, (UserProfile) result.getData());
                }
                
                break;
            }
            default:
                break;
        }
    }
}
