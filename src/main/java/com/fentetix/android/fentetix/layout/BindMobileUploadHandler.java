/*
 * Callback for the binding screen's profile upload task. It calls the base handler first, then
 * logs a success line only when the result code is 1 and leaves every other code unhandled.
 */
package com.fentetix.android.fentetix.layout;

import com.fentetix.android.fentetix.layoutframe.BaseTaskLayout;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.util.Logger;

/**
 * Comment： 绑定页 资料上报回调
 */
class BindMobileUploadHandler extends BaseTaskLayout.TaskCallbackHandler {

    final BindMobileLayout layout;

    BindMobileUploadHandler(BindMobileLayout bindMobileLayout,
                            BaseTaskLayout baseTaskLayout) {
        baseTaskLayout.super();
        layout = bindMobileLayout;
    }

    @Override
    public void onResult(TaskResult result) {
        super.onResult(result);

        switch (result.getResultCode()) {

            case 1:
                Logger.logTag("BindMobile", "上报：名字、性别,生日，学校 ,学院 成功");

                break;

            default:
                break;

        }

    }

}
