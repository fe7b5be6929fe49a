/*
 * Builds the share text from the current user's gender when the layout_tell view is clicked, then
 * shows the share popup with the subject, title and that text.
 */
package com.fentetix.android.fentetix.layout;

import android.view.View;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.data.UserProfile;
import com.fentetix.android.fentetix.util.IntentUtils;

class ShareClickListener implements View.OnClickListener {

	final MyMapLayout mapLayout;
	
	ShareClickListener(MyMapLayout layout) {
		mapLayout = layout;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_tell:
			String shareContent; 
			UserProfile userInfo = BaseApplication.getUserInfo();
	        // Gender 1 and gender 2 each pick their own message string. Any other gender, or no
	        // user profile at all, falls back to the generic share_content. In every case the same
	        // download link is appended after a space.
	        if(userInfo != null) {
	        	int gender = userInfo.getGender();
	        	if (gender == 1) {
	        		shareContent = mapLayout.context.getString(R.string.share_content_boy)
							+ " " + "http://download.example/dl";
				} else if (gender == 2) {
					shareContent = mapLayout.context.getString(R.string.share_content_girl)
							+ " " + "http://download.example/dl";
				} else {
					shareContent = mapLayout.context.getString(R.string.share_content)
							+ " " + "http://download.example/dl";
				}
	        } else {
	        	shareContent = mapLayout.context.getString(R.string.share_content)
						+ " " + "http://download.example/dl";
	        }
			IntentUtils.showPopup(mapLayout.context,
					mapLayout.context.getString(R.string.share_subject), mapLayout.context.getString(R.string.share_title),
					shareContent);
			break;
		default:
			break;
		}
	}
	
}
