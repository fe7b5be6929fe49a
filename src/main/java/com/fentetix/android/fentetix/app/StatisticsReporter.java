/*
 * Sends the basic-profile statistics report on the shared thread pool, so the calling thread never
 * waits on the network, and ignores the result.
 */
package com.fentetix.android.fentetix.app;

import android.content.Context;

import com.fentetix.android.fentetix.cache.ApiService;

/**
 * 统计上报（SJ00001），在线程池中发送，结果不处理
 */
public class StatisticsReporter {
	private static StatisticsReporter instance = null;

	public static StatisticsReporter getInstance(Context context) {
		if (instance == null) {
			instance = new StatisticsReporter();
		}
		return instance;
	}

	/**
	 * 上报用户填写了哪些基本资料
	 */
	public void reportBasicInfo(final String userId, final String name, final String gender,
			final String birthday, final String school, final String department, final int pf) {
		// The parameters are final so the Runnable can capture them; the request runs later on a
		// pool thread.
		BaseApplication.getThreadPool().execute(new Runnable() {
			public void run() {
				ApiService.getInstance().requestTypeY(userId, name, gender, birthday, school,
						department, pf);
			}
		});
	}
}
