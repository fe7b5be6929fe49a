/*
 * Opens ProfileMoreActivity for the user being chatted with when the profile view is clicked. It
 * passes a UserProfile keyed by chatUserId under "CurrentUser" with FromType 2.
 */
package com.fentetix.android.fentetix.layout;

import android.os.Bundle;
import android.view.View;

import com.fentetix.android.fentetix.activity.ProfileMoreActivity;
import com.fentetix.android.fentetix.data.PhotoSet;
import com.fentetix.android.fentetix.data.UserProfile;
import com.fentetix.android.fentetix.util.IntentUtils;
import com.fentetix.android.fentetix.util.Logger;

/**
 * @Title: 查看用户信息
 */
class ChatProfileClickListener implements View.OnClickListener {

    final ChatLayout chatLayout;
    ChatProfileClickListener(ChatLayout chatLayout) {
        this.chatLayout = chatLayout;
    }

    @Override
    public void onClick(View view) {
        Logger.logTag("ChatLayout", "进入个人资料");
        Bundle bundle1 = new Bundle();
        UserProfile profile = new UserProfile();
        profile.setUserId(chatLayout.chatUserId);
        Logger.logTag("ChatLayout", "mHeadUrl == " + chatLayout.chatExtra);
        Logger.logTag("ChatLayout", "mChatID == " + chatLayout.chatUserId);

        // chatExtra is used as the head photo's original URL, and the log above labels it
        // mHeadUrl. When chatExtra is null or empty, the profile is sent without a head photo.
        if (chatLayout.chatExtra != null && chatLayout.chatExtra.length() > 0) {
            PhotoSet photoSet = new PhotoSet();
            photoSet.setOriginalUrl(chatLayout.chatExtra);
            profile.setHeadPhoto(photoSet);
        }

        bundle1.putSerializable("CurrentUser", profile);
        bundle1.putInt("FromType", 2);
        IntentUtils.startActivityWithExtras(chatLayout.chatContext, ProfileMoreActivity.class, bundle1);
    }
}
