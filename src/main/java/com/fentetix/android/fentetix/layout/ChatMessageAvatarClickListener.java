/*
 * Opens the profile screen for the sender of one chat message when its avatar is clicked. The
 * listener keeps the message it was built with and builds a UserProfile from the sender's user id
 * and head URL. It then launches ProfileMoreActivity with that profile under "CurrentUser" and
 * FromType 2, the same extras ChatProfileClickListener uses.
 */
package com.fentetix.android.fentetix.layout;

import android.os.Bundle;
import android.view.View;

import com.fentetix.android.fentetix.activity.ProfileMoreActivity;
import com.fentetix.android.fentetix.data.PhotoSet;
import com.fentetix.android.fentetix.data.UserProfile;
import com.fentetix.android.fentetix.im.data.IMMessage;
import com.fentetix.android.fentetix.im.data.IMUserInfo;
import com.fentetix.android.fentetix.util.IntentUtils;
import com.fentetix.android.fentetix.util.ProtocolUtils;

/**
 * @Title: 头像点击
 */
class ChatMessageAvatarClickListener implements View.OnClickListener {

    final ChatLayout chatLayout;
    private final IMMessage message;

    ChatMessageAvatarClickListener(ChatLayout chatLayout, IMMessage message2) {
        this.chatLayout = chatLayout;
        message = message2;
    }

    @Override
    public void onClick(View view) {
        // Sender ids for which ProtocolUtils.isBetween1000And2000 returns true get no profile
        // screen; the click then does nothing.
        if (!ProtocolUtils.isBetween1000And2000(message.getContent().getUserInfo().getUserId())) {
            IMUserInfo userInfo = message.getContent().getUserInfo();
            Bundle bundle = new Bundle();
            UserProfile profile = new UserProfile();
            profile.setUserId(userInfo.getUserId());
            String userHeadUrl = userInfo.getHeadUrl();
            // A null or empty head URL leaves the profile without a head photo.
            if (userHeadUrl != null && userHeadUrl.length() > 0) {
                PhotoSet photoSet = new PhotoSet();
                photoSet.setOriginalUrl(userHeadUrl);
                profile.setHeadPhoto(photoSet);
            }
            bundle.putSerializable("CurrentUser", profile);
            bundle.putInt("FromType", 2);
            IntentUtils.startActivityWithExtras(chatLayout.chatContext, ProfileMoreActivity.class, bundle);
        }
    }
}
