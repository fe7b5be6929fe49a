/*
 * Opens the sender's profile when a row's head image is tapped. When isBetween1000And2000 holds
 * for the sender id, the tap does nothing.
 */
package com.fentetix.android.fentetix.im.chat;

import android.os.Bundle;
import android.view.View;

import com.fentetix.android.fentetix.activity.ProfileMoreActivity;
import com.fentetix.android.fentetix.data.PhotoSet;
import com.fentetix.android.fentetix.data.UserProfile;
import com.fentetix.android.fentetix.im.data.IMMessage;
import com.fentetix.android.fentetix.im.data.IMUserInfo;
import com.fentetix.android.fentetix.util.IntentUtils;
import com.fentetix.android.fentetix.util.ProtocolUtils;

class ProfileClickListener implements View.OnClickListener {

	final ChatMsgViewAdapter adapter;
    private final IMMessage message;
	
	ProfileClickListener(ChatMsgViewAdapter adapter,IMMessage message) {
		this.adapter = adapter;
		this.message=message;
	}
	
	@Override
	public void onClick(View v) {
		if(!ProtocolUtils.isBetween1000And2000(message.getContent().getUserInfo().getUserId())) {
			IMUserInfo user=message.getContent().getUserInfo();
			Bundle bundle=new Bundle();
			// Only the user id is filled in, plus a PhotoSet with the head URL as its original URL
			// when that URL is non-empty. ProfileMoreActivity receives this under "CurrentUser"
			// with FromType 2.
			UserProfile lodUserProfile =new UserProfile();
				//进入用户ProfileActivity
				lodUserProfile.setUserId( user.getUserId() );
				String url=user.getHeadUrl();
				if( url!=null && url.length()>0  ){
					PhotoSet photoHead = new PhotoSet();
					photoHead.setOriginalUrl(url);
					lodUserProfile.setHeadPhoto(photoHead);
				}
				
				bundle.putSerializable( "CurrentUser", lodUserProfile);
				bundle.putInt("FromType", 2);
				IntentUtils.startActivityWithExtras(adapter.context,ProfileMoreActivity.class, bundle);
		}
	}
}
