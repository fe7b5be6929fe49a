/*
 * Handles the result of a user-profile request for the chat screen and stores the returned
 * head-photo URL for the chat partner in the message database. Codes -3 and -1 only log and
 * return. Code 1 reads the UserProfile from the result and takes its large-size head photo URL.
 * When that URL is non-null, it updates the stored messages.
 */
package com.fentetix.android.fentetix.layout;

import com.fentetix.android.fentetix.data.PhotoSet;
import com.fentetix.android.fentetix.data.UserProfile;
import com.fentetix.android.fentetix.im.dao.MessageDao;
import com.fentetix.android.fentetix.layoutframe.BaseTaskLayout;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.util.Logger;

/**
 * @Title: 聊天屏-头像信息
 */
class ChatAvatarTaskHandler extends BaseTaskLayout.TaskCallbackHandler {
    final ChatLayout chatLayout;

    ChatAvatarTaskHandler(ChatLayout chatLayout, BaseTaskLayout baseTaskLayout) {
        baseTaskLayout.super();
        this.chatLayout = chatLayout;
    }

    @Override
    public void onResult(TaskResult taskResult) {
        super.onResult(taskResult);
        switch (taskResult.getResultCode()) {
            case -3:
                Logger.logTag("ChatLayout", "获取用户头像错误");
                return;
            case -1:
                Logger.logTag("ChatLayout", "获取用户头像失败");
                return;
            case 1:
                Logger.logTag("ChatLayout", "获取用户头像信息成功");
                UserProfile userProfile = (UserProfile) taskResult.getData();
                if (userProfile != null) {

                    PhotoSet photoSet = userProfile.getHeadPhoto();
                    String headUrl = photoSet.getUrlForSize(PhotoSet.SIZE_LARGE);
                    Logger.logTag("ChatLayout", "userid:" + userProfile.getUserId());

                    Logger.logTag("ChatLayout", "headUrl:" + headUrl);
                    if (headUrl != null) {

                        // The return value of getInstance is ignored; it is called with the chat
                        // context and current user before the static updateHeadUrl. updateHeadUrl
                        // is keyed by chatLayout.chatUserId, not by the profile's own user id.
                        MessageDao.getInstance(chatLayout.chatContext, chatLayout.currentUserId);
                        //更新数据库里的头像url
                        MessageDao.updateHeadUrl(chatLayout.chatUserId, headUrl);
                    }
                }

                break;
        }
    }

}
