/*
 * Handles the two buttons of the match result page. Both buttons log an analytics event through
 * MobclickAgent and finish the hosting activity. Say-hello first opens a chat using the matched
 * user's id, nickname, head URL and gender.
 */
package com.fentetix.android.fentetix.layout;

import android.app.Activity;
import android.view.View;

import com.umeng.a.MobclickAgent;
import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.util.IntentUtils;

class MatchClickListener implements View.OnClickListener {
	
	final MatchResultLayout matchLayout;
	
	MatchClickListener(MatchResultLayout layout) {
		matchLayout = layout;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_say_hello:
			MobclickAgent.onEvent(matchLayout.context, "e_say_hello");
			// The context is later cast to Activity to finish it, so the layout must be created
			// with an Activity context or a ClassCastException is thrown.
			IntentUtils.startChatActivity(matchLayout.context,
					BaseApplication.userId,
					matchLayout.chatId, matchLayout.nickname,
					matchLayout.headUrl, matchLayout.gender,
					"immessage.newchat.activity.from.matchactivity");
			((Activity) matchLayout.context).finish();
			break;
		case R.id.btn_continue_look:
			MobclickAgent.onEvent(matchLayout.context, "e_goodbye");
			((Activity) matchLayout.context).finish();
			break;
		default:
			break;
		}
		
	}
	
}
