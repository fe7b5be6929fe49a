/*
 * Receives RennClient login callbacks for the main login page. On success it logs the uid and
 * starts LoginMainLayout's login flow; on cancel it only logs.
 */
package com.fentetix.android.fentetix.layout;

import com.renn.rennsdk.RennClient;
import com.fentetix.android.fentetix.util.Logger;

/**
 * 人人登录监听器
 */
class RennLoginListener implements RennClient.LoginListener {
    final LoginMainLayout loginMainLayout;

    RennLoginListener(LoginMainLayout loginMainLayout) {
        this.loginMainLayout = loginMainLayout;
    }

    @Override
    public void onLoginSuccess() {
        Logger.logTag("LoginMainLayout", "人人网登录成功uid == " + this.loginMainLayout.rennClient.getUid());
        this.loginMainLayout.startLoginFlow();
    }

    @Override
    public void onLoginCanceled() {
        // Cancellation ends here with a log line, and the page stays as it was.
        Logger.logTag("LoginMainLayout", "人人网登录失败 ");
    }
}
