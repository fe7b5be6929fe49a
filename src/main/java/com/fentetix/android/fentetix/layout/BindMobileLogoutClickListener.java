/*
 * Handles the logout click on the mobile-binding screen: if the layout's handleBack check passes,
 * it hides the soft keyboard, logs out of the RennClient session and finishes the hosting
 * activity.
 */
package com.fentetix.android.fentetix.layout;

import android.app.Activity;
import android.view.View;

import com.renn.rennsdk.RennClient;
import com.fentetix.android.fentetix.util.DeviceUtil;

/**
 * Comment： 退出登录 点击监听
 */
class BindMobileLogoutClickListener implements View.OnClickListener {

    final BindMobileLayout layout;

    BindMobileLogoutClickListener(BindMobileLayout bindMobileLayout) {

        layout = bindMobileLayout;
    }

    @Override
    public void onClick(View view) {

        if (!layout.handleBack()) {
            return;
        }

        DeviceUtil.hideSoftInput(layout.hostContext, layout.mobileEdit);
        RennClient.getInstance(layout.hostContext).logout();
        ((Activity) layout.hostContext).finish();
    }

}
