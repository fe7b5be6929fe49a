/*
 * Routes the login-status check result for a LoginLayoutFrame: code 1 opens the main activity,
 * codes -1 and -3 fall back to tryUploadPending, and other codes do nothing.
 */
package com.fentetix.android.fentetix.layoutframe;

import com.fentetix.android.fentetix.response.TaskResult;

class LoginStatusCallback extends BaseTaskLayout.TaskCallbackHandler {
       final LoginLayoutFrame loginFrame;

       LoginStatusCallback(LoginLayoutFrame layout,
                       BaseTaskLayout baseTaskLayout) {
               baseTaskLayout.super();
               this.loginFrame = layout;
       }

       @Override
       public void onResult(TaskResult result) {
               super.onResult(result);
               switch (result.getResultCode()) {
               case 1: // 登录成功，跳转主界面
                       loginFrame.gotoMainActivity();
                       break;
               // -3 has no body and falls through to -1, so both take the same path.
               case -3:
               case -1:
                       loginFrame.tryUploadPending();
                       break;
               default:
                       break;
               }
       }
}
