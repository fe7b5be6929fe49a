/*
 * Handles the result of submitting a new password. After the base handler runs, code -1 is only
 * logged. Code 1 stores the account as the user token and an MD5 hex of account plus new password
 * as the session key, then opens the login screen and finishes the current activity. Other codes
 * are ignored.
 */
package com.fentetix.android.fentetix.layout;

import android.app.Activity;
import android.content.Intent;

import com.fentetix.android.fentetix.activity.LoginActivity;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.layoutframe.BaseTaskLayout;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.util.Md5Util;

class PasswordRetakeResultListener extends BaseTaskLayout.TaskCallbackHandler {
  final PasswordRetakeLayout layout;

  PasswordRetakeResultListener(PasswordRetakeLayout passwordRetakeLayout, BaseTaskLayout taskLayout) {
    // Qualified super call: TaskCallbackHandler is an inner class, so it must be bound to an
    // enclosing BaseTaskLayout instance.
    taskLayout.super();
    layout = passwordRetakeLayout;
  }

  @Override
  public void onResult(TaskResult result) {
    super.onResult(result);
    switch (result.getResultCode()) {
      case -1:
        Logger.logTag("PasswordRetakeLayout", "提交新密码失败:" + result.getMessage());
        break;
      case 1: {
        Logger.logTag("PasswordRetakeLayout", "新密码修改成功");
        BaseApplication.setUserToken(layout.account);
        // The account's text form comes first, then the password; for account "a1" and password
        // "p", the string hashed is "a1p".
        BaseApplication.setSessionKey(Md5Util.md5Hex(String.valueOf(layout.account) + layout.newPassword));
        Intent intent = new Intent(layout.context, LoginActivity.class);
        intent.setFlags(67108864);
        layout.context.startActivity(intent);
        ((Activity) layout.context).finish();
        break;
      }
      default:
        break;
    }
  }
}
