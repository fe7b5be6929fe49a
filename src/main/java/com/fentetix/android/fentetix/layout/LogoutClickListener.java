/*
 * Signs the RennClient instance out, then finishes the Activity held in LoginKaoJinLayout's
 * context.
 */
package com.fentetix.android.fentetix.layout;

import android.app.Activity;
import android.view.View;

import com.renn.rennsdk.RennClient;

/**
 * 注销按钮点击监听器
 */
class LogoutClickListener implements View.OnClickListener {
    final LoginKaoJinLayout loginKaoJinLayout;

    LogoutClickListener(LoginKaoJinLayout loginKaoJinLayout) {
        this.loginKaoJinLayout = loginKaoJinLayout;
    }

    @Override
    public void onClick(View view) {
        // RennClient.getInstance is called with the layout's context on each tap, rather than
        // reading a stored client.
        RennClient.getInstance(this.loginKaoJinLayout.context).logout();
        ((Activity) this.loginKaoJinLayout.context).finish();
    }
}
