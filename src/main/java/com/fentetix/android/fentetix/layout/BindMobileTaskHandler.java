/*
 * Receives the result of the mobile-binding request and steers the BindMobileLayout.
 * super.onResult runs first so the base task layout does its own handling. Then a result code of 1
 * advances the layout to step 2 and -1 logs the failure message.
 */
package com.fentetix.android.fentetix.layout;

import com.fentetix.android.fentetix.cache.AppPreferences;
import com.fentetix.android.fentetix.layoutframe.BaseTaskLayout;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.util.Logger;

/**
 * Comment： 手机号绑定 任务回调
 */
class BindMobileTaskHandler extends BaseTaskLayout.TaskCallbackHandler {

    final BindMobileLayout layout;//绑定

    BindMobileTaskHandler(BindMobileLayout layout1,
                          BaseTaskLayout baseTaskLayout) {
        baseTaskLayout.super();
        layout = layout1;
    }

    @Override
    public void onResult(TaskResult taskResult) {

        super.onResult(taskResult);

        switch (taskResult.getResultCode()) {
            case 1:
                Logger.logTag("BindMobile", "请求已成功，正在发信息");
                layout.setStep(2);
                break;

            case -1:
                Logger.logTag("BindMobile", "绑定失败:" + taskResult.getMessage());
                // Only an exact match of the daily verification-code limit message marks the
                // service not ready and records in preferences that binding is not allowed today.
                // Any other failure text is only logged. equals is called on getMessage(), so the
                // message must be non-null here.
                if (taskResult.getMessage()
                        .equals("每天获取验证码的频率上限为20次，您今天已频繁操作了哦")) {
                    layout.serviceReady = false;
                    AppPreferences.getInstance(layout.hostContext)
                            .setCanBindToday(false);
                }
                break;

            default:
                break;
        }
    }

}
