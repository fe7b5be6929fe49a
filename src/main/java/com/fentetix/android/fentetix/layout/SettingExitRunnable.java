/*
 * Runs as a delayed task: logs through ImLogger, with an extra entry when AppPreferences reports
 * isLogoutLongTime. It then removes layout.updateRunnable from layout.handler, so any pending post
 * of it is cancelled.
 */
package com.fentetix.android.fentetix.layout;

import com.fentetix.android.fentetix.cache.AppPreferences;
import com.fentetix.android.fentetix.im.utils.ImLogger;

class SettingExitRunnable implements Runnable {
    final SettingLayout layout;

    SettingExitRunnable(SettingLayout settinglayout) {
        layout = settinglayout;
    }

    @Override
    public void run() {
        if (AppPreferences.getInstance(layout.settingContext).isLogoutLongTime()) {
            ImLogger.log("Setting", "BaseApplication.getInstance().exitandSystemExit()");
        }
        ImLogger.log("Setting", "BaseApplication.getInstance().exitandSystemExit()2");
        // Both log calls run before the removal.
        layout.handler.removeCallbacks(layout.updateRunnable);
    }
}
