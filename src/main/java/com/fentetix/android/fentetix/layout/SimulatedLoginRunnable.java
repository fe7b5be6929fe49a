/*
 * When run, sends a type-A request to ApiService with the given user type and account, and null
 * for the other two arguments. It waits for the call's TaskResult and logs only result code 1.
 * Other codes are dropped with no effect.
 */
package com.fentetix.android.fentetix.layout;

import com.fentetix.android.fentetix.cache.ApiService;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.util.Logger;

/**
 * 模拟登录Runnable
 */
class SimulatedLoginRunnable implements Runnable {
    final LoginMainLayout loginMainLayout;
    private final int userType;
    private final String account;

    SimulatedLoginRunnable(LoginMainLayout loginMainLayout, int userType, String account) {
        this.loginMainLayout = loginMainLayout;
        this.userType = userType;
        this.account = account;
    }

    @Override
    public void run() {
        TaskResult result = ApiService.getInstance()
                .requestTypeA(this.userType, this.account, null, null);

        if (result.getResultCode() == 1) {
            Logger.logTag("LoginMainLayout", "模拟登录成功");
        }
    }
}
