/*
 * Drives the map screen from handler messages. Code 1000 shows the map and sets it up, and 1002
 * switches the loading UI once recommendations finish. Code 1003 requests recommendations at the
 * app-wide coordinates, and 1005 requests them by the saved province and city. Every message is
 * dropped once the layout is marked destroyed.
 */
package com.fentetix.android.fentetix.layout;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.cache.AppPreferences;
import com.fentetix.android.fentetix.im.utils.ImLogger;
import com.fentetix.android.fentetix.util.Logger;

class MyMapHandler extends Handler {

	final MyMapLayout mapLayout;
	
	MyMapHandler(MyMapLayout layout) {
		mapLayout = layout;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Checked before the switch, so a message that arrives after the page has been left never
		// touches its views.
		if (mapLayout.destroyed) {
			Logger.logTag("MyMap", "已经退出了当前的页面"); 
			return;
		}
		switch (msg.what) {
		// 定位初始化成功
		case 1000:
			mapLayout.mapView.setVisibility(View.VISIBLE);
			mapLayout.setupMap();
			break;
		// 推荐数据加载结束
		case 1002:
			// With no recommendations, the empty tip and loaded icon stay visible; otherwise the
			// loaded icon is hidden and the loading animation starts.
			if (!mapLayout.noRecommend) {
				mapLayout.loadedIcon.setVisibility(View.GONE);
				mapLayout.loadingIcon.startRotation();
			} else {
				mapLayout.loadingText.setText(mapLayout.context.getString(R.string.tips_loaded_null));
				mapLayout.loadedIcon.setVisibility(View.VISIBLE);
			}
			break;
		case 1003:
			if (mapLayout.initialized) {
			}
			// The loading tip is set only when requestRecommendList returns true; otherwise the
			// text is left as it was.
			if (mapLayout.requestRecommendList(BaseApplication.userId,
					BaseApplication.latitude, BaseApplication.longitude,
					BaseApplication.userType)) {
				mapLayout.loadingText.setText(mapLayout.context.getString(R.string.tips_loading));
				Logger.logTag("MyMap", "开始请求推荐数据");
			}
			ImLogger.log("BaseApplication.longitude", "longitude : " + BaseApplication.latitude + " latitude : " + BaseApplication.longitude);
			break;
		case 1005:
			ImLogger.log("MSG_REPORTGPS", "BaseApplication.userId: " +  BaseApplication.userId + " getIsReport: " + AppPreferences.getInstance(mapLayout.getContext()).getIntValue(BaseApplication.userId) + "province :" + AppPreferences.getInstance(mapLayout.getContext()).getProvince() + "city: " + AppPreferences.getInstance(mapLayout.getContext()).getCity());
			// The tag request is sent only when the stored int for the user id is 0 and both
			// province and city are stored. For example, a stored 1 or a missing city skips it.
			if (AppPreferences.getInstance(mapLayout.getContext()).getIntValue(BaseApplication.userId) == 0 && 
				AppPreferences.getInstance(mapLayout.getContext()).getProvince() != null &&
				AppPreferences.getInstance(mapLayout.getContext()).getCity() != null
			){
				mapLayout.requestRecommendByTag(BaseApplication.userId,BaseApplication.userType,
						AppPreferences.getInstance(mapLayout.getContext()).getProvince(), 
						AppPreferences.getInstance(mapLayout.getContext()).getCity());
				ImLogger.log("MSG_REPORTGPS", "BaseApplication.userId: " +  BaseApplication.userId + " getIsReport: " + AppPreferences.getInstance(mapLayout.getContext()).getIntValue(BaseApplication.userId) + "province :" + AppPreferences.getInstance(mapLayout.getContext()).getProvince() + "city: " + AppPreferences.getInstance(mapLayout.getContext()).getCity());
			}
			break;
		default:
			break;
		}
	}
	
}
