/*
 * Base view for the recommendation and map screens. It starts recommendation and location requests
 * and forwards visibility changes to a ViewManager. requestRecommendList records the last position
 * and pf, then either sends the changed match filter or asks for the list directly. List results
 * go into the shared BaseApplication card cache and pending count, and onDestroy stops the three
 * callbacks before the parent cleans up.
 */
package com.fentetix.android.fentetix.layoutframe;

import android.content.Context;
import android.util.AttributeSet;

import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.app.RequestCodes;
import com.fentetix.android.fentetix.data.RecommendData;
import com.fentetix.android.fentetix.data.UserFilter;
import com.fentetix.android.fentetix.response.BaseApiTask;
import com.fentetix.android.fentetix.task.RecommendListTask;

import java.util.ArrayList;

/**
 * 推荐页与地图页的基类：按位置取推荐列表（匹配条件改过时先上报条件），上报所在省市。
 * 构造时不加载界面，由子类加载后自行调用 onResume。
 */
public class RecommendListLayoutFrame extends BaseTaskLayout {

	/**
	 * 切换到推荐页（head）或地图页（foot）
	 */
	public interface ViewManager {
		void setHeadVisible(boolean visible);

		void setFootVisible(boolean visible);
	}

	/**
	 * May be null; setHeadVisible and setFootVisible do nothing until a manager is set.
	 */
	private ViewManager viewManager;
	TaskCallbackHandler recommendCallback = new RecommendListListener(this, this);
	private final TaskCallbackHandler refreshCallback = new RecommendRefreshListener(this, this);
	private final TaskCallbackHandler gpsCallback = new ReportGpsListener(this, this);

	/** 最近一次请求的位置与登录平台 */
	double longitude;
	double latitude;
	/**
	 * Holds the pf passed to requestRecommendList.
	 */
	int pageNumber;

	public RecommendListLayoutFrame(Context context) {
		super(context);
	}

	public RecommendListLayoutFrame(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public void setViewManager(ViewManager viewManager) {
		this.viewManager = viewManager;
	}

	public void setHeadVisible(boolean visible) {
		if (viewManager != null) {
			viewManager.setHeadVisible(visible);
		}
	}

	public void setFootVisible(boolean visible) {
		if (viewManager != null) {
			viewManager.setFootVisible(visible);
		}
	}

	/**
	 * 取该位置附近的推荐；匹配条件改过时先上报条件（ZA100009），成功后再取
	 */
	public boolean requestRecommendList(final String userId, Double latitude, Double longitude, final int pf) {
		// Unboxing the Double arguments throws NullPointerException if either one is null, before
		// any request starts.
		this.longitude = longitude;
		this.latitude = latitude;
		this.pageNumber = pf;
		// The filter is the shared BaseApplication.userSettings, read at the time of the call.
		final UserFilter filter = BaseApplication.userSettings;
		if (filter.getModified()) {
			// A modified filter sends gender, age range, distance and pf through requestTypeO to
			// refreshCallback; on this path this method makes no list request itself.
			new BaseApiTask(context, refreshCallback, refreshCallback, RequestCodes.codeEleven) {
				@Override
				protected Object doInBackground(Object... params) {
					return apiClient.requestTypeO(userId, filter.getGender(), filter.getMinAge(),
							filter.getMaxAge(), filter.getDistance(), pf);
				}
			}.execute();
		} else {
			// submitRecommend takes longitude before latitude, the reverse of this method's
			// parameter order.
			new RecommendListTask(context, recommendCallback, recommendCallback, RequestCodes.codeNine)
					.submitRecommend(userId, longitude, latitude, pf);
		}
		// Always returns true; failures are reported only through the callbacks.
		return true;
	}

	/**
	 * 上报所在省市（ZA100003）
	 */
	public void requestRecommendByTag(final String userId, final int pf, final String province,
			final String city) {
		new BaseApiTask(context, gpsCallback, gpsCallback, RequestCodes.codeThree) {
			@Override
			protected Object doInBackground(Object... params) {
				return apiClient.requestTypeI(userId, province, city, pf);
			}
		}.execute();
	}

	/**
	 * 推荐列表返回：加入卡片队列，记下剩余人数
	 */
	protected void onRecommendListReturned(int totalCount, ArrayList<RecommendData> dataList) {
		// A null list leaves the cache unchanged, but pendingCount is still overwritten. For
		// example, totalCount 30 with 10 items appends the 10 items and sets pendingCount to 30.
		if (dataList != null) {
			BaseApplication.cachedItems.addAll(dataList);
		}
		BaseApplication.pendingCount = totalCount;
	}

	protected void resetRecommendCount() {
		BaseApplication.pendingCount = 0;
	}

	@Override
	public void onDestroy() {
		recommendCallback.onDestroy();
		refreshCallback.onDestroy();
		gpsCallback.onDestroy();
		super.onDestroy();
	}
}
