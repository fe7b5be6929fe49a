/*
 * Hides the soft keyboard for the account field of LoginKaoJinLayout when run.
 */
package com.fentetix.android.fentetix.layout;

import com.fentetix.android.fentetix.util.DeviceUtil;

/**
 * 键盘隐藏Runnable
 */
class KeyboardHideRunnable implements Runnable {
    final LoginKaoJinLayout loginKaoJinLayout;

    KeyboardHideRunnable(LoginKaoJinLayout loginKaoJinLayout) {
        this.loginKaoJinLayout = loginKaoJinLayout;
    }

    @Override
    public void run() {
        DeviceUtil.hideSoftInput(this.loginKaoJinLayout.context, this.loginKaoJinLayout.accountEdit);
    }
}
