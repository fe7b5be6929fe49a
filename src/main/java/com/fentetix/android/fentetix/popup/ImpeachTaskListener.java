package com.fentetix.android.fentetix.popup;

import android.app.Activity;

import com.fentetix.android.fentetix.im.dao.MessageDao;
import com.fentetix.android.fentetix.im.utils.ChatUtil;
import com.fentetix.android.fentetix.layoutframe.BaseTaskLayout;
import com.fentetix.android.fentetix.response.TaskResult;

/**
 * Block-result handler for the detail sheet. Once the block succeeds (result code 1) it clears the
 * target's messages and conversation, then finishes the host Activity.
 */
class ImpeachTaskListener extends BaseTaskLayout.TaskCallbackHandler {
    final ImpeachDetailPopup popup;

    ImpeachTaskListener(ImpeachDetailPopup popup, BaseTaskLayout layout) {
        layout.super();
        this.popup = popup;
    }
    @Override
    public void onResult(TaskResult result) {
        super.onResult(result);
        if (result.getResultCode() != 1) {
            return;
        }
        MessageDao.getInstance(this.popup.mContext, this.popup.myId);
        MessageDao.clearMessages(this.popup.targetId);
        ChatUtil.notifyMessageChanged(this.popup.mContext);
        // Requires a numeric targetId and an Activity context, or parseInt or the cast throws.
        ChatUtil.removeConversation(this.popup.mContext, Integer.parseInt(this.popup.targetId));
        ((Activity)this.popup.mContext).finish();
    }

}
