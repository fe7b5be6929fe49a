/*
 * Dispatches recommendation screen messages by what. 0 refreshes with arg1; 1 sets the response
 * state and shows the footer; 2 updates the swipe hint from arg1 and arg2; 3 resets the action
 * controls. Other values are ignored.
 */
package com.fentetix.android.fentetix.layout;

import android.os.Handler;
import android.os.Message;

class RecommendHandler extends Handler {
  final RecommendLayout layout;

  RecommendHandler(RecommendLayout recommendLayout) {
    super();
    layout = recommendLayout;
  }

  @Override
  public void handleMessage(Message message) {
    super.handleMessage(message);
    switch (message.what) {
    default:
      return;
    case 0:
        layout.dealWithRefresh(message.arg1);
        return;
    case 1:
        layout.setResponseState(true);
        layout.setFootVisible(true);
        return;
    case 2:
        layout.updateSwipeHint(message.arg1, message.arg2);
        return;
    case 3:
      // Case 3 sets both icons to visibility 4, then makes the like, nope and profile buttons
      // clickable and enabled again.
      layout.likeIcon.setVisibility(4);
      layout.unlikeIcon.setVisibility(4);
      layout.likeButton.setClickable(true);
      layout.nopeButton.setClickable(true);
      layout.profileButton.setClickable(true);
      layout.likeButton.setEnabled(true);
      layout.nopeButton.setEnabled(true);
      layout.profileButton.setEnabled(true);
    }
  }
}
