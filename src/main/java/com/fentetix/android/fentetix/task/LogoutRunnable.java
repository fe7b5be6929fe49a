/*
 * Carries out the logout sequence on a pool thread started by LogoutManager. It clears the
 * session, logs out of the app and of the RennClient session, and shuts the IM connection, the
 * message store and both IM services. It then resets chat state and the image memory cache, and
 * opens the login screen.
 */
package com.fentetix.android.fentetix.task;

import android.content.Intent;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renn.rennsdk.RennClient;
import com.umeng.a.MobclickAgent;
import com.fentetix.android.fentetix.activity.LoginActivity;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.cache.AppPreferences;
import com.fentetix.android.fentetix.im.dao.MessageDao;
import com.fentetix.android.fentetix.im.service.IMChatService;
import com.fentetix.android.fentetix.im.service.IMLoginService;
import com.fentetix.android.fentetix.im.utils.ChatUtil;
import com.fentetix.android.fentetix.im.utils.ConnectionManager;
import com.fentetix.android.fentetix.im.utils.ImLogger;
import com.fentetix.android.fentetix.ui.LoadingDialog;
import com.fentetix.android.fentetix.util.IntentUtils;

/**
 * 
 * 后台处理登出相关事务
 * 
 *
 */
class LogoutRunnable implements Runnable {
    /**
     * Supplies the context used for the preferences, the services and the final activity start.
     */
    final LogoutManager owner;

    /**
     * Constructs the runnable
     */
    LogoutRunnable(LogoutManager owner){
        this.owner = owner;
    }

    /**
     * Code to execute in the background thread
     */
    public void run() {

        // The session key is cleared and the logout flag set before anything else. If a step
        // throws, the exception is logged, the loading dialog is closed, the flag is cleared and
        // the login screen still opens.
        try {
            // clear session key
            BaseApplication.setSessionKey((String) null);
            // 设置登出标志位
            AppPreferences.getInstance(owner.context).setLogoutLongTime(true);

            // umeng统计
            MobclickAgent.onEventBegin(owner.context, "btn_logout");
            // The numbered startLogout log lines show in the log the last step reached before a
            // failure.
            ImLogger.log(LogoutManager.TAG, "startLogout1");
            BaseApplication.logout();
            ImLogger.log(LogoutManager.TAG, "startLogout2");
            // 下线人人网接口
            RennClient rennClient = RennClient.getInstance(owner.context);
            rennClient.logout();
            ImLogger.log(LogoutManager.TAG, "startLogout3");
            // IM teardown closes the connection first, then the message store, and then stops the
            // chat and login services by explicit class intents.
            ConnectionManager.closeConnection();
            ImLogger.log(LogoutManager.TAG, "startLogout4");
            MessageDao.close();
            ImLogger.log(LogoutManager.TAG, "startLogout5");
            Intent chatIntent = new Intent();
            chatIntent.setClass(owner.context, IMChatService.class);
            owner.context.stopService(chatIntent);
            ImLogger.log(LogoutManager.TAG, "startLogout6");
            // 登陆下线
            Intent loginIntent = new Intent();
            loginIntent.setClass(owner.context, IMLoginService.class);
            owner.context.stopService(loginIntent);
            ImLogger.log(LogoutManager.TAG, "startLogout7");
            ChatUtil.reset(owner.context);
            ImLogger.log(LogoutManager.TAG, "startLogout8");
            ImageLoader instance = ImageLoader.getInstance();
            // Only the in-memory image cache is cleared here, and cached files on disk remain.
            instance.clearMemoryCache();
            ImLogger.log(LogoutManager.TAG, "startLogout9");

            // 关闭加载对话框
            LoadingDialog.dismissLoading();

            // 重置首次登录标识
            AppPreferences.getInstance(owner.context).setFirstLogin(1);

            // umeng统计
            MobclickAgent.onEventEnd(owner.context, "btn_logout");
            // 清除设置登出的标识位
            AppPreferences.getInstance(owner.context).setLogoutLongTime(false);
            
            // This line is reached only after every step above succeeded, and by then the
            // first-login flag is 1 and the logout flag is false again.
            IntentUtils.startActivityClearTop(owner.context, LoginActivity.class);
            ImLogger.log(LogoutManager.TAG, "startLogout10");
        } catch (Exception e) {
            // A failing step skips every later one, so on this path setFirstLogin(1) and the end
            // of the analytics event never happen.
            e.printStackTrace();
            ImLogger.log(LogoutManager.TAG, "startLogout error: " + e);
            LoadingDialog.dismissLoading();
            AppPreferences.getInstance(owner.context).setLogoutLongTime(false);
            IntentUtils.startActivityClearTop(owner.context, LoginActivity.class);
        }
    }
}
