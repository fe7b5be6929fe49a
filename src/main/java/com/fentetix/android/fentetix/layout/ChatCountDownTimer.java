/*
 * Countdown timer for the chat screen that ignores ticks. Once the full duration elapses, it
 * starts a RelationActionTask with the user id, token and page values fixed at construction. The
 * chat layout's avatarTaskHandler is passed as both handler arguments, so that handler receives
 * the response.
 */
package com.fentetix.android.fentetix.layout;

import com.fentetix.android.fentetix.app.RequestCodes;
import com.fentetix.android.fentetix.im.utils.CountDownTimer2;
import com.fentetix.android.fentetix.task.RelationActionTask;

/**
 * Comment：倒计时结束后执行任务
 */
class ChatCountDownTimer extends CountDownTimer2 {

    final ChatLayout chatLayout;
    private final String userId;
    private final String token;
    private final int pageIndex;
    private final int pageSize;

    ChatCountDownTimer(ChatLayout chatLayout, long millisInFuture, long countDownInterval, String userId, String token, int pageIndex, int pageSize) {
        super(millisInFuture, countDownInterval);
        this.chatLayout = chatLayout;
        this.userId = userId;
        this.token = token;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    /**
     * Left empty, so intermediate ticks have no effect.
     */
    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // At the end, a relation action request starts with the values captured in the
        // constructor.
        new RelationActionTask(chatLayout.context, chatLayout.avatarTaskHandler, chatLayout.avatarTaskHandler,
                RequestCodes.RELATION_ACTION).start(userId, token, pageIndex, pageSize);
    }
}
