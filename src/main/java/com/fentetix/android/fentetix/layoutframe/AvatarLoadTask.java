/*
 * Hides the soft keyboard for the frame's head image view; the frame posts this task 100 ms after
 * its views are bound.
 */
package com.fentetix.android.fentetix.layoutframe;

import com.fentetix.android.fentetix.util.DeviceUtil;

/**
 * 延迟隐藏软键盘任务
 * 
 */
class AvatarLoadTask implements Runnable {

    final ReportBasicInfoLayoutFrame layout;

    AvatarLoadTask(ReportBasicInfoLayoutFrame layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
    	DeviceUtil.hideSoftInput(layout.layoutContext, layout.headImage);
    }
}
