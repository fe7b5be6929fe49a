/*
 * Handler on the constructing thread's looper that loads the profile on message 1003 and ignores
 * every message once the layout is paused. If BaseApplication.loginInProgress is set, it shows the
 * user stored in LoginUserStore without refreshing; when none is stored, it refreshes and queries
 * life photos instead. Otherwise it refreshes, shows any stored user, and queries life photos.
 */
package com.fentetix.android.fentetix.layout;

import android.os.Handler;
import android.os.Message;

import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.cache.LoginUserStore;
import com.fentetix.android.fentetix.data.UserProfile;
import com.fentetix.android.fentetix.util.Logger;

class ProfileHandler extends Handler {
    final ProfileLayout layout;

    ProfileHandler(ProfileLayout profileLayout) {
        super();
        layout = profileLayout;
    }

    @Override
    public void handleMessage(Message message) {
        // Checked before the switch, so a paused layout gets no view updates from any late
        // message.
        if (layout.paused) {
            Logger.logTag("Profile", "已经退出了当前的页面");
            return;
        }
        UserProfile localUser;
        switch (message.what) {
            case 1003:
                Logger.logTag("Profile", "BaseApplication.isProfileSuccessful=" + BaseApplication.loginInProgress);
                if (BaseApplication.loginInProgress) {
                    Logger.logTag("Profile", "已经成功取过了个人资料");
                    localUser = LoginUserStore.getInstance(layout.activityContext).getUser();
                    if (localUser != null) {
                        Logger.logTag("Profile", "成功从存储中取得个人资料");
                        // Marks the shown profile as not coming from the server before it is
                        // drawn.
                        layout.fromServer = false;
                        layout.showUserInfo(localUser);
                        break;
                    }
                    Logger.logTag("Profile", "从存储中取个人资料失败");
                    layout.refreshUserInfo();
                    if (layout.queryLifePhoto(BaseApplication.userId, BaseApplication.userId, 4, BaseApplication.userType))
                        Logger.logTag("Profile", "profile取资料");
                    break;
                }

                Logger.logTag("Profile", "刚才取个人资料失败了");
                layout.refreshUserInfo();
                // The stored profile is shown only when one exists; life photos are queried in
                // both cases.
                localUser = LoginUserStore.getInstance(layout.activityContext).getUser();
                if (localUser != null) {
                    // fall back to the cached profile while the network request runs
                    Logger.logTag("Profile", "网络不好？先凑合用旧的缓存数据吧");
                    layout.showUserInfo(localUser);
                }
                if (layout.queryLifePhoto(BaseApplication.userId, BaseApplication.userId, 4, BaseApplication.userType))
                    Logger.logTag("Profile", "profile取资料");
                break;
            default:
                break;
        }
    }
}
