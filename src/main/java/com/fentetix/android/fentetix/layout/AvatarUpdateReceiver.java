/*
 * Broadcast receiver tied to a profile layout. On any intent it logs the action, then asks the
 * layout to query life photos, passing the current user id twice, 4, and the user type, all read
 * from BaseApplication statics.
 */
package com.fentetix.android.fentetix.layout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.util.Logger;

class AvatarUpdateReceiver extends BroadcastReceiver {
  final ProfileLayout layout;

  AvatarUpdateReceiver(ProfileLayout profileLayout) {
    super();
    layout = profileLayout;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    Logger.logTag("Profile", "更新头像--action = " + intent.getAction());
    // The second log line is written only when queryLifePhoto returns true.
    if (layout.queryLifePhoto(BaseApplication.userId, BaseApplication.userId, 4, BaseApplication.userType)) {
          Logger.logTag("Profile", "头像审核失败了,profile取资料更新界面。");
    }
  }
}
