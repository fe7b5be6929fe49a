package com.fentetix.android.fentetix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentetix.android.fentetix.util.Logger;

/**
 * [系统广播接收者]
 */
class HomeReceiver extends BroadcastReceiver {
	final HomeActivity home;

	HomeReceiver(HomeActivity homeActivity) {
		home = homeActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.logTag("HomeActivity", ("mReceiver----action = " + intent.getAction()));
		// Every broadcast refreshes the conversation list; only the blocked action also
		// fetches the like list again.
		home.mainView.refreshMessages();
		if (intent.getAction().equals("com.fentetix.android.fentetix.be.blocked")) {
			home.mainView.refreshFriends();
		}
	}
}
