/*
 * Routes clicks on the home screen's layout views to HomeActivity by view id. Most ids switch the
 * home screen to one panel, and the join view opens JoinActivity in a new task with the activity
 * URL read from AppPreferences. Unknown ids do nothing.
 */
package com.fentetix.android.fentetix.activity;

import android.os.Bundle;
import android.view.View;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.cache.AppPreferences;
import com.fentetix.android.fentetix.im.utils.ImLogger;
import com.fentetix.android.fentetix.util.IntentUtils;
import com.fentetix.android.fentetix.view.MyRelativelayout;

class HomeClickListener implements View.OnClickListener {
	final HomeActivity home;
	
	HomeClickListener(HomeActivity homeActivity) {
		home = homeActivity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.layout_match_setting:
			home.showMatchSettings(false);
			
			break;
		case R.id.layout_recommend:
			// A changed match filter empties the list first, so that click falls through
			// to the map view.
			if (BaseApplication.userSettings.getModified()) {
				BaseApplication.cachedItems.clear();
			}

			// An empty cache, whether it was never filled or was cleared above, shows the map
			// instead of the recommend list.
			if (BaseApplication.cachedItems.size() > 0) {
				home.showRecommend(false);
			} else {
				home.showMap(false);
			}

			// The image size key is refreshed on every recommend click, whichever panel ends up
			// shown.
			BaseApplication.updateImageSizeKey();// 更新加载图像的尺寸参数
			break;
		case R.id.layout_profile:
			// Profile and settings also turn off interception on main_center. The other branches
			// leave it unchanged.
			home.showProfile(false);
			((MyRelativelayout) home.mainView.findViewById(R.id.main_center)).setIntercept(false);
			break;

		case R.id.layout_setting: // 设置
			home.showSettings(false);
			((MyRelativelayout) home.mainView.findViewById(R.id.main_center)).setIntercept(false);
			break;
			
		case R.id.layout_join:
			ImLogger.log("layout_join", "layout_join");
			Bundle bundle = new Bundle();
			bundle.putString("activityUrl",AppPreferences.getInstance(home.context).getActivityUrl());
			// Launched from the application's base context rather than the activity, hence the
			// new-task helper.
			IntentUtils.startActivityInNewTask(BaseApplication.getInstance().getBaseContext(),JoinActivity.class,bundle);
			break;
		default:
			break;
		}
	}
}
