/*
 * Passes the common-contacts result of a finished task to the profile frame. Only result code 1 is
 * acted on; every other code is dropped without telling the frame.
 */
package com.fentetix.android.fentetix.layoutframe;

import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.util.Logger;

import java.util.ArrayList;

/**
 * 通讯录共同好友
 */
class ContactFriendsListener extends BaseTaskLayout.TaskCallbackHandler {
    final ProfileLayoutFrame profileFrame;

    ContactFriendsListener(ProfileLayoutFrame profileFrame, BaseTaskLayout layout) {
        layout.super();
        this.profileFrame = profileFrame;
    }
    
    @Override
    public void onResult(TaskResult result) {
        super.onResult(result);
        switch (result.getResultCode()) {
            case 1:
                Logger.logTag("ProfileFrame",
                        "通讯录取得共同好友");
                // The cast relies on the task having stored an ArrayList as its data; any other
                // type throws ClassCastException before the frame is called.
                ArrayList commonFriends = (ArrayList) result
                        .getData();
               profileFrame. onCommonFriendsLoaded(commonFriends);
                break;
            default:
                break;
        }
    }
}
