/*
 * Dispatches clicks from MainView's buttons and layouts by view id, reading and changing
 * MainView's fields directly. The top-left and top-right buttons first call showIntroText when
 * currentIndex is 2, then start the matching transition. Cancel hides the keyboard, sets
 * scrollRemaining and queues message 105 on scrollHandler; the share row builds a gender-specific
 * message for a popup, and the matcher row slides right and queues message 2.
 */
package com.fentetix.android.fentetix.view;

import android.view.View;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.data.UserProfile;
import com.fentetix.android.fentetix.im.utils.ImLogger;
import com.fentetix.android.fentetix.layout.ProfileLayout;
import com.fentetix.android.fentetix.util.DeviceUtil;
import com.fentetix.android.fentetix.util.IntentUtils;

class MainClickListener implements View.OnClickListener {

	final MainView mainView;

	MainClickListener(MainView mainView) {
		this.mainView = mainView;
	}

	@Override
	public void onClick(View v) {
		String subject, title, message;

		switch (v.getId()) {
		case R.id.top_button_left: // top layout 的左按钮

			// Only at currentIndex 2 is currentLayout cast to ProfileLayout, so that index must
			// hold that layout type.
			if (mainView.currentIndex == 2) {
				((ProfileLayout) mainView.currentLayout).showIntroText();
			}
			mainView.startTopLeft();
			break;
		case R.id.top_button_right:
			if (mainView.currentIndex == 2) {
				((ProfileLayout) mainView.currentLayout).showIntroText();
			}
			mainView.startTopRight();
			break;
		case R.id.btn_cancel:
			DeviceUtil.hideSoftInput(mainView.context, mainView.editBox);
			mainView.btnCancel.setVisibility(View.GONE);
			// Sets the distance left to scroll before message 105 is queued; for example
			// screenWidth 720 and centerOffset 300 give 380.
			mainView.scrollRemaining = mainView.screenWidth
					- mainView.centerOffset - 40;
			mainView.scrollHandler.sendEmptyMessage(105);
			mainView.messageLayout.refreshMessages();
			mainView.editBox.setText("");
			break;
		case R.id.btn_top_left:
			if (mainView.currentIndex == 2) {
				((ProfileLayout) mainView.currentLayout).showIntroText();
			}
			mainView.startTopLeft();
			break;
		case R.id.btn_top_right:
			if (mainView.currentIndex == 2) {
				((ProfileLayout) mainView.currentLayout).showIntroText();
			}
			mainView.startTopRight();
			break;
		case R.id.layout_tell:

			UserProfile user = BaseApplication.getUserInfo();
			if (user != null) {
				// Gender 1 and 2 choose distinct share texts; any other value, like a missing
				// user, falls back to the generic share_content with the same download link.
				switch (user.getGender()) {
				case 1: // 男
					message = mainView.context
							.getString(R.string.share_content_boy)
							+ " "
							+ "http://download.example/dl";
					break;
				case 2: // 女
					message = mainView.context
							.getString(R.string.share_content_girl)
							+ " "
							+ "http://download.example/dl";
					break;
				default:
					message = mainView.context
							.getString(R.string.share_content)
							+ " "
							+ "http://download.example/dl";

				}
			} else {

				message = mainView.context.getString(R.string.share_content)
						+ " " + "http://download.example/dl";

			}
			subject = mainView.context.getString(R.string.share_subject);
			title = mainView.context.getString(R.string.share_title);

			IntentUtils.showPopupWithHandler(mainView.context, subject, title,
					message, mainView.handler);
			break;
		case R.id.layout_join:
			ImLogger.log("layout_join", "layout_join2");

			mainView.startTopRight();
			break;
		case R.id.layout_mymatcher:

			mainView.scrolling = true;
			mainView.slideToRight();
			// Distance for message 2, set after scrolling is flagged and slideToRight runs; for
			// example centerOffset 300 gives 560.
			mainView.scrollRemaining = mainView.centerOffset * 2 - 40;
			mainView.scrollHandler.sendEmptyMessage(2);
			break;

		}
	}
};
