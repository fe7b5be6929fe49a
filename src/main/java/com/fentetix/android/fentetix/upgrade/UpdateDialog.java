/*
 * Activity that exists only to host an AlertDialog about an app update. onCreate reads the intent
 * extras. With type 1 it shows the "tip" text with retry and exit buttons; otherwise it shows the
 * change log with confirm and cancel buttons. A missing "updateinfo" extra ends the activity at
 * once. The button and key listeners call back into startUpdateService and finish, and each of
 * those handlers also calls LoginActivity.reset() before finishing.
 */
package com.fentetix.android.fentetix.upgrade;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.activity.LoginActivity;
import com.fentetix.android.fentetix.activityframe.BaseActivity;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.data.VersionInfo;
import com.fentetix.android.fentetix.util.Logger;

public class UpdateDialog extends BaseActivity {
	private byte type;//type 0正常,1异常
	private String tipText;
	private AlertDialog alertDialog = null;
	private AlertDialog.Builder alertBuilder = null;
	private boolean manualCheck;//是否手动检查
	/**
	 * Package-visible so the confirm and retry listeners can pass it to startUpdateService.
	 */
	VersionInfo updateInfo;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(null);
		type = this.getIntent().getByteExtra("type", (byte) 0);
		
		if(type==1){
			tipText = this.getIntent().getStringExtra("tip");
		}else{
			manualCheck = this.getIntent().getBooleanExtra("isManual", false);
		}
		
		updateInfo = (VersionInfo) this.getIntent().getSerializableExtra("updateinfo");
		if(updateInfo != null){
			if (type == 1){
				showErrorDialog(tipText);
			}else{
				showUpdateInfo();
			}
		} else {
			this.finish();
		}
	}

	/**
	 * 显示更新信息
	 */
	public void showUpdateInfo() {
		Logger.logTag("UpdateDialog", updateInfo.getChangeLog());
		// '#' acts as a line break in the change log, so "fix A#fix B" becomes two lines. A null
		// log shows the fixed default text instead.
		String msg = updateInfo.getChangeLog() == null ? null : updateInfo.getChangeLog().replaceAll("#", "\n");
		this.showDialog(
				this, 
				R.string.tip_upgrade, 
				updateInfo.getChangeLog() == null ? "默认更新" : msg, 
				"确定", 
				new UpdateConfirmListener(this), 
				"取消", 
				new UpdateCancelListener(this)
		);
	}

	
	public void showErrorDialog(String tip) {
		this.showDialog(
				this, 
				R.string.tip_upgrade, 
				tip == null ? getString(R.string.notification_update_error_title) : tip,
				"重试", 
				new UpdateRetryListener(this),
				"退出", 
				new UpdateExitListener(this)
		);
	}

	/**
	 * 启动更新服务
	 */
	void startUpdateService(VersionInfo updateInfo) {
		Intent it = new Intent();
		it.setClass(BaseApplication.appContext, UpdateService.class);
		// Only the download URL is handed to the service, under the "URL" key.
		it.putExtra("URL", updateInfo.getUrl());
		BaseApplication.appContext.startService(it);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {// 升级界面
		boolean onKeyRet = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Logger.logTag("UpdateDialog", "升级弹出按下返回键！");
			LoginActivity.reset();
			this.finish();
			onKeyRet = true;
		}

		return onKeyRet;
	}			

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	
	public void showDialog(Context context, int titleResId, String msg,
			String pBtnLabel, DialogInterface.OnClickListener pBtnListener, String nBtnLabel,
			DialogInterface.OnClickListener nBtnListener) {

		// A prompt already on screen is dismissed first, so showing a new one replaces it.
		if (alertDialog != null) {
			if (alertDialog.isShowing())
				alertDialog.dismiss();
		}
		alertBuilder = new AlertDialog.Builder(context);
		// msg must be non-null here; both callers substitute a default text. Runs of '#' followed
		// by whitespace become one newline, e.g. "a## b" gives "a\nb".
		alertBuilder.setTitle(titleResId)
				.setMessage(msg.replaceAll("#{1,}\\s{1,}", "\n"))
				.setPositiveButton(pBtnLabel, pBtnListener)
				.setNegativeButton(nBtnLabel, nBtnListener);
		alertDialog = alertBuilder.create();
		alertDialog.show();
		// Without this key listener, Back would only dismiss the dialog and leave the empty
		// activity open.
		alertDialog.setOnKeyListener(new UpdateKeyListener(this));
	}
}
