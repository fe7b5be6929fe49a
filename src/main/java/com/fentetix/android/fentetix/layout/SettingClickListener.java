/*
 * Routes taps on the settings screen. Shake and sound can each be toggled from the button or its
 * row: the flag flips, the switch is redrawn and the value is saved to AppPreferences. Feedback
 * opens FeedbackActivity and about only logs. Logout shows a confirmation dialog whose confirm
 * button goes to LogoutDialogListener.
 */
package com.fentetix.android.fentetix.layout;

import android.view.View;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.activity.FeedbackActivity;
import com.fentetix.android.fentetix.cache.AppPreferences;
import com.fentetix.android.fentetix.ui.AlertDialogHelper;
import com.fentetix.android.fentetix.util.IntentUtils;
import com.fentetix.android.fentetix.util.Logger;

class SettingClickListener implements android.view.View.OnClickListener {
    final SettingLayout layout;

    SettingClickListener(SettingLayout settinglayout) {
        layout = settinglayout;
    }

    @Override
    public void onClick(View view) {
        boolean flag = false;
        int i = view.getId();
        switch (i) {
            default:
                break;
            case R.id.btn_shark:
            case R.id.layout_shark:
                Logger.logTag("Setting", "\u9707\u52A8\u63D0\u9192");
                // flag is false, so this reduces to !sharkOn; true becomes false and false becomes
                // true.
                layout.sharkOn = !layout.sharkOn ? true : flag;
                layout.setSwitchBackground(layout.sharkButton, layout.sharkOn);
                // Saved after the redraw, so the stored value equals what the switch shows.
                AppPreferences.getInstance(layout.settingContext).setMessageShakeState(layout.sharkOn);
                break;
            case R.id.btn_sound:
            case R.id.layout_sound:
                Logger.logTag("Setting", "\u58F0\u97F3\u63D0\u9192");
                // Same inversion as the shake toggle.
                layout.soundOn = !layout.soundOn ? true : flag;
                layout.setSwitchBackground(layout.soundButton, layout.soundOn);
                AppPreferences.getInstance(layout.settingContext).setMessageSoundState(layout.soundOn);
                break;
            case R.id.btn_feedback:
                IntentUtils.startActivity(layout.context, FeedbackActivity.class);
                break;
            case R.id.btn_about:
                Logger.logTag("Setting", "\u5173\u4E8E");
                break;
            case R.id.btn_logout:
                Logger.logTag("Setting", "\u6CE8\u9500\u767B\u5F55");
                // Passing this lets LogoutDialogListener reach SettingLayout through
                // layout.layout.
                AlertDialogHelper.showAlert(layout.context, R.string.dialog_msg_title_logout, R.string.dialog_msg_title_logout_msg, new LogoutDialogListener(this));
                break;
        }

    }
}
