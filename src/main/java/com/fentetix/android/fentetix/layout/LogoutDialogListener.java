/*
 * Handles the confirm button of the logout dialog that SettingClickListener raises. It shows a
 * loading dialog, queues SettingLayout.updateRunnable on its handler for 3 seconds later, records
 * a logout analytics event and runs LogoutManager.logout.
 */
package com.fentetix.android.fentetix.layout;

import android.content.DialogInterface;

import com.umeng.a.MobclickAgent;
import com.fentetix.android.fentetix.task.LogoutManager;
import com.fentetix.android.fentetix.ui.LoadingDialog;

class LogoutDialogListener implements android.content.DialogInterface.OnClickListener {
    final SettingClickListener layout;

    LogoutDialogListener(SettingClickListener settingclicklistener) {
        layout = settingclicklistener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        LoadingDialog.showLoading(layout.layout.settingContext, "\u6B63\u5728\u5904\u7406\u4E2D...");
        try {
            // Posting comes first, so the delayed runnable stays queued even if the event call or
            // logout throws. Such an exception ends the method with the loading dialog still
            // showing.
            layout.layout.handler.postDelayed(layout.layout.updateRunnable, 3000L);
            MobclickAgent.onEvent(layout.layout.settingContext, "e_btn_logout");
            (new LogoutManager(layout.layout.settingContext)).logout();
        } catch (Exception exception) {
            return;
        }
    }
}
