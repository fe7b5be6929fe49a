/*
 * Adapts the recommend list frame's visibility callbacks to HomeActivity. A head request shows the
 * recommend panel and a foot request shows the map, with the flag passed through unchanged.
 */
package com.fentetix.android.fentetix.activity;

import com.fentetix.android.fentetix.layoutframe.RecommendListLayoutFrame;

class HomeRecommendListener implements RecommendListLayoutFrame.ViewManager {

	final HomeActivity home;

	HomeRecommendListener(HomeActivity homeActivity) {
		home = homeActivity;
	}

	@Override
	public void setHeadVisible(boolean visible) {
		home.showRecommend(visible);
	}

	@Override
	public void setFootVisible(boolean visible) {
		home.showMap(visible);
	}
}
