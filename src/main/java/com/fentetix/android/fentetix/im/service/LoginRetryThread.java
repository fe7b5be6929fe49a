package com.fentetix.android.fentetix.im.service;

import android.util.Log;

/**
 * Calls the static IMLoginService.login() every 3 seconds until the service interrupts it.
 */
class LoginRetryThread extends Thread {
	final IMLoginService loginService;
	
	LoginRetryThread(IMLoginService loginService) {
		super();
		this.loginService = loginService;
	}

	@Override
	public void run() {
		super.run();
		while (true) {

			IMLoginService.login();
			try {
				sleep(1000 * 3);
			} catch (InterruptedException e) {
				Log.i("IMLoginService", "initconnectAndlogin: " + e.toString());
				return;
			}
		}
	}
}
