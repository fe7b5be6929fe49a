/*
 * Pre-execute check for the message insert task in IMChatService: it logs the code it is given and
 * always lets the task run.
 */
package com.fentetix.android.fentetix.im.service;

import com.fentetix.android.fentetix.im.utils.ImLogger;
import com.fentetix.android.fentetix.response.BaseApiTask;
import com.fentetix.android.fentetix.response.PreExecuteChecker;
import com.fentetix.android.fentetix.util.Logger;

class InsertPreListener implements PreExecuteChecker {
    final IMChatService chatService;

    InsertPreListener(IMChatService imChatService) {
        chatService = imChatService;
    }

    @Override
    public boolean canStart(BaseApiTask task, Integer code) {
        ImLogger.log("IMChatService",
                "mInsertMsgPreListener" + code);
        Logger.logTag(
                "IMChatService",
                "------------11-------------------"
                        + "mInsertMsgPreListener" + code);
        // Returning true lets the insert go ahead; nothing here can veto it.
        return true;
    }
}
