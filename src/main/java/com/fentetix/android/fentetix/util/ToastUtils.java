package com.fentetix.android.fentetix.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 提示框；可在任意线程调用，显示总在主线程
 */
public class ToastUtils {

	public static void showToast(final Context context, final String msg) {
		Runnable show = new Runnable() {
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		};
		if (Looper.myLooper() == Looper.getMainLooper()) {
			show.run();
		} else {
			new Handler(Looper.getMainLooper()).post(show);
		}
	}

	public static void showToastResId(Context context, int resId) {
		showToast(context, context.getString(resId));
	}
}
