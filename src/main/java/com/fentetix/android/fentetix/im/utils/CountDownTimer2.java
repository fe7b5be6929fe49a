/*
 * Wraps an Android CountDownTimer and forwards its callbacks to this class. It adds a second
 * onTick that also receives the remaining time as whole seconds. Subclasses must implement
 * onFinish and may override either onTick.
 */
package com.fentetix.android.fentetix.im.utils;

import android.os.CountDownTimer;

/**
 * 倒计时：每个间隔回调 onTick（剩余毫秒，以及 "秒" 形式的剩余时间），结束时回调 onFinish
 */
public abstract class CountDownTimer2 {
	private final CountDownTimer timer;

	public CountDownTimer2(long millisInFuture, long countDownInterval) {
		timer = new CountDownTimer(millisInFuture, countDownInterval) {
			@Override
			public void onTick(long millisUntilFinished) {
				CountDownTimer2.this.onTick(millisUntilFinished);
			}

			@Override
			public void onFinish() {
				CountDownTimer2.this.onFinish();
			}
		};
	}

	/**
	 * 聊天界面用：currentId、otherId 为双方，state、type 由调用者在回调中使用
	 */
	public CountDownTimer2(long millisInFuture, long countDownInterval, String currentId, String otherId,
			int state, int type) {
		this(millisInFuture, countDownInterval);
	}

	public void onTick(long millisUntilFinished) {
		// Integer division drops the fraction: 2999 ms left gives "2", and the last tick under
		// 1000 ms gives "0".
		onTick(millisUntilFinished, String.valueOf(millisUntilFinished / 1000));
	}

	public void onTick(long millisUntilFinished, String textTime) {
	}

	public abstract void onFinish();

	/**
	 * Returns this so a timer can be built and started in one expression.
	 */
	public final CountDownTimer2 start() {
		timer.start();
		return this;
	}

	public final void cancel() {
		timer.cancel();
	}
}
