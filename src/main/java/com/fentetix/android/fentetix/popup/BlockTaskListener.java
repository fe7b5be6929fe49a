/*
 * Receives the result of the request started by BlockAndImpeachPopup.blockUser, reading the
 * popup's tag, mContext, myId and targetId.
 */
package com.fentetix.android.fentetix.popup;

import android.app.Activity;

import com.fentetix.android.fentetix.im.dao.MessageDao;
import com.fentetix.android.fentetix.im.utils.ChatUtil;
import com.fentetix.android.fentetix.layoutframe.BaseTaskLayout;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.util.Logger;

/**
 * Once the block succeeds (result code 1), it clears messages and the conversation with targetId,
 * then finishes the host Activity.
 */
class BlockTaskListener extends BaseTaskLayout.TaskCallbackHandler {
    final BlockAndImpeachPopup popup;

    BlockTaskListener(BlockAndImpeachPopup popup, BaseTaskLayout layout) {
        // Qualified superclass constructor call: TaskCallbackHandler is an inner class of
        // BaseTaskLayout, so layout becomes its enclosing instance; the popup passes itself here.
        layout.super();
        this.popup = popup;
    }
    @Override
    public void onResult(TaskResult result) {
        // Base handling runs first for every result code, before the success check.
        super.onResult(result);
        Logger.logTag(this.popup.tag, "mBlockTaskListener---result.getCode():" + result.getResultCode());
        if (result.getResultCode() != 1) {
            return;
        }
        // The return value is unused; the call is made only for its effect, ahead of the static
        // clearMessages call.
        MessageDao.getInstance(this.popup.mContext, this.popup.myId);
        MessageDao.clearMessages(this.popup.targetId);
        ChatUtil.notifyMessageChanged(this.popup.mContext);
        // targetId must be a decimal int here; otherwise parseInt throws NumberFormatException
        // after the messages are already cleared.
        ChatUtil.removeConversation(this.popup.mContext, Integer.parseInt(this.popup.targetId));
        ((Activity)this.popup.mContext).finish();
    }

}
