/*
 * Responds to the renn SDK login started from the profile frame. A successful login repeats the
 * common-interest query, passing BaseApplication.userId as both user ids together with userType. A
 * cancelled login is only logged.
 */
package com.fentetix.android.fentetix.layoutframe;

import com.renn.rennsdk.RennClient;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.util.Logger;

class RennLoginListener implements RennClient.LoginListener{
    final ProfileLayoutFrame profileFrame;

    RennLoginListener(ProfileLayoutFrame profileFrame) {
        this.profileFrame=profileFrame;
    }

    @Override
    public void onLoginSuccess() {
        Logger.logTag("ProfileFrame", "人人网登录成功了。。。再请求一次好友头像吧。。。");
        
        //用户登录成功，再进行一次好友头像请求。。。
        profileFrame.queryCommonInterests(BaseApplication.userId,
                BaseApplication.userId,
                BaseApplication.userType);
    }

    @Override
    public void onLoginCanceled() {
        Logger.logTag("ProfileFrame", "人人网登录失败，失败了活该看不到好友头像 ");
        
    }

}
