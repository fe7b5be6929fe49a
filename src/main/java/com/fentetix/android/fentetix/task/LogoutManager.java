/*
 * Runs logout work on the shared BaseApplication thread pool, so logout returns at once.
 * LogoutRunnable uses this manager's context and TAG.
 */
package com.fentetix.android.fentetix.task;

import android.content.Context;

import com.fentetix.android.fentetix.app.BaseApplication;

public class LogoutManager {
    static String TAG = "UserLogoutTask";
    
    protected Context context = null;
    
    public LogoutManager(Context context) {
        this.context = context;
    }
    
    /**
     * 启动登出操作处理线程
     */
    public void logout() {
        BaseApplication.getThreadPool().execute(new LogoutRunnable(this));
    }

}
